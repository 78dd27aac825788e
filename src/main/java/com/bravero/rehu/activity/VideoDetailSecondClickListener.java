/*
 * Click listener that ignores the clicked view and calls share with a fixed constant;
 * VideoDetailSeventeenthClickListener passes the same constant, so both views make the same share
 * call.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailSecondClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailSecondClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailSecondClickListener(activity); }
	/**
	 * Forwards to activity.share(272).
	 */
	@Override public void onClick(View v) { activity.share(272); }
}
