/*
 * Full-screen player activity started through launch, which stores the caller's listener in the
 * static current and notifies it when the activity is created and when it is closed. A second
 * launch is ignored until back or close clears current. When the activity leaves the foreground
 * without a user close, it pauses the shared LivePlayerManager, and on return it resumes playback
 * only if it had been playing.
 */
package com.bravero.common.videosdk.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.bravero.common.videosdk.R;

import common.utils.utils.CommonUtils;

public class FullScreenPlayerActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity {
    public static interface FullScreenListener {
        void onCreated(FullScreenPlayerActivity activity);
        void onClosed(FullScreenPlayerActivity activity);
    }

    /**
     * Static, so it is shared across instances; non-null while a full-screen session is open.
     */
    private static FullScreenListener current;

    private boolean closedByUser = false;
    private boolean wasPlayingOnPause = false;

    /**
     * Both the intent flag and overridePendingTransition(0, 0) turn off the transition animation.
     */
    public static void launch(Activity context, FullScreenListener listener) {
        if (current == null) {
            current = listener;
            Intent intent = new Intent(context, FullScreenPlayerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
            context.overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.DayModeTheme);

        // The status bar is hidden and the layout extended only on devices without a navigation
        // bar.
        if (!CommonUtils.hasNavigationBar(FullScreenPlayerActivity.this)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
        VolumeBrightnessGesture.getInstance().getScreenBrightness(this, true);

        // The content view is set before onCreated runs, so the listener can reach the player
        // through getVideoPlayerView.
        setContentView(R.layout.activity_full_screen_player);

        if (current != null) {
            current.onCreated(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After a user close the player is left running, so playback is not paused just because
        // this activity is leaving.
        if (!closedByUser) {
            wasPlayingOnPause = !LivePlayerManager.getInstance().isPaused();
            if (!LivePlayerManager.getInstance().isPaused()) {
                LivePlayerManager.getInstance().pause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, if the player was already paused before onPause, wasPlayingOnPause is false
        // and it stays paused here.
        if (LivePlayerManager.getInstance().isPaused() && wasPlayingOnPause) {
            LivePlayerManager.getInstance().resume();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; closedByUser is then set before onPause runs, so playback
        // is not paused.
        super.onBackPressed();
        closedByUser = true;
        if (current != null) {
            current.onClosed(this);
            current = null;
        }
    }

    /**
     * Closes the activity from code with the same listener notification and clearing as the back
     * button.
     */
    public void close() {
        closedByUser = true;
        if (current != null) {
            current.onClosed(this);
            current = null;
        }
        finish();
    }

    /**
     * Returns null if called before onCreate has set the content view.
     */
    public VideoPlayerView getVideoPlayerView() {
        return (VideoPlayerView) findViewById(R.id.video_player_view);
    }
}
