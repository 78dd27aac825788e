/*
 * Holds the logged-in user in memory and mirrors it to private shared preferences as Gson JSON.
 * Writes and clears run on one background thread in the order they are queued, while reads and
 * changes of the in-memory user are synchronized on the class. loadSession restores the user at
 * startup and, if one was found, asks the server for fresh user info, whose result flows back
 * through handleResult into setCurrentUser.
 */
package com.bravero.account.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bravero.account.AccountManager;
import com.bravero.base_utilities.AppContext;

import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserSession {

    /**
     * The same Gson instance reads and writes the stored JSON, so Date fields round-trip through
     * the one pattern.
     */
    private static final com.google.gson.Gson gson = new com.google.gson.GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    /**
     * Null means logged out; guarded by the class lock.
     */
    private static User currentUser;

    /**
     * A single thread keeps save and clear tasks in submission order, so the last change queued is
     * the one left on disk.
     */
    private static final ExecutorService sessionExecutor = Executors.newSingleThreadExecutor();

    public static synchronized boolean isLoggedOut() {
        return null == currentUser;
    }

    public static synchronized User getCurrentUser() {
        return currentUser;
    }

    /**
     * Returns an empty string rather than null when logged out, so the common sid parameter is
     * still sent.
     */
    public static synchronized String getSid() {
        if (null != currentUser) {
            return currentUser.getSid();
        }
        return "";
    }

    private static void saveSessionAsync(String json) {
        sessionExecutor.execute(SaveSessionTask.create(json));
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk later without blocking.
     */
    static void writeSessionJson(String json) {
        SharedPreferences settings = AppContext.get().getSharedPreferences("session", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("usr", json);
        editor.apply();
    }

    /**
     * The in-memory user changes at once. With save false nothing is persisted; with a null user
     * the stored session is cleared; otherwise the user is serialized now, under the lock, and
     * written later.
     */
    public static synchronized void setCurrentUser(User user, boolean save) {
        currentUser = user;
        if (save) {
            if (null == currentUser) {
                clearSessionAsync();
            } else {
                saveSessionAsync(gson.toJson(currentUser));
            }
        }
    }

    /**
     * A missing, empty or unparseable entry leaves the user null, and the previous in-memory user
     * is replaced in every case.
     */
    public static synchronized User loadSession(Context context) {
        SharedPreferences session = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        final String userJson = session.getString("usr", null);
        User user = null;
        if (!TextUtils.isEmpty(userJson)) {
            Type type = new com.google.gson.reflect.TypeToken<User>() {
            }.getType();
            try {
                user = (User) gson.fromJson(userJson, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set before refreshing, because refreshUserInfo reads the sid and uid from currentUser.
        currentUser = user;
        refreshUserInfo();
        return user;
    }

    /**
     * Runs on the same executor as saves, so it cannot overtake a save queued before it.
     */
    public static void clearSessionAsync() {
        sessionExecutor.execute(ClearSessionTask.create());
    }

    static void clearSessionPrefs() {
        SharedPreferences settings = AppContext.get().getSharedPreferences("session", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Does nothing when logged out. The request and its result handling run on io threads, so the
     * call returns without waiting; failures are only printed.
     */
    private static synchronized void refreshUserInfo() {
        if (null != currentUser) {
            ApiClient.getApi().getUserInfo(currentUser.getSid(), currentUser.getReal_uid())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(LoginResultAction.getInstance(), ErrorLogAction.getInstance());
        }
    }

    /**
     * A null result, or any error number other than the two below, leaves the session unchanged.
     */
    static void handleResult(Result<User> result) {
        if (null != result) {
            // Success replaces and persists the user with the returned data, then notifies
            // AccountManager.
            if (result.errno == 0) {
                setCurrentUser(result.getData(), true);
                AccountManager.dispatchLoginSuccess(99);
            } else if (result.errno == 50010) {
                setCurrentUser(null, true);
                AccountManager.dispatchLogout();
            }
        }
    }

}
