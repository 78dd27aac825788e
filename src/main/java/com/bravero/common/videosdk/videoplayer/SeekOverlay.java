/*
 * Shows a small dialog with a direction icon, a progress bar in seconds and current and total
 * times while the user drags to seek. getOverlayDialog must run before updateSeekPosition, because
 * it inflates the views. On every call it also rereads position and duration from
 * LivePlayerManager and picks the seek step. updateSeekPosition maps the horizontal drag, as a
 * fraction of screen width, to an offset of at most one step either side of the starting position.
 * getProgress returns the chosen second for the caller to seek to.
 */
package com.bravero.common.videosdk.videoplayer;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravero.base_utilities.ScreenUtils;
import com.bravero.common.videosdk.R;

public class SeekOverlay {

    private Activity activity;
    private OverlayDialog overlayDialog;
    /**
     * Both values are whole seconds, refreshed by initSeekRange each time the dialog is shown.
     */
    private int durationSeconds = 0;
    private int currentPositionSeconds = 0;
    private ImageView iconView;
    private ProgressBar progressBar;
    private TextView durationView;
    private TextView currentTimeView;
    /**
     * The number of seconds that a drag across the full screen width moves the position.
     */
    private int seekStep;

    public SeekOverlay(Activity activity) {
        this.activity = activity;
    }

    public int getProgress() {
        // Returns 0 until the dialog has been built.
        return this.progressBar == null ? 0 : this.progressBar.getProgress();
    }

    public void updateSeekPosition(float touchUpX, float touchDownX) {
        // The fraction of the screen width dragged: 540 px on a 1080 px screen gives 0.5, which
        // with a 60 s step adds 30 s.
        double delta = (touchUpX - touchDownX) / ScreenUtils.getScreenWidth();
        int newPosition = this.clampPosition((double) this.currentPositionSeconds + delta * (double) this.seekStep);
        int progress = this.getProgress();
        // Direction is judged against the bar's last value, not the start, and an unchanged value
        // keeps the current icon.
        if (newPosition - progress > 0) {
            this.iconView.setImageResource(R.drawable.video_fast);
        } else if (newPosition - progress < 0) {
            this.iconView.setImageResource(R.drawable.video_rewind);
        }

        this.updateProgressView(newPosition);
    }

    public OverlayDialog getOverlayDialog() {
        if (this.overlayDialog == null) {
            View view = LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.layout_video_fastforward_box, null);
            this.iconView = (ImageView) view.findViewById(R.id.placeholder_img);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            this.currentTimeView = (TextView) view.findViewById(R.id.video_current_position);
            this.durationView = (TextView) view.findViewById(R.id.video_duration);
            this.overlayDialog = new OverlayDialog(this.activity, view);
        }

        // Runs on every call, not just the first, so each gesture starts from the live position
        // and duration.
        this.initSeekRange();
        this.updateProgressView(this.currentPositionSeconds);
        if (VideoPlayerView.isFullScreen()) {
            this.overlayDialog.setGravity(Gravity.CENTER);
        } else {
            this.overlayDialog.setGravity(Gravity.TOP);
            // Outside full screen it is pinned near the top, 56 + 53 dp down.
            this.overlayDialog.setPosition(0, ScreenUtils.dipToPxInt(56.0F) + ScreenUtils.dipToPxInt(53.0F));
        }

        this.overlayDialog.setSize(ScreenUtils.dipToPxInt(124.0F), ScreenUtils.dipToPxInt(68.0F));
        this.overlayDialog.show();
        // The shared listener is installed again after each show, replacing the previous one.
        this.overlayDialog.setOnDismissListener(SeekDismissListener.getInstance());
        return this.overlayDialog;
    }

    public void hide() {
        if (this.overlayDialog != null && this.overlayDialog.isShowing()) {
            this.overlayDialog.dismiss();
        }

    }

    public boolean isShowing() {
        return this.overlayDialog != null && this.overlayDialog.isShowing();
    }

    private void initSeekRange() {
        this.currentPositionSeconds = LivePlayerManager.getInstance().getCurrentPosition() / 1000;
        this.durationSeconds = LivePlayerManager.getInstance().getDuration() / 1000;
        // The bar maximum is the duration in whole seconds; 3725000 ms gives 3725.
        this.progressBar.setMax(this.durationSeconds);
        // Longer media get larger steps: 600 s uses 60, 2000 s uses 180, and 7140 s or more uses
        // 1200.
        if (this.durationSeconds < 840) {
            this.seekStep = 60;
        } else if (this.durationSeconds < 1740) {
            this.seekStep = 120;
        } else if (this.durationSeconds < 3540) {
            this.seekStep = 180;
        } else if (this.durationSeconds < 7140) {
            this.seekStep = 300;
        } else {
            this.seekStep = 1200;
        }

    }

    private int clampPosition(double position) {
        // Holds the result within one step of the start and within 0..duration. With start 100,
        // step 60 and duration 130, a raw 200 becomes 130 and a raw 10 becomes 40.
        double upperBound = (double) Math.min(this.durationSeconds, this.currentPositionSeconds + this.seekStep);
        return (int) Math.min(Math.max(position, (double) Math.max(0, this.currentPositionSeconds - this.seekStep)), upperBound);
    }

    private void updateProgressView(int position) {
        this.progressBar.setProgress(position);
        // The duration text carries a leading slash so that it reads after the current time.
        this.durationView.setText(this.formatTime(this.durationSeconds, true));
        this.currentTimeView.setText(this.formatTime(position, false));
    }

    private String formatTime(int totalSeconds, boolean withSlash) {
        // Splits into two-digit hours, minutes and seconds: 3725 gives 01:02:05, or /01:02:05 with
        // the slash.
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds - hours * 3600) / 60;
        int seconds = totalSeconds - hours * 3600 - minutes * 60;
        return String.format(withSlash ? "/%02d:%02d:%02d" : "%02d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)});
    }
}
