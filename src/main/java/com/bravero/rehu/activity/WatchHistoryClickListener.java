package com.bravero.rehu.activity;

import android.view.View;

final class WatchHistoryClickListener implements View.OnClickListener {
	private final WatchHistoryActivity activity;
	private WatchHistoryClickListener(WatchHistoryActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(WatchHistoryActivity activity) { return new WatchHistoryClickListener(activity); }
	/**
	 * Passes the clicked view to WatchHistoryActivity.handleClick, which clears the history; this class keeps no state
	 * of its own.
	 */
	@Override public void onClick(View v) { WatchHistoryActivity.handleClick(activity, v); }
}
