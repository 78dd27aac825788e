/*
 * Click listener that ignores the clicked view and calls scrollToComments, the same method
 * VideoDetailLongCallback calls from an Rx stream, so the click and the stream share one path.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailNinthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailNinthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailNinthClickListener(activity); }
	/**
	 * Forwards to activity.scrollToComments().
	 */
	@Override public void onClick(View v) { activity.scrollToComments(); }
}
