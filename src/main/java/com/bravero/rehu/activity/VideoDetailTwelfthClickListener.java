package com.bravero.rehu.activity;

import android.view.View;

/**
 * Click listener that ignores the clicked view and calls share with a fixed constant that no other
 * listener in this package passes; it holds only the activity.
 */
final class VideoDetailTwelfthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailTwelfthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailTwelfthClickListener(activity); }
	/**
	 * Forwards to activity.share(275).
	 */
	@Override public void onClick(View v) { activity.share(275); }
}
