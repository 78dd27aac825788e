/*
 * Singleton subscriber for dispatchLogout that calls onLogout on each emitted listener; both
 * completeLogout and failLogout trigger it after clearing the current user.
 */
package com.bravero.account;

import rx.functions.Action1;

final class LogoutNotifier implements Action1 {
    private static final LogoutNotifier INSTANCE
            = new LogoutNotifier();

    private LogoutNotifier() {
    }
    
    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        AccountManager.AccountListener listener = (AccountManager.AccountListener) value;
        listener.onLogout();
    }

}
