/*
 * Handles the response of the QR-login request. It dismisses the progress dialog first, then
 * decides from the response's errno whether the bind worked.
 */
package common.utils.activity.barcode;

import android.app.ProgressDialog;

import com.bravero.base_utilities.ToastUtils;
import com.bravero.router.AppRouter;
import common.utils.model.ModelBase;

final class BindSuccessAction implements rx.functions.Action1 {

    private final BarcodeScanActivity activity;
    private final ProgressDialog dialog;

    private BindSuccessAction(BarcodeScanActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public static rx.functions.Action1 create(BarcodeScanActivity activity, ProgressDialog dialog) {
        return new BindSuccessAction(activity, dialog);
    }

    @Override
    public void call(Object result) {
        ModelBase base = (ModelBase) result;
        dialog.dismiss();
        // An errno of 0 counts as success: a toast is shown, the device page opens and the scan
        // screen closes. Any other errno shows the server's errmsg and leaves the screen open,
        // with scanning not restarted.
        if (base.getErrno() == 0) {
            ToastUtils.show("绑定成功");
            AppRouter.openPage(activity, "live", "my_live_device", null);
            activity.finish();
        } else {
            ToastUtils.show(base.getErrmsg());
        }
    }
}
