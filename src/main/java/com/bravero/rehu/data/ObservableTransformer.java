/*
 * Stateless singleton Observable.Transformer: compose passes in the upstream Observable of File
 * lists, and SplashAd.onIoThreads applied to it takes its place.
 */
package com.bravero.rehu.data;

import java.io.File;
import java.util.List;

import rx.Observable;

final class ObservableTransformer
implements Observable.Transformer {

	private static final ObservableTransformer INSTANCE = new ObservableTransformer();

	private ObservableTransformer() { }

	public static Observable.Transformer getInstance() { return INSTANCE; }

	@Override
	public Object call(Object obs) {

		return SplashAd.onIoThreads((Observable<List<File>>) obs);

	}
}
