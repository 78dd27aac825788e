package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailSecondClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailSecondClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailSecondClickListener(activity); }
	/**
	 * Sends clicks to lambda$initView$13; the view is passed through without any checks.
	 */
	@Override public void onClick(View v) { activity.lambda$initView$13(v); }
}
