/*
 * Static holder for one SharedPreferences file, opened in private mode by init under the given
 * name; each init call replaces the previous one. The constructor only sets the static fields.
 * Until init has run, get returns the default and put does nothing.
 */
package com.bravero.multipletheme.theme;

import android.content.Context;
import android.content.SharedPreferences;

public class ThemePreferences {

    private static Context context;
    private static SharedPreferences preferences;

    private ThemePreferences(Context context_new, String theme) {
        context = context_new;
        preferences = context_new.getSharedPreferences(theme, Context.MODE_PRIVATE);

    }

    public static void init(Context context, String theme) {
        new ThemePreferences(context, theme);
    }

    public static String get(String key, String defaultValue) {
        return preferences != null ? preferences.getString(key, defaultValue) : defaultValue;
    }

    public static void put(String key, String value) {
        if (preferences != null) {
            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored.
            preferences.edit().putString(key, value).commit();
        }
    }
}
