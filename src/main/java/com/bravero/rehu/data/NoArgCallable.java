/*
 * Func0 holding the SplashAd given at creation; each call returns SplashAd.fetchCachedAd for that
 * owner.
 */
package com.bravero.rehu.data;

import rx.functions.Func0;

final class NoArgCallable
implements Func0 {

	private final SplashAd owner;

	private NoArgCallable(SplashAd owner) {

		this.owner = owner;
	}

	public static Func0 create(SplashAd owner) {

		return new NoArgCallable(owner);
	}

	@Override
	public Object call() {

		return SplashAd.fetchCachedAd(owner);

	}
}
