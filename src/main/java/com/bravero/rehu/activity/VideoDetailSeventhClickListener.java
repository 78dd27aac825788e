/*
 * Click listener bound to one VideoDetailActivity that ignores the clicked view; each click runs
 * loadDetail once, and the listener keeps no state besides the activity.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailSeventhClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailSeventhClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailSeventhClickListener(activity); }
	/**
	 * Forwards to activity.loadDetail().
	 */
	@Override public void onClick(View v) { activity.loadDetail(); }
}
