package com.bravero.rehu.activity;

import android.view.View;

/**
 * Click listener that ignores the clicked view and calls share with a fixed constant;
 * VideoDetailThirdClickListener passes the same constant, so both views make the same share call.
 */
final class VideoDetailTenthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailTenthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailTenthClickListener(activity); }
	/**
	 * Forwards to activity.share(273).
	 */
	@Override public void onClick(View v) { activity.share(273); }
}
