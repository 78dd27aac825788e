package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailSeventeenthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailSeventeenthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailSeventeenthClickListener(activity); }
	/**
	 * The ordinal in the class name does not match the target; despite the name, this calls
	 * lambda$initView$8.
	 */
	@Override public void onClick(View v) { activity.lambda$initView$8(v); }
}
