package com.bravero.rehu.activity;

import android.view.View;

/**
 * Click listener that ignores the clicked view and calls share with a fixed constant that no other
 * listener in this package passes; it holds only the activity.
 */
final class VideoDetailThirteenthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailThirteenthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailThirteenthClickListener(activity); }
	/**
	 * Forwards to activity.share(277).
	 */
	@Override public void onClick(View v) { activity.share(277); }
}
