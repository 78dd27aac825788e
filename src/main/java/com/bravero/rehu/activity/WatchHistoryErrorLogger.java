/*
 * Shared, stateless Rx error handler that only prints the received Throwable's stack trace to
 * standard error; it holds no activity.
 */
package com.bravero.rehu.activity;

import rx.functions.Action1;

final class WatchHistoryErrorLogger implements Action1 {
	private static final WatchHistoryErrorLogger INSTANCE = new WatchHistoryErrorLogger();
	private WatchHistoryErrorLogger() { } //no instances, use getInstance()
	public static Action1 getInstance() { return INSTANCE; }
	@Override public void call(Object error) { ((Throwable) error).printStackTrace(); }
}
