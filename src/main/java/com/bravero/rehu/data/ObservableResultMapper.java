/*
 * Singleton Transformer for compose that casts the upstream to an Observable of File lists and
 * returns SplashAd.onIoThreads applied to it.
 */
package com.bravero.rehu.data;

import java.io.File;
import java.util.List;

import rx.Observable;

final class ObservableResultMapper
implements Observable.Transformer {

	private static final ObservableResultMapper INSTANCE = new ObservableResultMapper();

	private ObservableResultMapper() { }

	public static Observable.Transformer getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(Object oobs) {

		return SplashAd.onIoThreads((Observable<List<File>>) oobs);

	}
}
