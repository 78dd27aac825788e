package com.bravero.common.videosdk.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravero.base_utilities.ActivityTracker;

import common.utils.utils.CommonUtils;
import common.utils.widget.GlideControl.GlideImageView;

import java.util.ArrayList;

import rx.functions.Action0;

/**
 * The view a screen places where a video plays. It stacks the surface container that
 * LivePlayerManager attaches its render view to, a DecoratorContainer with the decorators drawn
 * over the video (such as the control panel), and a placeholder image that covers both until
 * playback starts. One view at a time is active: play() moves the shared playback into it. Full
 * screen is one session at a time: enterFullScreen moves playback from the active view into
 * FullScreenPlayerActivity's view, together with its decorators, and exitFullScreen moves it back.
 * Seek drags work on the active view, volume and brightness drags in full screen only.
 */
public class VideoPlayerView extends FrameLayout {
    /** The view playback is attached to, inline or the full-screen one. */
    private static VideoPlayerView activeView;
    /** The inline view that entered full screen; playback returns to it on exit. */
    private static VideoPlayerView inlineView;
    private static FullScreenPlayerActivity fullScreenActivity;

    private final FrameLayout surfaceContainer;
    private final PlayerDecoratorContainer decoratorContainer;
    private final GlideImageView placeHolderView;
    private final Action0 startAction = PlayStartAction.create(this);
    private final Action0 stopAction = PlayStopAction.create(this);
    private ActivityTracker.ActivityListener brightnessListener;
    private boolean autoPlay = false;
    private boolean decoratorsBound = false;
    /** The gesture that took the current touch: 0 none, 1 seek, 2 volume or brightness. */
    private int touchGesture = 0;

    /**
     * The decorator container of a player view: it reports full screen while a full-screen
     * session is open, so that only seekable decorators bind there.
     */
    static class PlayerDecoratorContainer extends DecoratorContainer {
        PlayerDecoratorContainer(Context context) {
            super(context);
        }

