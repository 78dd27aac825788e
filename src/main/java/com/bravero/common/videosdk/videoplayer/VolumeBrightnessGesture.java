/*
 * Handles vertical drags in full screen. On the left half they change the window brightness and on
 * the right half the music stream volume, each with a VolumeController overlay showing the level.
 * onInterceptTouch records the press and reports whether the accumulated motion is mostly
 * vertical. While that holds, handleTouch applies the movement since the previous event, and it
 * hides the overlay on release. Brightness is kept in savedBrightness and written to the activity
 * window. Volume is tracked in units of 50 per stream step and written back to AudioManager as
 * whole steps. All state lives in the shared singleton.
 */
package com.bravero.common.videosdk.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.bravero.base_utilities.ScreenUtils;
import com.bravero.common.videosdk.R;

/**
 * description :  亮度和音量控制
 */

public class VolumeBrightnessGesture {
    public static VolumeBrightnessGesture instance = new VolumeBrightnessGesture();
    /**
     * -1 until getScreenBrightness reads it or setScreenBrightness sets it. Once
     * setScreenBrightness has run, it stays within 1..255.
     */
    public int savedBrightness = -1;
    /**
     * The tracked volume, in the same units as maxVolume: stream step times 50.
     */
    private float currentVolume = 0;
    /**
     * The cached maximum in stream steps times 50; -1 means it has not been read yet.
     */
    private int maxVolume = -1;
    public float startX;
    public float startY;
    public float currentX;
    public float currentY;
    /**
     * Set on each move from the accumulated totals, so it can turn false again within a gesture.
     */
    public boolean gestureActive = false;
    VolumeController overlayController;

    private VolumeBrightnessGesture() {
    }

    public static VolumeBrightnessGesture getInstance() {
        return instance;
    }

    private float totalDx;
    private float totalDy;

    private VolumeController getOverlayController(Context context) {
        if (this.overlayController == null) {
            this.overlayController = new VolumeController((Activity) context);
        }
        return this.overlayController;
    }

    //记录触摸开始位置
    private void startGesture(float x, float y) {
        this.totalDx = this.totalDy = 0;
        this.startX = x;
        this.startY = y;
        this.gestureActive = false;
    }

    //滑动过程中累计位移并判断是否为竖直滑动
    private void trackMovement(float x, float y) {
        this.currentX = x;
        this.currentY = y;
        // startX and startY are reset to the current point after every move, so these add up
        // per-move distances.
        this.totalDx += Math.abs(this.currentX - startX);
        this.totalDy += Math.abs(this.currentY - startY);
        // Vertical travel must also exceed 10 dp, so a short flick does not count even if it is
        // purely vertical.
        if (this.totalDx * 3 < this.totalDy && totalDy > ScreenUtils.dipToPxInt(10)) { // y方向总和要大于x方向总和的3倍，才认为是有效的滑动
            this.gestureActive = true;
        } else {
            this.gestureActive = false;
        }

    }


