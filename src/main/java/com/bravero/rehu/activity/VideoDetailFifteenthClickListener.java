/*
 * Click listener that reads the activity's videoExtra field at click time and passes it to
 * playVideo, so a value set after creation is the one used; VideoDetailSixteenthClickListener does
 * the same.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailFifteenthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailFifteenthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailFifteenthClickListener(activity); }
	/**
	 * Forwards to activity.playVideo(activity.videoExtra).
	 */
	@Override public void onClick(View v) { activity.playVideo(activity.videoExtra); }
}
