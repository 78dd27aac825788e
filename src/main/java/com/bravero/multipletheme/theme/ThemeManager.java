/*
 * Keeps process-wide theme state: a map from theme key to named theme resource ids, filled by
 * addTheme, and a list of registered activities. The selected name for each key lives in
 * ThemePreferences, so init must run first; before that every lookup sees an empty name and yields
 * -1. register and applyThemes call setTheme on an activity for each key whose stored name maps to
 * a resource, while applyTo pushes a view's current theme down its whole view tree.
 */
package com.bravero.multipletheme.theme;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.bravero.multipletheme.Themeable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeManager {

    /**
     * Registered activities, each added at most once; the list keeps strong references until
     * unregister removes them.
     */
    private static List<Activity> activities = new ArrayList<>();

    //HashMap<theme key, HashMap<theme name, theme res id>>
    private static HashMap<String, HashMap<String, Integer>> themes = new HashMap<>();

    public static void init(Context appContext) {
        // Opens the preferences file in which the selected theme name for each key is stored.
        ThemePreferences.init(appContext, "btime_multi_theme");
    }

    public static void register(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        // Themes are applied on every register call, even for an activity already in the list.
        applyThemes(activity);
    }

    public static void applyThemes(Activity activity) {
        // Keys come in HashMap order, which is not specified, so with several keys the order of
        // setTheme calls is not fixed.
        for (String key : themes.keySet()) {
            int themeResId = getThemeResId(key);
            // -1 means no known theme name is stored for this key, so that key is skipped.
            if (themeResId != -1) {
                activity.setTheme(themeResId);
            }
        }
    }

    public static void applyTo(View view) {
        // Uses the theme of the view's own context for the whole tree.
        applyThemeRecursively(view, view.getContext().getTheme());
    }

    public static int getThemeResId(String key) {
        String themeName = getThemeName(key);
        // An empty or missing stored name, or one with no theme in the map, gives -1.
        HashMap<String, Integer> names = themes.get(key);
        Integer resId = !TextUtils.isEmpty(themeName) && names != null ? names.get(themeName) : null;
        return resId != null ? resId : -1;
    }

    public static String getThemeName(String key) {
        // Empty string when nothing is stored or init has not run.
        return ThemePreferences.get(key, "");
    }

    public static void unregister(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public static void addTheme(String key, String themeName, int resId, boolean defaultTheme) {
        // Creates the inner name map for the first theme of a key; adding a name again overwrites
        // its resource id.
        if (themes.get(key) == null) themes.put(key, new HashMap<String, Integer>());
        themes.get(key).put(themeName, resId);
        // A default theme is stored only when no name is stored yet: addTheme("main", "dark", id,
        // true) stores "dark", and a later default "light" leaves "dark" in place.
        if (TextUtils.isEmpty(ThemePreferences.get(key, "")) && defaultTheme) {
            ThemePreferences.put(key, themeName);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void applyThemeRecursively(View view, Resources.Theme theme) {
        // Each Themeable view gets the theme before its children are visited, so the walk is
        // depth-first, parent first.
        if (view instanceof Themeable) {
            ((Themeable) view).setTheme(theme);
        }

        if (view instanceof ViewGroup) {
            for (int i = 0, count = ((ViewGroup) view).getChildCount(); i < count; i++) {
                applyThemeRecursively(((ViewGroup) view).getChildAt(i), theme);
            }
        }

        // Clears the list's private recycle bin through reflection so views cached under the old
        // theme are dropped rather than reused; if those members are absent the exception is
        // printed and the theme is still applied.
        if (view instanceof AbsListView) {
            try {
                Field recyclerField = AbsListView.class.getDeclaredField("mRecycler");
                recyclerField.setAccessible(true);

                Class<?> recyclerCls = Class.forName("android.widget.AbsListView$RecycleBin");
                Method clear = recyclerCls.getDeclaredMethod("clear");
                clear.setAccessible(true);
                clear.invoke(recyclerField.get(view));
            } catch (NoSuchFieldException | ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Likewise empties the RecyclerView's recycled view pool and then its recycler's caches
        // through reflection; failures are printed and ignored.
        if (view instanceof RecyclerView) {
            try {
                Field recyclerField = RecyclerView.class.getDeclaredField("mRecycler");
                recyclerField.setAccessible(true);

                Class<?> recyclerCls = Class.forName("android.support.v7.widget.RecyclerView$Recycler");
                Method recycledViewPoolMethod = recyclerCls.getDeclaredMethod("getRecycledViewPool");
                recycledViewPoolMethod.setAccessible(true);
                RecyclerView.RecycledViewPool recycledViewPool = (RecyclerView.RecycledViewPool) recycledViewPoolMethod.invoke(recyclerField.get(view));

                recycledViewPool.clear();

                Method clear = recyclerCls.getDeclaredMethod("clear");
                clear.setAccessible(true);
                clear.invoke(recyclerField.get(view));
            } catch (NoSuchFieldException | ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
