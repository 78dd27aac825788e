package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailFourteenthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailFourteenthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailFourteenthClickListener(activity); }
	/**
	 * The ordinal in the class name does not match the target; despite the name, this calls
	 * lambda$initView$5.
	 */
	@Override public void onClick(View v) { activity.lambda$initView$5(v); }
}
