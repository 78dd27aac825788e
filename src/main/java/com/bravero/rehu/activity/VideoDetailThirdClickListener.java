package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailThirdClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailThirdClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailThirdClickListener(activity); }
	/**
	 * Sends clicks to lambda$initView$14; this listener has no state beyond the activity
	 * reference.
	 */
	@Override public void onClick(View v) { activity.lambda$initView$14(v); }
}