        @Override
        protected boolean isFullScreen() {
            return VideoPlayerView.isFullScreen();
        }
    }

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.BLACK);

        surfaceContainer = new FrameLayout(context);
        addView(surfaceContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        decoratorContainer = new PlayerDecoratorContainer(context);
        decoratorContainer.setOnClickListener(PlayerClickListener.create(this));
        addView(decoratorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        placeHolderView = new GlideImageView(context);
        placeHolderView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        placeHolderView.setOnClickListener(PlayerAltClickListener.create(this));
        addView(placeHolderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static boolean isFullScreen() {
        return fullScreenActivity != null;
    }

    /**
     * Opens the full-screen player for the active view. The host activity pauses while the
     * full-screen one opens, so the manager ignores lifecycle events until it is created.
     */
    public static void enterFullScreen() {
        if (activeView == null || isFullScreen()) {
            return;
        }
        inlineView = activeView;
        LivePlayerManager.getInstance().setFrozen(true);
        FullScreenPlayerActivity.launch(CommonUtils.getActivity(activeView.getContext()), FullScreenSwitcher.create());
    }

    public static void exitFullScreen() {
        if (fullScreenActivity != null) {
            fullScreenActivity.close();
        }
    }

    /**
     * The full-screen activity is up: its view takes over playback and the inline view's
     * decorators. Its lifecycle is not bound to playback; the activity pauses and resumes it.
     */
    static void handleFullScreenCreated(FullScreenPlayerActivity activity) {
        fullScreenActivity = activity;
        LivePlayerManager.getInstance().setFrozen(false);
        LivePlayerManager.getInstance().recordFullscreen();
        VideoPlayerView fullView = activity.getVideoPlayerView();
        if (inlineView != null) {
            inlineView.unbindDecorators();
            for (PlayerDecorator decorator : new ArrayList<>(inlineView.decoratorContainer.getDecoratorList())) {
                fullView.decoratorContainer.addDecorator(decorator);
            }
        }
        fullView.attach(false);
        fullView.brightnessListener = BrightnessChangeListener.create(fullView);
        ActivityTracker.addActivityListener(fullView.brightnessListener, activity);
    }

    /**
     * The full-screen activity is closing: playback and the decorators go back to the inline view.
     */
    static void handleFullScreenClosed(FullScreenPlayerActivity activity) {
        VideoPlayerView fullView = activity.getVideoPlayerView();
        fullView.unbindDecorators();
        fullView.decoratorContainer.removeAllDecorators();
        fullScreenActivity = null;
        LivePlayerManager.getInstance().recordCommonScreen();
        if (inlineView != null) {
            inlineView.attach(true);
            inlineView = null;
        } else if (activeView == fullView) {
            activeView = null;
            LivePlayerManager.getInstance().attachView(null, false);
        }
    }

    public boolean isActive() {
        return activeView == this;
    }

    public boolean isPlaying() {
        return isActive() && LivePlayerManager.getInstance().isPlaying();
    }

    /**
     * Makes this the active view, taking playback's views from the one that had them.
     */
    public void play() {
        if (activeView != null && activeView != this) {
            activeView.unbindDecorators();
            activeView.placeHolderView.setVisibility(View.VISIBLE);
        }
        attach(true);
    }

    /**
     * bindLifecycle ties playback to this view's activity (pause, resume, and stop on destroy).
     */
    void attach(boolean bindLifecycle) {
        activeView = this;
        LivePlayerManager.getInstance().attachView(surfaceContainer, bindLifecycle);
        unbindDecorators();
        decoratorContainer.bindDecorators();
        decoratorsBound = true;
        LivePlayerManager manager = LivePlayerManager.getInstance();
        placeHolderView.setVisibility(manager.isPlaying() || manager.isPaused() ? View.GONE : View.VISIBLE);
    }

    private void unbindDecorators() {
        if (decoratorsBound) {
            decoratorContainer.unbindDecorators();
            decoratorsBound = false;
        }
    }

    /**
     * Gives up playback's views if this view has them; playback itself goes on.
     */
    public void reset() {
        if (isActive()) {
            activeView = null;
            LivePlayerManager.getInstance().attachView(null, false);
        }
        unbindDecorators();
        placeHolderView.setVisibility(View.VISIBLE);
    }

    /**
     * Stops playback if this view shows it, then resets.
     */
    public void stop() {
        LivePlayerManager manager = LivePlayerManager.getInstance();
        if (isActive() && (manager.isPlaying() || manager.isPaused())) {
            manager.stop();
        }
        reset();
    }

    /**
     * With autoPlay, the view becomes active as soon as it is attached to a window.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay && !isActive() && isAttachedToWindow()) {
            play();
        }
    }

    public void addDecorator(PlayerDecorator decorator) {
        decoratorContainer.addDecorator(decorator);
        if (decoratorsBound) {
            unbindDecorators();
            decoratorContainer.bindDecorators();
            decoratorsBound = true;
        }
    }

    /**
     * Replaces all decorators with this one.
     */
    public void setDecorator(PlayerDecorator decorator) {
        boolean bound = decoratorsBound;
        unbindDecorators();
        decoratorContainer.removeAllDecorators();
        decoratorContainer.addDecorator(decorator);
        if (bound) {
            decoratorContainer.bindDecorators();
            decoratorsBound = true;
        }
    }

    public void setPlaceHolderDrawable(Drawable drawable) {
        placeHolderView.setImageDrawable(drawable);
    }

    public void setPlaceHolderUrl(String url) {
        placeHolderView.loadUrl(url);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LivePlayerManager.getInstance().getPlaybackSubject().doOnPrepared(startAction).doOnCompletion(stopAction);
        if (autoPlay && !isActive()) {
            play();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        LivePlayerManager.getInstance().getPlaybackSubject().unsubscribe(startAction);
        LivePlayerManager.getInstance().getPlaybackSubject().unsubscribe(stopAction);
        super.onDetachedFromWindow();
    }

    void onPlayStart() {
        if (isActive()) {
            placeHolderView.setVisibility(View.GONE);
        }
    }

    void onPlayStop() {
        if (isActive()) {
            placeHolderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fits the surface to the video's aspect ratio, centred in this view.
     */
    void onVideoSizeChanged(int width, int height) {
        if (width <= 0 || height <= 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(getWidth() / (float) width, getHeight() / (float) height);
        surfaceContainer.setLayoutParams(new LayoutParams((int) (width * scale), (int) (height * scale), Gravity.CENTER));
    }

    /**
     * A tap on the video shows the control panel, or hides it when shown.
     */
    void onPlayerClick(View view) {
        if (decoratorContainer.isControlPanelShown()) {
            decoratorContainer.hideControlPanel(true);
        } else {
            decoratorContainer.showControlPanel(true, true);
        }
    }

    /**
     * A tap on the placeholder resumes playback that this view holds paused.
     */
    void onPlaceHolderClick(View view) {
        if (isActive() && LivePlayerManager.getInstance().isPaused()) {
            LivePlayerManager.getInstance().resume();
        }
    }

    /**
     * States of the full-screen activity: on resume (3) the brightness set by a drag is applied
     * again, on destroy (6) the listener goes.
     */
    void onActivityState(Activity activity, int state) {
        if (state == 3) {
            int brightness = VolumeBrightnessGesture.getInstance().savedBrightness;
            if (brightness > 0) {
                VolumeBrightnessGesture.getInstance().setScreenBrightness(activity, brightness);
            }
        } else if (state == 6 && brightnessListener != null) {
            ActivityTracker.removeActivityListener(brightnessListener);
            brightnessListener = null;
        }
    }

    /**
     * Every event goes to the gestures so they can track the drag; the first one that claims it
     * gets the rest of the touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isActive()) {
            return false;
        }
        Activity activity = CommonUtils.getActivity(getContext());
        boolean volume = isFullScreen() && VolumeBrightnessGesture.getInstance().onInterceptTouch(activity, event);
        boolean seek = SeekGesture.getInstance().onInterceptTouch(activity, event);
        touchGesture = volume ? 2 : (seek ? 1 : 0);
        return touchGesture != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Activity activity = CommonUtils.getActivity(getContext());
        int gesture = touchGesture;
        if (gesture == 1) {
            SeekGesture.getInstance().handleTouch(activity, event);
        } else if (gesture == 2) {
            VolumeBrightnessGesture.getInstance().handleTouch(activity, event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchGesture = 0;
        }
        return gesture != 0;
    }
}
