package com.bravero.account.user;

/**
 * Stateless; clears the saved session off the calling thread (UserSession.clearSessionAsync).
 */
final class ClearSessionTask implements Runnable {

    private static final ClearSessionTask instance = new ClearSessionTask();

    private ClearSessionTask() {

    }

    public static Runnable create() {
        return instance;
    }

    @Override
    public void run() {
        UserSession.clearSessionPrefs();
    }

}
