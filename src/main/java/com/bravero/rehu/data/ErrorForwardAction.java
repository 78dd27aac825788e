/*
 * Error callback that runs the Action0 supplied to create each time an error arrives, turning the
 * error into a plain no-argument signal.
 */
package com.bravero.rehu.data;

import rx.functions.Action0;
import rx.functions.Action1;

final class ErrorForwardAction
implements Action1 {

	private final Action0 onComplete;

	private ErrorForwardAction(Action0 onComplete) {

		this.onComplete = onComplete;
	}

	public static Action1 create(Action0 onComplete) {

		return new ErrorForwardAction(onComplete);
	}

	@Override
	public void call(Object obj) {

		Throwable t = (Throwable) obj;

		onComplete.call();

	}
}
