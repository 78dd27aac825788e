/*
 * Singleton Func1 that casts its input to a SplashAdModel and returns SplashAd.isPresent for it;
 * the input itself is not passed on.
 */
package com.bravero.rehu.data;

import common.utils.model.SplashAdModel;

import rx.functions.Func1;

final class SplashAdMapper
implements Func1 {

	private static final SplashAdMapper INSTANCE = new SplashAdMapper();

	private SplashAdMapper() { }

	public static Func1 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(Object splashAdModel) {

		return SplashAd.isPresent((SplashAdModel) splashAdModel);

	}
}
