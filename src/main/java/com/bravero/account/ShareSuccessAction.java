package com.bravero.account;

import rx.functions.Action1;

/**
 * Holds the result code, so dispatchShareSuccess creates a new instance each time instead
 * of sharing one.
 */
final class ShareSuccessAction implements Action1 {
    private final int resultCode;

    private ShareSuccessAction(int resultCode) {
        this.resultCode = resultCode;
    }

    public static Action1 create(int resultCode) {
        return new ShareSuccessAction(resultCode);
    }

    @Override
    public void call(Object value) {
        AccountManager.AccountListener listener = (AccountManager.AccountListener) value;
        AccountManager.notifyShareSuccess(resultCode, listener);
    }
}
