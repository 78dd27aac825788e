package com.bravero.account.user;

final class LoginResultAction implements e.c.c_2<Result<User>> {

    private static final LoginResultAction instance = new LoginResultAction();

    private LoginResultAction() {

    }

    public static e.c.c_2<Result<User>> getInstance() {
        return instance;
    }

    @Override
    public void call(Result<User> result) {
        UserSession.handleResult(result);
    }

}
