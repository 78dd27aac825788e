/*
 * doOnNext hook in AccountManager.register that forwards each Result to handleRegisterResult,
 * which on errno 0 sets the returned user as current and dispatches login success.
 */
package com.bravero.account;

import com.bravero.account.user.Result;

import rx.functions.Action1;

final class RegisterResultHandler implements Action1 {
    private static final RegisterResultHandler INSTANCE
            = new RegisterResultHandler();

    private RegisterResultHandler() {
    }
    
    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        Result result = (Result) value;
        AccountManager.handleRegisterResult(result);
    }

}
