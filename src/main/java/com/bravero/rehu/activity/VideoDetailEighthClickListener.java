/*
 * Click listener bound to one VideoDetailActivity that ignores the clicked view and always passes
 * null rather than a comment, so onCommentSelected is reached through its null case.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailEighthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailEighthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailEighthClickListener(activity); }
	/**
	 * Forwards to activity.onCommentSelected(null).
	 */
	@Override public void onClick(View v) { activity.onCommentSelected(null); }
}
