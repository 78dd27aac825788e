package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.core.OnTrayPreferenceChangeListener;
import net.grandcentrix.tray.core.TrayItem;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Tray's TrayPreferences: a module of key/value pairs kept as text in the app's
 * SharedPreferences file of the same name. Every put is told, as one TrayItem, to the listeners
 * registered on any instance of the same module in this process, on the writing thread. The
 * version argument is kept for the callers' sake; there are no migrations.
 */
public class TrayPreferences {

    private static final List<Registration> registrations = new CopyOnWriteArrayList<>();

    private final String module;
    private final SharedPreferences prefs;

    public TrayPreferences(Context context, String module, int version) {
        this.module = module;
        this.prefs = context.getApplicationContext().getSharedPreferences(module, Context.MODE_PRIVATE);
    }

    public String getName() {
        return module;
    }

    public void registerOnTrayPreferenceChangeListener(OnTrayPreferenceChangeListener listener) {
        registrations.add(new Registration(module, listener));
    }

    public boolean put(String key, String value) {
        prefs.edit().putString(key, value).commit();
        notifyChanged(key, value);
        return true;
    }

    public boolean put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * A stored text that is not a number reads as the default.
     */
    public int getInt(String key, int defaultValue) {
        String value = prefs.getString(key, null);
        try {
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        String value = prefs.getString(key, null);
        try {
            return value == null ? defaultValue : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = prefs.getString(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    private void notifyChanged(String key, String value) {
        List<TrayItem> items = Collections.singletonList(new TrayItem(module, key, value));
        for (Registration registration : registrations) {
            if (registration.module.equals(module)) {
                registration.listener.onTrayPreferenceChanged(items);
            }
        }
    }

    private static final class Registration {
        final String module;
        final OnTrayPreferenceChangeListener listener;

        Registration(String module, OnTrayPreferenceChangeListener listener) {
            this.module = module;
            this.listener = listener;
        }
    }
}
