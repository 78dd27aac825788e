/*
 * Rx callback that casts each emitted value to Number, so any boxed numeric type is accepted, and
 * passes it to the activity's leaveSplash.
 */
package com.bravero.rehu.activity;

import rx.functions.Action1;

final class SplashNumberCallback implements Action1 {
	private final SplashActivity activity;
	private SplashNumberCallback(SplashActivity activity) { this.activity = activity; }
	public static Action1 create(SplashActivity activity) { return new SplashNumberCallback(activity); }
	@Override public void call(Object value) { activity.leaveSplash((Number) value); }
}
