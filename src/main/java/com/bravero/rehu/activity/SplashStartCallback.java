/*
 * Rx Action0 that calls onClick on the activity's splashPresenter, passing the activity itself;
 * the field is read when the action runs, not when it is created.
 */
package com.bravero.rehu.activity;

import rx.functions.Action0;

final class SplashStartCallback implements Action0 {
	private final SplashActivity activity;
	private SplashStartCallback(SplashActivity activity) { this.activity = activity; }
	public static Action0 create(SplashActivity activity) { return new SplashStartCallback(activity); }
	@Override public void call() { activity.splashPresenter.onClick(activity); }
}
