/*
 * Exercises the LivePlayerManager singleton under Robolectric. The network type is set through the
 * shadow ConnectivityManager, the streams are parsed from JSON that points at a local temp file,
 * and dialog buttons are clicked through ShadowDialog. Errors the manager reports are collected in
 * errors. The tests check that mobile data makes onStreamsLoaded ask first, that cancel reports 6
 * and confirm plays to the end event, and that moving from Wi-Fi to mobile pauses playback and
 * asks again. Because the manager is shared, setUp resets a static flag and tearDown removes the
 * listener and stops playback.
 */
package com.bravero.common.videosdk.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.common.videosdk.R;
import com.google.gson.Gson;

import common.utils.model.LiveChannelStreams;
import common.utils.utils.ContinuePlayDialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The manager's mobile-data prompt before playback, and the play-to-end flow through the
 * live-cloud player and PlayerCore.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivePlayerManagerTest {
    /**
     * A singleton, so state left by one test is seen by the next unless torn down.
     */
    private final LivePlayerManager manager = LivePlayerManager.getInstance();
    private final List<Integer> errors = new ArrayList<>();
    /**
     * Appends each error code in arrival order; the cancel test reads the first one.
     */
    private final Action1<Integer> errorListener = new Action1<Integer>() {
        @Override
        public void call(Integer error) {
            errors.add(error);
        }
    };
    private LiveChannelStreams streams;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The tracker is initialised before the activity below is built and set up.
        ActivityTracker.init(app);
        Robolectric.buildActivity(Activity.class).setup();
        // Resets the private static continuePlayed to false through reflection, so a value set by
        // an earlier test does not carry over.
        Field continued = ContinuePlayDialogUtils.class.getDeclaredField("continuePlayed");
        continued.setAccessible(true);
        continued.setBoolean(null, false);
        manager.addListener(errorListener);
        // One second of video at the player's nominal rate.
        File video = File.createTempFile("video", ".mp4");
        FileOutputStream out = new FileOutputStream(video);
        // 64 KB of zero bytes.
        out.write(new byte[64 * 1024]);
        out.close();
        // One stream whose URL is the temp file's absolute path.
        streams = new Gson().fromJson("{\"play_status\":\"3\",\"ts\":\"0\",\"video_stream\":[{\"stream_url\":\""
                + video.getAbsolutePath() + "\",\"stream_type\":2}]}", LiveChannelStreams.class);
    }

    @After
    public void tearDown() {
        manager.removeListener(errorListener);
        // Stops playback, then runs any tasks posted to the main looper before the next test.
        manager.stop();
        idle(0);
    }

    private static void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected, available network of the given type, with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** The player prepares on worker threads; waits until it plays. */
    private void waitUntilPlaying() throws InterruptedException {
        // Up to 200 rounds of 10 ms, about two seconds, pumping the main looper between sleeps.
        for (int i = 0; i < 200 && !manager.isPlaying(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(manager.isPlaying());
    }

    /**
     * The newest dialog must exist and be showing. Idling after the click runs whatever the click
     * posted.
     */
    private static void clickLatestDialog(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(buttonId).performClick();
        idle(0);
    }

    @Test
    public void mobileDataAsksFirstAndCancelReportsError6() {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        manager.onStreamsLoaded(streams, null);
        idle(0);

        clickLatestDialog(R.id.btn_cancel);

        // Cancel on the mobile-data prompt reports error code 6.
        assertEquals(6, (int) errors.get(0));
        assertFalse(manager.isPlaying());
    }

    @Test
    public void continueOnMobileDataPlaysToTheEnd() throws Exception {
        // A one-element array lets the anonymous Action0 count completions.
        final int[] completions = {0};
        Action0 onEnd = new Action0() {
            @Override
            public void call() {
                completions[0]++;
            }
        };
        manager.getPlaybackSubject().subscribe(onEnd);
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        manager.onStreamsLoaded(streams, null);
        idle(0);

        clickLatestDialog(R.id.btn_confirm);
        waitUntilPlaying();
        // 1500 ms of looper time, more than the one second of video the file is said to hold.
        idle(1500);

        // Removes the handler from the singleton's subject so it does not outlive the test.
        manager.getPlaybackSubject().unsubscribe(onEnd);
        assertTrue(completions[0] > 0);
        assertFalse(manager.isPlaying());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void leavingWifiPausesAndAsksBeforeResuming() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        manager.onStreamsLoaded(streams, null);
        waitUntilPlaying();
        // Kept so a dialog shown after the switch can be told apart from any earlier one.
        Dialog before = ShadowDialog.getLatestDialog();

        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // With mobile now active, the change pauses playback at once, as the next assert checks.
        manager.onNetworkChanged(null);
        assertTrue(manager.isPaused());
        // Runs everything due within 5 s, after which a new dialog must be showing.
        idle(5000);

        assertTrue(ShadowDialog.getLatestDialog() != before);
        clickLatestDialog(R.id.btn_confirm);
        assertTrue(manager.isPlaying());
    }
}
