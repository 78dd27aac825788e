package com.bravero.rehu.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Runs a screen's main looper while the stand-in server answers, and reads what it shows. */
public final class ListScreens {

    private ListScreens() {
    }

    /** Runs the app until the screen shows every text wanted, or about 5 s pass; returns the texts. */
    static List<String> waitFor(Activity activity, String... wanted) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            texts = texts(activity.getWindow().getDecorView());
            boolean all = true;
            for (String text : wanted) {
                all &= texts.contains(text);
            }
            if (all && i > 2) {
                return texts;
            }
        }
        return texts;
    }

    /** Runs the app for about 2 s of app time (server replies included); returns the texts then. */
    static List<String> settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the text views on show under root. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root)) {
            if (view instanceof TextView && view.isShown() && view.getHeight() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The nearest shown view with this id around a text view that reads text, or null. */
    static View near(View root, String text, int id) {
        for (View view : views(root)) {
            if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
                for (View row = view; row.getParent() instanceof View && !(row instanceof RecyclerView); ) {
                    row = (View) row.getParent();
                    View found = row.findViewById(id);
                    if (found != null && found.isShown()) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /** Clicks the text views under root that read text (a dialog's button, say). */
    static void clickText(View root, String text) {
        for (View view : views(root)) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                view.performClick();
            }
        }
    }

    /** The first recycler view under root. */
    static RecyclerView recycler(View root) {
        for (View view : views(root)) {
            if (view instanceof RecyclerView) {
                return (RecyclerView) view;
            }
        }
        return null;
    }

    /** The first view pager on show under root. */
    static ViewPager pager(View root) {
        for (View view : views(root)) {
            if (view instanceof ViewPager && view.isShown()) {
                return (ViewPager) view;
            }
        }
        return null;
    }

    /** The view and all views under it, breadth first. */
    public static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            View view = all.get(i);
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    all.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        return all;
    }
}