    public boolean onInterceptTouch(Context context, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Falls through to default, so a press only resets state and never intercepts.
                this.startGesture(event.getX(), event.getY());
            default:
                return false;
            case MotionEvent.ACTION_MOVE:
                this.trackMovement(event.getX(), event.getY());
                startX = currentX;
                startY = currentY;
                return this.gestureActive;
        }
    }


    public void handleTouch(Context context, MotionEvent event) {

        // Outside full screen every event is ignored, including release, so an open overlay is not
        // hidden here.
        if (!VideoPlayerView.isFullScreen() || event == null) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                this.trackMovement(event.getX(), event.getY());
                // Until the motion qualifies, the reference point just follows the finger, so no
                // change builds up.
                if (!this.gestureActive) {
                    startX = currentX;
                    startY = currentY;
                    break;
                }
                // Both the reference point and the current point must lie left of the screen
                // centre, and a startX of 0 is excluded.
                if (startX > 0 && startX < ScreenUtils.getScreenWidth() / 2 && event.getX() < ScreenUtils.getScreenWidth() / 2) {
                    if (!this.getOverlayController(context).isShowing()) {
                        // Brightness reuses the volume overlay with a 0..255 scale.
                        this.getOverlayController(context).setMaxVolume(255);
                        this.getOverlayController(context).setVolume(savedBrightness);
                        this.getOverlayController(context).getVolumeDialog();
                        this.getOverlayController(context).setIcon(R.drawable.lightmanage);
                    }

                    // Moving the finger up raises brightness by dy/5, rounded up: 12 px up from
                    // 100 gives ceil(102.4) = 103. A step that would pass 255 is skipped.
                    if (event.getY() - startY < 0) {
                        if (savedBrightness + Math.abs(event.getY() - startY) / 5 <= 255) {
                            setScreenBrightness((Activity) context, (int) Math.ceil(savedBrightness + Math.abs(event.getY() - startY) / 5));
                            this.getOverlayController(context).setIcon(R.drawable.lightmanage);
                            this.getOverlayController(context).setVolume(savedBrightness);
                        }
                    } else {
                        // Moving the finger down lowers brightness by dy/5, truncated: 12 px down
                        // from 100 gives 97. A step that would go below 0 is skipped.
                        if (savedBrightness - Math.abs(event.getY() - startY) / 5 >= 0) {
                            setScreenBrightness((Activity) context, (int) (savedBrightness + -Math.abs(event.getY() - startY) / 5));
                            this.getOverlayController(context).setIcon(R.drawable.lightmanage);
                            this.getOverlayController(context).setVolume(savedBrightness);
                        }
                    }
                }
                // Both points must lie right of the centre, so a move that crosses the middle
                // changes neither brightness nor volume.
                if (startX > ScreenUtils.getScreenWidth() / 2 && event.getX() > ScreenUtils.getScreenWidth() / 2) {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // Units are stream steps times 50; the tracked value is kept while it maps to the
                    // current stream step, so stream 4 (200) with a tracked 230 keeps 230.
                    currentVolume = (int) currentVolume / 50 == audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) ? currentVolume : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 50;
                    if (!this.getOverlayController(context).isShowing()) {
                        this.getOverlayController(context).setMaxVolume(this.getMaxVolume(context));
                        this.getOverlayController(context).setVolume((int) this.currentVolume);
                        this.getOverlayController(context).getVolumeDialog();
                        this.getOverlayController(context).setIcon(R.drawable.volumemanage);
                    }

                    // Volume moves one unit per pixel, so 50 px equals one stream step; 30 px up
                    // from 200 gives 230, still step 4. A move past the maximum is skipped.
                    if (event.getY() - startY < 0) {
                        if (currentVolume + Math.abs(event.getY() - startY) <= this.getMaxVolume(context)) {
                            setVolume(context, (int) (currentVolume + Math.abs(event.getY() - startY)));
                            // currentVolume now holds the value setVolume just stored, so any
                            // level above 0 unmutes the player.
                            if (currentVolume > 0) {
                                LivePlayerManager.getInstance().setMuted(false);
                                this.getOverlayController(context).setIcon(R.drawable.volumemanage);
                            }
                        }
                    } else {
                        // Reaching exactly 0 mutes. A move that would go below 0 is skipped
                        // entirely, so 20 with a 30 px drag down stays at 20.
                        if (currentVolume - Math.abs(event.getY() - startY) >= 0) {
                            setVolume(context, (int) (currentVolume + -Math.abs(event.getY() - startY)));
                            if (currentVolume == 0) {
                                LivePlayerManager.getInstance().setMuted(true);
                                this.getOverlayController(context).setIcon(R.drawable.volumemanage);
                            }
                        }
                    }
                }
                // Resets the reference point so that the next move applies only its own delta.
                startX = currentX;
                startY = currentY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // getOverlayController creates a controller when none exists, so it never returns
                // null here; hide does nothing if that dialog never showed.
                if (this.getOverlayController(context) != null) {
                    this.getOverlayController(context).hide();
                    this.overlayController = null;
                }
        }

    }


    /**
     * Returns the cached value unless force is set or nothing is cached yet. On any failure
     * reading the setting, it prints the stack trace and returns the previous cached value, which
     * may be -1.
     */
    public int getScreenBrightness(Activity activity, boolean force) {
        try {
            if (this.savedBrightness != -1 && !force) {
                return this.savedBrightness;
            }

            this.savedBrightness = Settings.System.getInt(activity.getContentResolver(), "screen_brightness");
            return this.savedBrightness;
        } catch (Exception e) {
            e.printStackTrace();
            return this.savedBrightness;
        }
    }

    public void setScreenBrightness(Activity activity, int brightness) {
        // Clamped to 1..255, so 300 becomes 255 and 0 becomes 1. The window gets the value as a
        // fraction of 255, so 128 gives about 0.502.
        this.savedBrightness = Math.min(Math.max(brightness, 1), 255);
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.screenBrightness = this.savedBrightness / 255.0F;
        activity.getWindow().setAttributes(attrs);
    }

    public void setVolume(Context context, int volume) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = this.getMaxVolume(context);
        // A value above the maximum is ignored entirely. The stream gets whole steps, so 230 sets
        // step 4 while 230 is kept as the tracked value.
        if (volume <= maxVolume) {
            this.currentVolume = volume;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume / 50, 0);
            this.getOverlayController(context).setVolume(volume);
        }
    }

    private int getMaxVolume(Context context) {
        if (this.maxVolume != -1) {
            return this.maxVolume;
        } else {
            // get max volume && set
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // 15 steps become 750, cached for the life of the singleton.
            this.maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 50;
            return this.maxVolume;

        }
    }
}
