/*
 * Asks the user to confirm playback in a dialog that cannot be cancelled, unless confirmation is
 * not needed. Each button's listener runs its callback and then updates the shared continuePlayed
 * flag. One "continue" choice suppresses later dialogs until a "cancel" resets the flag.
 */
package common.utils.utils;

import android.content.Context;

import com.bravero.base.R;
import com.bravero.base_utilities.BTimeUtils;

import common.utils.utils.dialog.CustomAlertDialog;

import rx.functions.Action0;

public class ContinuePlayDialogUtils {

    /**
     * Written by the two click listeners and kept for the life of the process; once true,
     * showContinuePlayDialog calls continueCallback straight away.
     */
    static boolean continuePlayed = false;

    public static void showContinuePlayDialog(Context context, String content, Action0 continueCallback, Action0 cancelCallback) {
        // A null context also takes this path, so continueCallback must not be null; both
        // callbacks are called without a null check.
        if (!BTimeUtils.ScreenInfo.needPlayConfirm() || context == null || continuePlayed) {
            continueCallback.call();
            return;
        }

        new CustomAlertDialog.Builder(context)
                .setContent(content)
                .setPositiveButton(context.getString(R.string.dialog_button_continue_play), ContinueClickListener.create(continueCallback))
                .setNegativeButton(context.getString(R.string.dialog_button_cancel), CancelClickListener.create(cancelCallback))
                .setCancelable(false)
                .show();
    }
}
