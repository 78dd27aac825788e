/*
 * Singleton Action1 that casts each emitted value to a SplashAdModel and passes it to
 * SplashAd.prefetchImage; it returns nothing and keeps no state.
 */
package com.bravero.rehu.data;

import common.utils.model.SplashAdModel;

import rx.functions.Action1;

final class SplashAdCleanupAction
implements Action1 {

	private static final SplashAdCleanupAction INSTANCE = new SplashAdCleanupAction();

	private SplashAdCleanupAction() { }

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object splashAdModel) {

		SplashAd.prefetchImage((SplashAdModel) splashAdModel);

	}
}
