/*
 * Func1 holding one SplashAdModel; for each Long ad id it returns SplashAd.matchAdId(model, id),
 * pairing every incoming id with that same model.
 */
package com.bravero.rehu.data;

import common.utils.model.SplashAdModel;

import rx.functions.Func1;

final class SplashAdLongMapper
implements Func1 {

	private final SplashAdModel model;

	private SplashAdLongMapper(SplashAdModel model) {

		this.model = model;
	}

	public static Func1 create(SplashAdModel model) {

		return new SplashAdLongMapper(model);
	}

	@Override
	public Object call(Object adId) {

		return SplashAd.matchAdId(model, (Long) adId);

	}
}
