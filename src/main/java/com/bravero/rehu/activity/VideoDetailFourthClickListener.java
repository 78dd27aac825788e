/*
 * Click listener that ignores the clicked view and calls share with a fixed constant, the same one
 * VideoDetailEleventhClickListener passes, so both views make the same share call.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailFourthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailFourthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailFourthClickListener(activity); }
	/**
	 * Forwards to activity.share(274).
	 */
	@Override public void onClick(View v) { activity.share(274); }
}
