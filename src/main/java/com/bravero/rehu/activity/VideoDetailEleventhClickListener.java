package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailEleventhClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailEleventhClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailEleventhClickListener(activity); }
	/**
	 * The ordinal in the class name does not match the target; this one calls lambda$initView$10.
	 */
	@Override public void onClick(View v) { activity.lambda$initView$10(v); }
}
