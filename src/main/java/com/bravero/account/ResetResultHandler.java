/*
 * doOnNext hook in AccountManager.resetPassword that forwards each Result to handleResetResult; a
 * null result or a nonzero errno dispatches login failure.
 */
package com.bravero.account;

import com.bravero.account.user.Result;

import rx.functions.Action1;

final class ResetResultHandler implements Action1 {
    private static final ResetResultHandler INSTANCE
            = new ResetResultHandler();

    private ResetResultHandler() {
    }
    
    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        Result result = (Result) value;
        AccountManager.handleResetResult(result);
    }

}
