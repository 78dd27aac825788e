/*
 * Singleton Func1 that casts each input to a SplashAdModel and returns SplashAd.mapAdName applied
 * to it; SplashAdIdMapper has the same body.
 */
package com.bravero.rehu.data;

import common.utils.model.SplashAdModel;

import rx.functions.Func1;

final class SplashAdNameMapper
implements Func1 {

	private static final SplashAdNameMapper INSTANCE = new SplashAdNameMapper();

	private SplashAdNameMapper() { }

	public static Func1 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(Object splashAdModel) {

		return SplashAd.mapAdName((SplashAdModel) splashAdModel);

	}
}
