/*
 * Singleton subscriber for dispatchLoginCancel that casts each emitted value to an AccountListener
 * and calls its onLoginCancel on the main thread chosen by that pipeline.
 */
package com.bravero.account;

import rx.functions.Action1;

final class LoginCancelNotifier implements Action1 {
    private static final LoginCancelNotifier INSTANCE
            = new LoginCancelNotifier();

    private LoginCancelNotifier() {
    }
    
    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        AccountManager.AccountListener listener = (AccountManager.AccountListener) value;
        listener.onLoginCancel();
    }

}
