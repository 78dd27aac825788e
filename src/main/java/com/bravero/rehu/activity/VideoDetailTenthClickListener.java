package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailTenthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailTenthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailTenthClickListener(activity); }
	/**
	 * The ordinal in the class name does not match the target; this one calls lambda$initView$9.
	 */
	@Override public void onClick(View v) { activity.lambda$initView$9(v); }
}
