/*
 * Click listener bound to one VideoDetailActivity that ignores which view was clicked; each click
 * calls toggleSummary once, and the listener keeps no state besides the activity.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailFifthClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private VideoDetailFifthClickListener(VideoDetailActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(VideoDetailActivity activity) { return new VideoDetailFifthClickListener(activity); }
	/**
	 * Forwards to activity.toggleSummary().
	 */
	@Override public void onClick(View v) { activity.toggleSummary(); }
}
