package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailTwelfthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailTwelfthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailTwelfthClickListener(activity); }
	/**
	 * The ordinal in the class name does not match the target; this one calls lambda$initView$11.
	 */
	@Override public void onClick(View v) { activity.lambda$initView$11(v); }
}
