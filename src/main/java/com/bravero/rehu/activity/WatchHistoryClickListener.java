package com.bravero.rehu.activity;

import android.view.View;

final class WatchHistoryClickListener implements View.OnClickListener {
	private final WatchHistoryActivity activity;
	private WatchHistoryClickListener(WatchHistoryActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(WatchHistoryActivity activity) { return new WatchHistoryClickListener(activity); }
	/**
	 * Passes the clicked view to WatchHistoryActivity's lambda$retry$2; this class keeps no state
	 * of its own.
	 */
	@Override public void onClick(View v) { activity.lambda$retry$2(v); }
}
