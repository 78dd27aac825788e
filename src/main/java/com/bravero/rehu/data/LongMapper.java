/*
 * Func1 bound to a SplashAd at creation that maps each Long ad id through SplashAd.findAdById with
 * that owner.
 */
package com.bravero.rehu.data;

import rx.functions.Func1;

final class LongMapper
implements Func1 {

	private final SplashAd owner;

	private LongMapper(SplashAd owner) {
		this.owner = owner;
	}

	public static Func1 create(SplashAd owner) {
		return new LongMapper(owner);
	}

	@Override
	public Object call(Object adId) {

		return SplashAd.findAdById(owner, (Long) adId);

	}
}
