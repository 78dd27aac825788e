package com.bravero.base_utilities;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts on a given context; call on the main thread.
 */
public class ToastHelper {

    public static void show(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
