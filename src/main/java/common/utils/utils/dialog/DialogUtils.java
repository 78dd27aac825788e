/*
 * Shortcuts that build and show a CustomAlertDialog. They offer single-button message dialogs with
 * an optional title, and two-button dialogs with labels and listeners supplied by the caller. None
 * of them sets a countdown, and all keep the builder's default cancelability.
 */
package common.utils.utils.dialog;

import android.content.Context;
import android.view.View;

/**
 * 弹出dialog相关的工具类方法
 */
public class DialogUtils {

    public static void showMessage(Context context, String message, View.OnClickListener listener) {
        // The null title leaves the title view hidden, because CustomAlertDialog hides empty text.
        showMessageWithTitle(context, null, message, listener);
    }

    public static void showMessageWithTitle(Context context, String title, String message, View.OnClickListener listener) {
        // Only a positive button is set; the negative text stays null, so that button is hidden.
        new CustomAlertDialog.Builder(context)
                .setContent(message)
                .setTitle(title)
                .setPositiveButton("确定", listener)
                .show();
    }

    public static void showTwoButtonDialog(Context context, String title, String content, String posiBtnText, View.OnClickListener posiBtnListener, String negaBtnText, View.OnClickListener negaBtnListener) {
        new CustomAlertDialog.Builder(context)
                .setTitle(title)
                .setContent(content)
                .setPositiveButton(posiBtnText, posiBtnListener)
                .setNegativeButton(negaBtnText, negaBtnListener)
                .show();
    }
}
