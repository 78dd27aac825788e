package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailSixthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailSixthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailSixthClickListener(activity); }
	/**
	 * Sends clicks to lambda$initView$0; the view is passed through without any checks or
	 * filtering.
	 */
	@Override public void onClick(View v) { activity.lambda$initView$0(v); }
}
