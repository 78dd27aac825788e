/*
 * Argument-free Rx Action0 that calls the activity's startCountDown; it keeps only the activity
 * reference given to create.
 */
package com.bravero.rehu.activity;

import rx.functions.Action0;

final class SplashRunnableCallback implements Action0 {
	private final SplashActivity activity;
	private SplashRunnableCallback(SplashActivity activity) { this.activity = activity; }
	public static Action0 create(SplashActivity activity) { return new SplashRunnableCallback(activity); }
	@Override public void call() { activity.startCountDown(); }
}
