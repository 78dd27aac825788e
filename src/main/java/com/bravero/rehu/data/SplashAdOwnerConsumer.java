/*
 * Action1 holding the SplashAd given to create; each received SplashAdModel is passed with that
 * owner to SplashAd.consumeSplashAd, and nothing is returned.
 */
package com.bravero.rehu.data;

import common.utils.model.SplashAdModel;

import rx.functions.Action1;

final class SplashAdOwnerConsumer
implements Action1 {

	private final SplashAd owner;

	private SplashAdOwnerConsumer(SplashAd owner) {
		this.owner = owner;
	}

	public static Action1 create(SplashAd owner) {
		return new SplashAdOwnerConsumer(owner);
	}

	@Override
	public void call(Object splashAdModel) {

		SplashAd.consumeSplashAd(owner, (SplashAdModel) splashAdModel);

	}
}
