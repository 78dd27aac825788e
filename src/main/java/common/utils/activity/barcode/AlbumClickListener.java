/*
 * Opens the system picker for images when the album control is tapped, but only once the scan
 * screen's collapsible cover is fully unfolded. The chosen picture comes back to
 * BarcodeScanActivity.onActivityResult under the picture request code.
 */
package common.utils.activity.barcode;

import android.content.Intent;
import android.view.View;

import com.bravero.barcodesdk.CollapsibleView;

final class AlbumClickListener implements View.OnClickListener {

    private final BarcodeScanActivity activity;

    private AlbumClickListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BarcodeScanActivity activity) {
        return new AlbumClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        try {
            // Taps while the cover is in any other state are dropped silently.
            if (activity.unfoldableView.getState() == CollapsibleView.State.UNFOLDED) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                activity.startActivityForResult(intent,
                        BarcodeScanActivity.REQUEST_CODE_CHOOSE_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
