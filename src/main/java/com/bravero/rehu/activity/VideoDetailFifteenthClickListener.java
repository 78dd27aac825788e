package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailFifteenthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailFifteenthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailFifteenthClickListener(activity); }
	/**
	 * The ordinal in the class name does not match the target; this one calls lambda$initView$6.
	 */
	@Override public void onClick(View v) { activity.lambda$initView$6(v); }
}
