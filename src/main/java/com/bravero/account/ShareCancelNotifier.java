/*
 * Singleton subscriber for dispatchShareCancel that casts each emitted value to an AccountListener
 * and calls onShareCancel on it on the main thread.
 */
package com.bravero.account;

import rx.functions.Action1;

final class ShareCancelNotifier implements Action1 {
    private static final ShareCancelNotifier INSTANCE
            = new ShareCancelNotifier();

    private ShareCancelNotifier() {
    }
    
    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        AccountManager.AccountListener listener = (AccountManager.AccountListener) value;
        listener.onShareCancel();
    }

}
