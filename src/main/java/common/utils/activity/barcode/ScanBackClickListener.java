/*
 * Toolbar navigation listener for the scan screen. A tap calls the activity's finish override,
 * which also releases the scan manager.
 */
package common.utils.activity.barcode;

import android.view.View;

final class ScanBackClickListener implements View.OnClickListener {

    private final BarcodeScanActivity activity;

    private ScanBackClickListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BarcodeScanActivity activity) {
        return new ScanBackClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
