/*
 * Starts scanning when the cover's unfold animation finishes. BarcodeScanActivity registers it
 * only when the view is prepared while the cover is still folded, and clears it in onStop.
 */
package common.utils.activity.barcode;

import com.bravero.barcodesdk.CollapsibleView;

final class ScanStartListener implements CollapsibleView.OnUnfoldProgressListener {

    private final BarcodeScanActivity activity;

    private ScanStartListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    public static CollapsibleView.OnUnfoldProgressListener create(BarcodeScanActivity activity) {
        return new ScanStartListener(activity);
    }

    @Override
    public void onUnfoldFinished() {
        activity.startScanning();
    }
}
