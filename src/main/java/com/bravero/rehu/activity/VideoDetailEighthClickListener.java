package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailEighthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailEighthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailEighthClickListener(activity); }
	/**
	 * Sends clicks to lambda$initView$2; holding the activity keeps it reachable while attached.
	 */
	@Override public void onClick(View v) { activity.lambda$initView$2(v); }
}
