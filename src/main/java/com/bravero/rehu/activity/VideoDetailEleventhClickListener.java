/*
 * Click listener that ignores the clicked view and calls share with a fixed constant;
 * VideoDetailFourthClickListener passes the same constant, so both views make the same share call.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailEleventhClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailEleventhClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailEleventhClickListener(activity); }
	/**
	 * Forwards to activity.share(274).
	 */
	@Override public void onClick(View v) { activity.share(274); }
}
