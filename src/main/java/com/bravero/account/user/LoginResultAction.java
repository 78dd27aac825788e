/*
 * Singleton RxJava success handler that passes each user result to UserSession.handleResult, which
 * updates or clears the stored session according to its error number.
 */
package com.bravero.account.user;

final class LoginResultAction implements rx.functions.Action1<Result<User>> {

    private static final LoginResultAction instance = new LoginResultAction();

    private LoginResultAction() {

    }

    public static rx.functions.Action1<Result<User>> getInstance() {
        return instance;
    }

    @Override
    public void call(Result<User> result) {
        UserSession.handleResult(result);
    }

}
