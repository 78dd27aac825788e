/*
 * Reads the screen width and converts dip values to pixels through the context from AppContext,
 * falling back to fixed values when the platform calls fail.
 */
package com.bravero.base_utilities;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {

    private static WindowManager windowManager;

    /**
     * Fetched from AppContext on first use and reused afterwards.
     */
    private static WindowManager getWindowManager() {
        if (windowManager == null) {
            windowManager =  (WindowManager) AppContext.get().getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * Tries the display metrics first, then Display.getSize, and returns 720 if neither gives a
     * positive width or both throw.
     */
    public static int getScreenWidth() {
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            if (metrics.widthPixels > 0) {
                return metrics.widthPixels;
            }
            Point point = new Point();
            display.getSize(point);
            if (point.x > 0) {
                return point.x;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return 720;

    }

    /**
     * Returns 0 if the context or its display metrics cannot be read.
     */
    public static float dipToPx(float dip) {
        try {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, AppContext.get().getResources().getDisplayMetrics());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return 0;
    }

    public static int dipToPxInt(float dip) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dip at
        // density 2.625 is 26.25, which becomes 26.75 and then 26.
        return (int) (0.5f + dipToPx(dip));
    }
}
