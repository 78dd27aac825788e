/*
 * Shows short toasts on the application context from any thread. Calls made off the main thread
 * are posted to the main looper through one shared handler and then run the same show path there.
 */
package com.bravero.base_utilities;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts on the application context, from any thread: off the main thread the toast is
 * posted to it. Empty texts show nothing.
 */
public class ToastUtils {

    /**
     * Bound to the main looper when the class loads, so posts run on the main thread no matter
     * which thread first used the class.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(int resId) {
        Context context = AppContext.get();
        if (context != null) {
            // The string is resolved on the caller's thread, before any hop to the main thread.
            show(context.getString(resId));
        }
    }

    public static void show(CharSequence text) {
        Context context = AppContext.get();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(ShowToastRunnable.create(text));
        }
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    /**
     * Shows a text on the main thread.
     */
    static final class ShowToastRunnable implements Runnable {
        private final CharSequence text;

        private ShowToastRunnable(CharSequence text) {
            this.text = text;
        }

        static Runnable create(CharSequence text) {
            return new ShowToastRunnable(text);
        }

        @Override
        public void run() {
            // Runs on the main thread, where show passes the looper check and shows the toast
            // directly.
            show(text);
        }
    }
}
