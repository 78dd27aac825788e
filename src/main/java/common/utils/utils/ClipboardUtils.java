package common.utils.utils;

import android.content.Context;

/**
 * Clipboard entry points used by the share panel and the comment menu. Both copy the text as
 * plain text and show the "copied" toast, through CommonUtils.copyToClipboard.
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static void copy(Context context, String text) {
        CommonUtils.copyToClipboard(context, text);
    }

    public static void copyText(Context context, String text) {
        CommonUtils.copyToClipboard(context, text);
    }
}
