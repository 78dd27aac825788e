/*
 * Handles a failed QR-login request. It shows a network-error toast, prints the stack trace and
 * dismisses the progress dialog, and the scan screen stays open without restarting the scan.
 */
package common.utils.activity.barcode;

import android.app.ProgressDialog;

import com.bravero.base_utilities.ToastUtils;
import com.bravero.resources.R;

final class BindErrorAction implements rx.functions.Action1 {

    private final ProgressDialog dialog;

    private BindErrorAction(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static rx.functions.Action1 create(ProgressDialog dialog) {
        return new BindErrorAction(dialog);
    }

    @Override
    public void call(Object result) {
        // Rx passes the failure in as a Throwable, so this cast holds for the error path.
        Throwable error = (Throwable) result;
        ToastUtils.show(R.string.net_error);
        error.printStackTrace();
        dialog.dismiss();
    }
}
