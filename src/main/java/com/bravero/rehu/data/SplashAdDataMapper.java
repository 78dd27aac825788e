/*
 * Singleton Func1 that casts each input to a SplashAdModel and returns the result of
 * SplashAd.isNotExpired for that model.
 */
package com.bravero.rehu.data;

import common.utils.model.SplashAdModel;

import rx.functions.Func1;

final class SplashAdDataMapper
implements Func1 {

	private static final SplashAdDataMapper INSTANCE = new SplashAdDataMapper();

	private SplashAdDataMapper() { }

	public static Func1 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(Object splashAdModel) {

		return SplashAd.isNotExpired((SplashAdModel) splashAdModel);

	}
}
