package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailFourthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailFourthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailFourthClickListener(activity); }
	/**
	 * Sends clicks to lambda$initView$15; the activity stays reachable for as long as this is
	 * attached.
	 */
	@Override public void onClick(View v) { activity.lambda$initView$15(v); }
}
