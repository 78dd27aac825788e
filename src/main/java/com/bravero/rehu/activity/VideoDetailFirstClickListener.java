package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailFirstClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailFirstClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailFirstClickListener(activity); }
	/**
	 * Sends clicks to lambda$initView$12; holding the activity keeps it reachable while attached.
	 */
	@Override public void onClick(View v) { activity.lambda$initView$12(v); }
}
