/*
 * Counts events in memory under a key built from the event name plus its label, attributes or
 * page, logging each new total; onPageEnd counts and logs a page only when an onPageStart for it
 * is pending, and removes that pending start.
 */
package com.qihoo.sdk.report;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Qihoo statistics agent: nothing is uploaded. Events and page visits are counted
 * in memory per name, and echoed to logcat when logging is enabled.
 */
public final class QHStatAgent {

    private static final String TAG = "QHStatAgent";
    private static final Map<String, AtomicLong> counts = new ConcurrentHashMap<>();
    private static final Map<String, Long> pageStarts = new ConcurrentHashMap<>();
    private static volatile boolean loggingEnabled = true;

    private QHStatAgent() {
    }

    public static void init(Context context) {
        log("init");
    }

    public static void onError(Context context) {
        log("error reporting on");
    }

    public static void registerActivity(Context context) {
        log("activity tracking on");
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void onEvent(Context context, String event) {
        onEvent(context, event, 1);
    }

    public static void onEvent(Context context, String event, int count) {
        add(event, count);
    }

    public static void onEvent(Context context, String event, String label, int count) {
        add(event + ":" + label, count);
    }

    public static void onEvent(Context context, String event, Map<String, String> attributes) {
        add(event + (attributes == null ? "" : attributes.toString()), 1);
    }

    public static void onPushEvent(Context context, String pushId, long type) {
        add("push:" + pushId + ":" + type, 1);
    }

    public static void onResume(Context context) {
        add("resume:" + context.getClass().getName(), 1);
    }

    public static void onPause(Context context) {
        add("pause:" + context.getClass().getName(), 1);
    }

    public static void onPageStart(Context context, String page) {
        pageStarts.put(page, System.currentTimeMillis());
    }

    /**
     * Logs how long the page was shown since its onPageStart; a page never started is ignored.
     */
    public static void onPageEnd(Context context, String page) {
        Long start = pageStarts.remove(page);
        if (start != null) {
            add("page:" + page, 1);
            log("page " + page + " shown " + (System.currentTimeMillis() - start) + " ms");
        }
    }

    private static void add(String key, int count) {
        AtomicLong current = counts.get(key);
        if (current == null) {
            counts.put(key, current = new AtomicLong());
        }
        log(key + " -> " + current.addAndGet(count));
    }

    private static void log(String message) {
        if (loggingEnabled) {
            Log.d(TAG, message);
        }
    }
}
