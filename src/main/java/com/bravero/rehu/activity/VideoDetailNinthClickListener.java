package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailNinthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailNinthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailNinthClickListener(activity); }
	/**
	 * Sends clicks to lambda$initView$3; the view passes through unchanged and without any checks.
	 */
	@Override public void onClick(View v) { activity.lambda$initView$3(v); }
}
