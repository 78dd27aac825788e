/*
 * Singleton Func1 that casts its input to a list of SplashAd and returns SplashAd.filterList's
 * result for it.
 */
package com.bravero.rehu.data;

import java.util.List;

import rx.functions.Func1;

final class ListFilter
implements Func1 {

	private static final ListFilter INSTANCE = new ListFilter();

	private ListFilter() { }

	public static Func1 getInstance() { return INSTANCE; }

	@Override
	public Object call(Object list) {

		return SplashAd.filterList((List<SplashAd>) list);

	}
}
