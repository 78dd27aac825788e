/*
 * Click listener bound to one VideoDetailActivity that ignores the clicked view and calls
 * openSource with no arguments; it holds no state besides the activity.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailFourteenthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailFourteenthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailFourteenthClickListener(activity); }
	/**
	 * Forwards to activity.openSource().
	 */
	@Override public void onClick(View v) { activity.openSource(); }
}
