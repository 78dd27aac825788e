package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailSixteenthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailSixteenthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailSixteenthClickListener(activity); }
	/**
	 * The ordinal in the class name does not match the target; this one calls lambda$initView$7.
	 */
	@Override public void onClick(View v) { activity.lambda$initView$7(v); }
}
