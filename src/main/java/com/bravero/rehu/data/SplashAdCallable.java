/*
 * Func0 capturing a SplashAd and one SplashAdModel at creation; each call returns
 * SplashAd.loadImage(owner, model), so the work runs only when the callable is invoked.
 */
package com.bravero.rehu.data;

import common.utils.model.SplashAdModel;

import rx.functions.Func0;

final class SplashAdCallable
implements Func0 {

	private final SplashAd owner;
	private final SplashAdModel model;

	private SplashAdCallable(SplashAd owner, SplashAdModel model) {

		this.owner = owner;
		this.model = model;
	}

	public static Func0 create(SplashAd owner, SplashAdModel model) {

		return new SplashAdCallable(owner, model);
	}

	@Override
	public Object call() {

		return SplashAd.loadImage(owner, model);

	}
}
