/*
 * Click listener that reads the activity's videoExtra field at click time and passes it to
 * playVideo, so a value set after creation is the one used; VideoDetailFifteenthClickListener does
 * the same.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailSixteenthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailSixteenthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailSixteenthClickListener(activity); }
	/**
	 * Forwards to activity.playVideo(activity.videoExtra).
	 */
	@Override public void onClick(View v) { activity.playVideo(activity.videoExtra); }
}
