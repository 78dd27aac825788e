/*
 * Turns a horizontal drag on the player into a seek. onInterceptTouch records the press and, on
 * moves, reports whether the accumulated motion counts as a horizontal swipe. handleTouch then
 * tracks moves, opens a SeekOverlay on the first qualifying move when the media has a positive
 * duration, and feeds it the distance from the press point. On release it seeks LivePlayerManager
 * to the overlay's progress, hides the overlay and reports a fast-forward or rewind event. All
 * gesture state lives in fields of the shared instance.
 */
package com.bravero.common.videosdk.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import com.bravero.base_utilities.ScreenUtils;
import com.qihoo.sdk.report.QHStatAgent;

import java.util.HashMap;

/**
 * description :  快进快退
 */

public class SeekGesture {
    public static SeekGesture instance = new SeekGesture();
    public float startX;
    public float startY;
    public float currentX;
    public float currentY;
    private float totalDx;
    private float totalDy;
    public float touchDownX;
    /**
     * Set on each move from the accumulated totals, so it can turn false again within a gesture.
     */
    public boolean seeking = false;
    SeekOverlay overlayController;

    public SeekGesture() {
    }

    public static SeekGesture getInstance() {
        return instance;
    }


    private SeekOverlay getOverlayController(Context context) {
        if (this.overlayController == null) {
            this.overlayController = new SeekOverlay((Activity) context);
        }
        return this.overlayController;
    }

    //记录触摸开始位置
    private void startGesture(float x, float y) {
        this.totalDx = this.totalDy = 0;
        this.startX = x;
        this.startY = y;
        this.seeking = false;
        this.touchDownX = x;
    }

    private void trackMovement(float x, float y) {
        this.currentX = x;
        this.currentY = y;
        // startX and startY are moved to the current point after every move, so these add up
        // per-move distances; moves of 8 then 6 px give a totalDx of 14.
        this.totalDx += Math.abs(this.currentX - startX);
        this.totalDy += Math.abs(this.currentY - startY);
        // Apart from the ratio, horizontal travel must also exceed 10 dp before the swipe counts.
        if (this.totalDx * 3 > this.totalDy && this.totalDx > ScreenUtils.dipToPxInt(10)) { // x方向总和的3倍要大于y方向总和，才认为是有效的滑动
            this.seeking = true;
        } else {
            this.seeking = false;
        }

    }

    public boolean onInterceptTouch(Context context, MotionEvent event) {
        switch (event.getAction()) {
            // Falls through to default, so a press only resets state and never intercepts.
            case MotionEvent.ACTION_DOWN:
                this.startGesture(event.getX(), event.getY());
            default:
                return false;
            case MotionEvent.ACTION_MOVE:
                this.trackMovement(event.getX(), event.getY());
                this.startX = this.currentX;
                this.startY = this.currentY;
                return this.seeking;
        }
    }

    public void handleTouch(Context context, MotionEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                this.trackMovement(event.getX(), event.getY());
                // With a duration of 0 or less, the overlay is never created, overlayController
                // stays null, and release then neither seeks nor reports.
                if (this.seeking && LivePlayerManager.getInstance().getDuration() > 0) {
                    if (!this.getOverlayController(context).isShowing()) {
                        // Besides returning the dialog, this reads the current position and
                        // duration, sets the seek step and shows the overlay.
                        this.getOverlayController(context).getOverlayDialog();
                    }
                    // The press point is passed, not the previous move, so the offset is measured
                    // from the start of the gesture.
                    this.getOverlayController(context).updateSeekPosition(event.getX(), this.touchDownX);
                }
                this.startX = this.currentX;
                this.startY = this.currentY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.overlayController != null) {
                    if (LivePlayerManager.getInstance() != null) {
                        // Progress is in whole seconds, and multiplying by 1000 gives
                        // milliseconds; 95 becomes 95000.
                        LivePlayerManager.getInstance().seekTo(this.overlayController.getProgress() * 1000);
                    }

                    this.getOverlayController(context).hide();
                    // Clearing the controller makes the next gesture build a fresh overlay.
                    this.overlayController = null;
                    HashMap<String, String> trackMap = new HashMap<>();
                    trackMap.put("from", VideoPlayerView.isFullScreen()?"2":"1");
                    // A release right of the press point reports video_ff, otherwise video_rewind,
                    // so a release at exactly the press X counts as rewind. The from value is 2 in
                    // full screen and 1 otherwise.
                    QHStatAgent.onEvent(context,event.getX() > this.touchDownX ?"video_ff":"video_rewind", trackMap);
                }
                break;
        }

    }

}
