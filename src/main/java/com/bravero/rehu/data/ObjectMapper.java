/*
 * Singleton Func1 that returns SplashAd.passThrough applied to its input, with no cast or state of
 * its own.
 */
package com.bravero.rehu.data;

import rx.functions.Func1;

final class ObjectMapper
implements Func1 {

	private static final ObjectMapper INSTANCE = new ObjectMapper();

	private ObjectMapper() { }

	public static Func1 getInstance() { return INSTANCE; }

	@Override
	public Object call(Object obj) {

		return SplashAd.passThrough(obj);

	}
}
