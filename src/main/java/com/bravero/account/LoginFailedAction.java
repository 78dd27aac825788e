package com.bravero.account;

import rx.functions.Action1;

/**
 * Holds the result code, so dispatchLoginFailed creates a new instance each time instead
 * of sharing one.
 */
final class LoginFailedAction implements Action1 {
    private final int resultCode;

    private LoginFailedAction(int resultCode) {
        this.resultCode = resultCode;
    }

    public static Action1 create(int resultCode) {
        return new LoginFailedAction(resultCode);
    }

    @Override
    public void call(Object value) {
        AccountManager.AccountListener listener = (AccountManager.AccountListener) value;
        AccountManager.notifyLoginFailed(resultCode, listener);
    }
}
