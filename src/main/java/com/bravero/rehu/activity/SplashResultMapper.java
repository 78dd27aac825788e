/*
 * Rx mapping function that returns the activity's isNotPaused result for each emitted Number, so
 * downstream operators see that result instead of the number.
 */
package com.bravero.rehu.activity;

import rx.functions.Func1;

final class SplashResultMapper implements Func1 {
	private final SplashActivity activity;
	private SplashResultMapper(SplashActivity activity) { this.activity = activity; }
	public static Func1 create(SplashActivity activity) { return new SplashResultMapper(activity); }
	@Override public Object call(Object value) { return activity.isNotPaused((Number) value); }
}
