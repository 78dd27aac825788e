/*
 * Rx callback that casts each emitted value to Long and passes it to the activity's
 * updateCountDown; a value of another type throws ClassCastException.
 */
package com.bravero.rehu.activity;

import rx.functions.Action1;

final class SplashDelayCallback implements Action1 {
	private final SplashActivity activity;
	private SplashDelayCallback(SplashActivity activity) { this.activity = activity; }
	public static Action1 create(SplashActivity activity) { return new SplashDelayCallback(activity); }
	@Override public void call(Object value) { activity.updateCountDown((Long) value); }
}
