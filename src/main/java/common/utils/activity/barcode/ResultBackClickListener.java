/*
 * Toolbar navigation listener for the text result screen. A tap finishes TextScanResultActivity,
 * which returns to the screen below it.
 */
package common.utils.activity.barcode;

import android.view.View;

final class ResultBackClickListener implements View.OnClickListener {

    private final TextScanResultActivity activity;

    private ResultBackClickListener(TextScanResultActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TextScanResultActivity activity) {
        return new ResultBackClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
