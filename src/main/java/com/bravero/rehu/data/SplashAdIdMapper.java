/*
 * Singleton Func1 that casts its input to a SplashAdModel and returns SplashAd.mapAdName's result;
 * it has the same body as SplashAdNameMapper.
 */
package com.bravero.rehu.data;

import common.utils.model.SplashAdModel;

import rx.functions.Func1;

final class SplashAdIdMapper
implements Func1 {

	private static final SplashAdIdMapper INSTANCE = new SplashAdIdMapper();

	private SplashAdIdMapper() { }

	public static Func1 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(Object splashAdModel) {

		return SplashAd.mapAdName((SplashAdModel) splashAdModel);

	}
}
