/*
 * Click listener that ignores the clicked view and calls onBackPressed on the activity, so the
 * click takes the same back handling the activity applies to the system back key.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailSixthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailSixthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailSixthClickListener(activity); }
	/**
	 * Forwards to activity.onBackPressed().
	 */
	@Override public void onClick(View v) { activity.onBackPressed(); }
}
