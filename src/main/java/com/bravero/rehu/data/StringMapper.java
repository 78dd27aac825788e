/*
 * Func1 that casts each input to an image URL String and returns the path SplashAd.getImagePath
 * gives for it.
 */
package com.bravero.rehu.data;

import rx.functions.Func1;

final class StringMapper
implements Func1 {

	private final SplashAd owner;

	private StringMapper(SplashAd owner) { this.owner = owner; }

	public static Func1 create(SplashAd owner) { return new StringMapper(owner); }

	@Override
	public Object call(Object url) {

		String imgUrl = (String) url;

		return SplashAd.getImagePath(imgUrl);

	}
}
