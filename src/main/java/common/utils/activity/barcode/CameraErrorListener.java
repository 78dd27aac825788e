/*
 * Shows a camera start-failure dialog on the scan activity when the scan view reports error code 1
 * or 2.
 */
package common.utils.activity.barcode;

import com.bravero.barcodesdk.BarcodeScanView;

import common.utils.utils.dialog.DialogUtils;

final class CameraErrorListener implements BarcodeScanView.OnErrorListener {

    private final BarcodeScanActivity activity;

    private CameraErrorListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    public static BarcodeScanView.OnErrorListener create(BarcodeScanActivity activity) {
        return new CameraErrorListener(activity);
    }

    @Override
    public void onError(BarcodeScanView scanView, int errorCode) {
        // Every other error code is ignored here and leaves the screen as it is.
        if (errorCode == 1
                || errorCode == 2) {
            DialogUtils.showMessage(activity, "抱歉，相机启动出现问题",
                    null);
        }
    }
}
