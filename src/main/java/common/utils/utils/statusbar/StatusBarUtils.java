package common.utils.utils.statusbar;

import android.content.Context;
import android.content.res.Resources;

/**
 * Reads the system status bar height, for screens that lay their content out below it.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * Returns the height in pixels from the framework's "status_bar_height" dimension, or 0 when
     * the system does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
