package com.bravero.rehu.activity;

import android.view.View;

/**
 * Click listener that ignores the clicked view and calls share with a fixed constant, the same one
 * VideoDetailTenthClickListener passes, so both views make the same share call.
 */
final class VideoDetailThirdClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailThirdClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailThirdClickListener(activity); }
	/**
	 * Forwards to activity.share(273).
	 */
	@Override public void onClick(View v) { activity.share(273); }
}
