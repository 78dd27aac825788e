package com.bravero.base_utilities;

import android.content.Context;

/**
 * Application context for code that has none at hand. It is the one ActivityTracker holds, so it
 * works before and without ActivityTracker.init, through the framework's current application.
 */
public class AppContext {

    public static Context get() {
        return ActivityTracker.getContext();
    }

    public static Context getContext() {
        return get();
    }
}
