/*
 * Singleton RxJava error handler that prints the stack trace of each Throwable it receives and
 * does nothing else.
 */
package com.bravero.rehu.data;

import rx.functions.Action1;

final class ErrorReporter
implements Action1 {

	private static final ErrorReporter INSTANCE = new ErrorReporter();

	private ErrorReporter() { }

	public static Action1 getInstance() { return INSTANCE; }

	@Override
	public void call(Object obj) {

		Throwable t = (Throwable) obj;

		t.printStackTrace();

	}
}
