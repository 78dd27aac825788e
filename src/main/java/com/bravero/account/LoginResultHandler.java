/*
 * doOnNext hook in AccountManager.login that passes each Result to handleLoginResult, which stores
 * the user on errno 0 and otherwise dispatches login failure.
 */
package com.bravero.account;

import com.bravero.account.user.Result;

import rx.functions.Action1;

final class LoginResultHandler implements Action1 {
    private static final LoginResultHandler INSTANCE
            = new LoginResultHandler();

    private LoginResultHandler() {
    }
    
    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        Result result = (Result) value;
        AccountManager.handleLoginResult(result);
    }

}
