/*
 * Shows a full-screen splash, optionally swaps in an ad image, then leaves for either the guide or
 * the home screen. If a home screen is already alive, the splash finishes itself at creation.
 * `SplashAd` is started while the layout is set up, gets three callbacks through `show`, and is
 * stopped in `onDestroy`. The `paused` flag, kept by `onPause` and `onResume` and read through
 * `isNotPaused`, lets the polling stream in `startCountDown` wait for the foreground before it
 * goes on.
 */
package com.bravero.rehu.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.hotvideo.R;
import com.bravero.rehu.data.SplashAd;
import com.bumptech.glide.Glide;

import common.utils.base.BaseActivity;
import common.utils.model.SplashAdModel;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    SplashAd splashPresenter = SplashAd.create();
    boolean paused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every tracked activity is checked, and the splash finishes once any `HomeActivity` is
        // still alive. `super.onCreate` must still run afterwards, because Android rejects an
        // `onCreate` that skips it.
        List<WeakReference<Activity>> activities = ActivityTracker.getAliveActivities();
        if (null != activities) {
            for (int i = 0; i < activities.size(); i++) {
                // Cleared weak references return null, and `instanceof` is false for null, so they
                // are skipped.
                Activity activity = activities.get(i).get();
                if (activity instanceof HomeActivity) {
                    this.finish();
                }
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        // The no-title feature must be requested before the content view is set, because Android
        // refuses window features after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        photoImage = (ImageView) findViewById(R.id.iv_photo);
        adImage = (ImageView) findViewById(R.id.iv_ad);
        skipContainer = findViewById(R.id.container_skip);
        countDownText = (TextView) findViewById(R.id.tv_count_down);
        // The presenter is started before `setupViews` passes it the callbacks through `show`.
        splashPresenter.start();
        setupViews();
    }

    private ImageView adImage;
    private ImageView photoImage;
    private View skipContainer;
    private TextView countDownText;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashPresenter.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    private void setupViews() {
        try {
            // If the font asset can't be loaded, the countdown keeps the default typeface.
            countDownText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/digital.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        skipContainer.setOnClickListener(SplashViewClickListener.create(this));
        adImage.setOnClickListener(SplashSecondViewClickListener.create(this));
        splashPresenter.show(SplashRunnableCallback.create(this), SplashAdLoadedCallback.create(this), SplashDelayCallback.create(this));
    }

    /**
     * Ad image click: opens the home screen, finishes the splash, then opens the ad's target.
     */
    void openAd(View v) {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // open the ad target once the home screen has been started
        rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(SplashStartCallback.create(this));
    }

    void updateCountDown(Long number) {
        // The shown value is one below the input. For example, 3 shows "2", while 1 gives 0 and
        // leaves the text unchanged, so the label never shows 0 or less.
        Long result = number - 1;
        if (result > 0) {
            countDownText.setText(String.valueOf(result));
        }
    }

    void showAd(SplashAdModel data) {
        try {
            // The skip control appears only when the ad allows skipping, and the placeholder photo
            // is hidden so the ad image takes its place.
            if (data.can_skip) {
                skipContainer.setVisibility(View.VISIBLE);
            }
            photoImage.setVisibility(View.GONE);
            adImage.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
        Glide.with(this).load(SplashAd.getImagePath(data.image)).centerCrop().dontAnimate().into(adImage);
        // After Glide is given the image, the ad fades from fully transparent to opaque over 300
        // ms.
        ObjectAnimator adFadeInAnimator = ObjectAnimator.ofFloat(adImage, "alpha", 0, 1);
        adFadeInAnimator.setDuration(300);
        adFadeInAnimator.start();
    }

    // leaves the splash screen as soon as the activity is no longer paused
    final void startCountDown() {
        // `just(0)` emits at once and `interval` then ticks every 100 ms on the main thread. The
        // filter drops values until one passes, and `first()` then delivers that single value and
        // ends. For example, if paused at the start, 0 is dropped, ticks go on until the filter
        // lets one through, and exactly one reaches the callback. `bindUntilEvent(DESTROY)` ends
        // the polling if the activity is destroyed first.
        rx.Observable.merge(rx.Observable.just(0), rx.Observable.interval(100L, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread()))
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY)).filter(SplashResultMapper.create(this)).first()
                .subscribe(SplashNumberCallback.create(this), SplashErrorLogger.getInstance());
    }

    /**
     * The emitted value is ignored; only the pause state decides.
     */
    Boolean isNotPaused(Number number) {
        return !paused;
    }

    /**
     * Leaves the splash for the guide or the home screen.
     */
    void leaveSplash(Number number) {
        // When the presenter reports it should show, the guide screen opens instead of the home
        // screen; either way the splash finishes and fades out.
        if (splashPresenter.isShouldShow()) {
            GuideActivity.start(this);
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
