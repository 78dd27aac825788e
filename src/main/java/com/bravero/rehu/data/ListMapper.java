/*
 * Singleton Func1 that casts its input to a SplashAd list and returns the result of
 * SplashAd.isNotEmpty.
 */
package com.bravero.rehu.data;

import java.util.List;

import rx.functions.Func1;

final class ListMapper
implements Func1 {

	private static final ListMapper INSTANCE = new ListMapper();

	private ListMapper() { }

	public static Func1 getInstance() { return INSTANCE; }

	@Override
	public Object call(Object listObj) {

		return SplashAd.isNotEmpty((List<SplashAd>) listObj);

	}
}
