/*
 * Click listener that reads the activity's detail field at click time, not at creation, and hands
 * it to support; whatever detail holds at that moment, null included, is passed on.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailFirstClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailFirstClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailFirstClickListener(activity); }
	/**
	 * Forwards to activity.support(activity.detail).
	 */
	@Override public void onClick(View v) { activity.support(activity.detail); }
}
