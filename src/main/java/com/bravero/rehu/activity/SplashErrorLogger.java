/*
 * Shared, stateless Rx error handler that only prints the stack trace of the received Throwable to
 * standard error.
 */
package com.bravero.rehu.activity;

import rx.functions.Action1;

final class SplashErrorLogger implements Action1 {
	private static final SplashErrorLogger INSTANCE = new SplashErrorLogger();
	private SplashErrorLogger() { } //no instances, use getInstance()
	public static Action1 getInstance() { return INSTANCE; }
	@Override public void call(Object error) { ((Throwable) error).printStackTrace(); }
}
