/*
 * Singleton Action1 for error slots that casts its argument to Throwable and prints the stack
 * trace, nothing more.
 */
package com.bravero.rehu.data;

import rx.functions.Action1;

final class StackTraceReporter
implements Action1 {

	private static final StackTraceReporter INSTANCE = new StackTraceReporter();

	private StackTraceReporter() { }

	public static Action1 getInstance() { return INSTANCE; }

	@Override
	public void call(Object obj) {

		((Throwable) obj).printStackTrace();

	}
}
