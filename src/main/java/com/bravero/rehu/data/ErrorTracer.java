/*
 * Shared stateless RxJava error callback: it casts the received object to Throwable and prints its
 * stack trace.
 */
package com.bravero.rehu.data;

import rx.functions.Action1;

final class ErrorTracer
implements Action1 {

	private static final ErrorTracer INSTANCE = new ErrorTracer();

	private ErrorTracer() { }

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object errObj) {

		Throwable throwable = (Throwable) errObj;

		throwable.printStackTrace();

	}
}
