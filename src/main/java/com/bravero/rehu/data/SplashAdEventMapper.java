/*
 * Singleton Func1 that casts each input to a SplashAdModel and returns the result of
 * SplashAd.isOnWifi for that model.
 */
package com.bravero.rehu.data;

import common.utils.model.SplashAdModel;

import rx.functions.Func1;

final class SplashAdEventMapper
implements Func1 {

	private static final SplashAdEventMapper INSTANCE = new SplashAdEventMapper();

	private SplashAdEventMapper() { }

	public static Func1 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(Object splashAdModel) {

		return SplashAd.isOnWifi((SplashAdModel) splashAdModel);

	}
}
