/*
 * Runnable that writes one session JSON string to preferences through UserSession.writeSessionJson
 * when the session executor runs it.
 */
package com.bravero.account.user;

final class SaveSessionTask implements Runnable {

    private final String json;

    private SaveSessionTask(String json) {
        this.json = json;
    }

    public static Runnable create(String json) {
        return new SaveSessionTask(json);
    }

    @Override
    public void run() {
        UserSession.writeSessionJson(json);
    }

}
