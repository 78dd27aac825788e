package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailFifthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailFifthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailFifthClickListener(activity); }
	/**
	 * Sends clicks to lambda$initView$16; the view is passed through without any checks.
	 */
	@Override public void onClick(View v) { activity.lambda$initView$16(v); }
}
