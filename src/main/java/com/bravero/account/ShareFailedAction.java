package com.bravero.account;

import rx.functions.Action1;

/**
 * Holds the result code, so dispatchShareFailed creates a new instance each time instead
 * of sharing one.
 */
final class ShareFailedAction implements Action1 {
    private final int resultCode;

    private ShareFailedAction(int resultCode) {
        this.resultCode = resultCode;
    }

    public static Action1 create(int resultCode) {
        return new ShareFailedAction(resultCode);
    }

    @Override
    public void call(Object value) {
        AccountManager.AccountListener listener = (AccountManager.AccountListener) value;
        AccountManager.notifyShareFailed(resultCode, listener);
    }
}
