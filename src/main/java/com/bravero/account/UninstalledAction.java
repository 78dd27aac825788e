package com.bravero.account;

import rx.functions.Action1;

/**
 * Holds the result code, so dispatchUninstalled creates a new instance each time instead
 * of sharing one.
 */
final class UninstalledAction implements Action1 {
    private final int resultCode;

    private UninstalledAction(int resultCode) {
        this.resultCode = resultCode;
    }

    public static Action1 create(int resultCode) {
        return new UninstalledAction(resultCode);
    }

    @Override
    public void call(Object value) {
        AccountManager.AccountListener listener = (AccountManager.AccountListener) value;
        AccountManager.notifyUninstalled(resultCode, listener);
    }
}
