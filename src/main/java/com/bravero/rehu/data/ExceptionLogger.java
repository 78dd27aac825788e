/*
 * Singleton Action1 for onError slots that only prints the received Throwable's stack trace; it
 * keeps no state.
 */
package com.bravero.rehu.data;

import rx.functions.Action1;

final class ExceptionLogger
implements Action1 {

	private static final ExceptionLogger INSTANCE = new ExceptionLogger();

	private ExceptionLogger() { }

	public static Action1 getInstance() { return INSTANCE; }

	@Override
	public void call(Object exObj) {

		Throwable t = (Throwable) exObj;

		t.printStackTrace();

	}
}
