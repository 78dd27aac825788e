/*
 * Per-dispatch subscriber for dispatchLoginSuccess: it captures the result code when created and
 * forwards it, together with each emitted listener, to notifyLoginSuccess.
 */
package com.bravero.account;

import rx.functions.Action1;

final class LoginSuccessAction implements Action1 {
    private final int resultCode;

    private LoginSuccessAction(int resultCode) {
        this.resultCode = resultCode;
    }

    public static Action1 create(int resultCode) {
        return new LoginSuccessAction(resultCode);
    }


    @Override
    public void call(Object value) {
	    AccountManager.AccountListener listener = (AccountManager.AccountListener) value;
        AccountManager.notifyLoginSuccess(resultCode, listener);
    }
}
