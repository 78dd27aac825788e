/*
 * Singleton Func1 that casts each input to a SplashAdModel and returns the result of
 * SplashAd.isInShowWindow for that model, keeping no state.
 */
package com.bravero.rehu.data;

import common.utils.model.SplashAdModel;

import rx.functions.Func1;

final class SplashAdFieldMapper
implements Func1 {

	private static final SplashAdFieldMapper INSTANCE = new SplashAdFieldMapper();

	private SplashAdFieldMapper() { }

	public static Func1 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(Object splashAdModel) {

		return SplashAd.isInShowWindow((SplashAdModel) splashAdModel);

	}
}
