package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailThirteenthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailThirteenthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailThirteenthClickListener(activity); }
	/**
	 * The ordinal in the class name does not match the target; despite the name, this calls
	 * lambda$initView$4.
	 */
	@Override public void onClick(View v) { activity.lambda$initView$4(v); }
}
