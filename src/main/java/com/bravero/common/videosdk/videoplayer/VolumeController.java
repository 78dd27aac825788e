/*
 * Holds the level, maximum and icon for the volume or brightness overlay and shows them in an
 * OverlayDialog. The dialog is built from the layout on the first getVolumeDialog call. Setters
 * may run before the dialog exists: they store the value and apply it only once the views are
 * inflated. getVolumeDialog reapplies the stored maximum and level on every show.
 */
package com.bravero.common.videosdk.videoplayer;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bravero.common.videosdk.R;

public class VolumeController {
    private Activity activity;
    private OverlayDialog volumeDialog;
    private int maxVolume = 0;
    private int currentVolume = 0;
    private ImageView iconView;
    private ProgressBar progressBar;
    private int iconRes = 0;

    public VolumeController(Activity activity) {
        this.activity = activity;
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
        // 0 means no icon. Before the views exist the resource is only stored, and getVolumeDialog
        // does not apply it, so an icon shows only when set after the dialog is built.
        if (iconRes != 0 && this.iconView != null) {
            this.iconView.setImageDrawable(this.activity.getResources().getDrawable(iconRes));
        }

    }

    public void setMaxVolume(int maxVolume) {
        this.maxVolume = maxVolume;
        if (this.progressBar != null) {
            this.progressBar.setMax(maxVolume);
        }

    }

    public void setVolume(int currentVolume) {
        this.currentVolume = currentVolume;
        if (this.progressBar != null) {
            this.progressBar.setProgress(currentVolume);
        }

    }

    public OverlayDialog getVolumeDialog() {
        if (this.volumeDialog == null) {
            View view = LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.layout_volumemanage_box, null);
            this.iconView = (ImageView)view.findViewById(R.id.placeholder_img);
            this.progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
            this.volumeDialog = new OverlayDialog(this.activity, view);
        }

        // The maximum is set before the progress so that the level is not clamped by an old,
        // smaller maximum.
        this.progressBar.setMax(this.maxVolume);
        this.progressBar.setProgress(this.currentVolume);
        this.volumeDialog.setGravity(Gravity.CENTER);
        // A false flag leaves the window size unchanged.
        this.volumeDialog.setWidthMatchParent(false);
        this.volumeDialog.show();
        // The shared listener is installed again after each show, replacing the previous one.
        this.volumeDialog.setOnDismissListener(VolumeDismissListener.getInstance());
        return this.volumeDialog;
    }

    public void hide() {
        if (this.volumeDialog != null && this.volumeDialog.isShowing()) {
            this.volumeDialog.dismiss();
        }

    }

    public boolean isShowing() {
        return this.volumeDialog != null && this.volumeDialog.isShowing();
    }
}
