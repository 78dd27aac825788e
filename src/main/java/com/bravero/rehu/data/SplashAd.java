package com.bravero.rehu.data;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.Md5Utils;
import com.bravero.base_utilities.NetworkUtils;
import com.bravero.rehu.RehuApi;
import com.bravero.rehu.prefs.CommonPreference;
import com.bravero.router.AppRouter;
import com.bravero.transmit.TaskStatus;
import com.bravero.transmit.TransmitQueue;
import com.bravero.download.HttpDownloadTask;

import common.utils.CommonWebViewActivity;
import common.utils.model.ModelBase;
import common.utils.model.SplashAdModel;
import common.utils.net.ServiceFactory;
import common.utils.prefs.AppSettings;
import common.utils.prefs.ConfigStore;
import common.utils.utils.ManifestUtils;
import common.utils.utils.tracker.EventTracker;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 启动闪屏页广告数据更新和展示
 */
public class SplashAd {
    /**
     * Set once in start() and not updated afterwards.
     */
    private boolean shouldShow;
    private e.i.e_2<Void, Void> subscription;
    private e.e_2<Void> stopSignal;

    AtomicReference<SplashAdModel> currentAd;
    AtomicReference<HttpDownloadTask> currentImageRequest;
    int countdownSeconds;

    /**
     * Maps SplashAdModel.click_type to its action. onClick ignores a type that has no entry here.
     */
    @SuppressWarnings("unchecked")
    private static final Map<Integer, e.c.d_2<Activity, SplashAdModel>> clickHandlers
            = new HashMap<Integer, e.c.d_2<Activity, SplashAdModel>>();

    static {
        clickHandlers.put(1, SplashAd::noOpClick);
        clickHandlers.put(2, SplashAd::openWebView);
        clickHandlers.put(3, SplashAd::openBrowser);
    }

    private SplashAd() {
        shouldShow = false;
        currentAd = new AtomicReference<SplashAdModel>(null);
        currentImageRequest = new AtomicReference<HttpDownloadTask>(null);
    }

    /**
     * Returns a fresh instance with nothing loaded. start() must run before show(), because
     * stopSignal is only assigned there.
     */
    public static SplashAd create() {
        return new SplashAd();
    }

    /**
     * Cached and remote ads both write currentAd. The cached one only fills an empty slot, while
     * the remote one overwrites, so a valid remote ad wins whichever finishes first.
     */
    public void start() {
        shouldShow = shouldShowOnLaunch();
        subscription = new e.i.d_2<>(e.i.b_2.<Void>o());
        stopSignal = subscription.e().j();

        loadCachedAds();
        fetchRemoteAds();
        loadWithTimeout();
    }

    /**
     * Clears currentAd, so a later onClick does nothing and show() falls back to the launcher.
     */
    public void stop() {
        if (subscription != null) {
            subscription.a((Void) null);
            subscription.a();
        }

        subscription = null;
        stopSignal = null;
        currentAd.set(null);
    }

    /**
     * Reads currentAd after 1000 ms. Both an ad and its image task must be present by then;
     * otherwise launcher runs at once and no ad is shown.
     */
    public void show(
            final e.c.b_2 launcher,
            final e.c.c_2<SplashAdModel> showAd, final e.c.c_2<Long> countdown) {

        e.e_2.b(1000, TimeUnit.MILLISECONDS)
                .e(stopSignal)
                .b(e.h.a_2.d())
                .a(e.a.b.a_2.a())
                .g(new e.c.o<Long, SplashAdModel>() {
                    @Override
                    public SplashAdModel call(Long aLong) {
                        return currentAd.get();
                    }
                })
                .a((SplashAdModel splashAdModel) -> {
                    if (splashAdModel != null && currentImageRequest.get() != null) {
                        EventTracker.track("app_covers", "start_with_cover", "1");
                        prepareAndShow(splashAdModel, launcher, showAd, countdown);
                    } else {
                        launcher.call();
                        EventTracker.track("app_covers", "start_with_cover", "0");
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Errors fall through to launcher.call(), so launching never depends on the ad finishing.
     */
    final void prepareAndShow(final SplashAdModel splashAdModel, final e.c.b_2 launcher,
                              final e.c.c_2<SplashAdModel> showAd,
                              final e.c.c_2<Long> countdown) {

        // wait until the ad image has been downloaded
        e.e_2.a(() -> TransmitQueue.getInstance().getState(currentImageRequest.get()) == TaskStatus.State.SUCCESSFUL
                        ? e.e_2.b(splashAdModel)
                        : e.e_2.a(50L, TimeUnit.MILLISECONDS, e.h.a_2.d())
                                .c(tick -> TransmitQueue.getInstance().getState(currentImageRequest.get())
                                        == TaskStatus.State.SUCCESSFUL)
                                .g(tick -> splashAdModel))
                .e(stopSignal)
                .e(2000, TimeUnit.MILLISECONDS)
                .a(model -> countdown(model, launcher, showAd, countdown),
                        throwable -> launcher.call());
    }

    /**
     * Shows the ad before the countdown starts. The shown time is capped at 10, plus one: showtime
     * 5 gives 6 and showtime 30 gives 11. A tick of 0 yields 6 in the first case.
     */
    final void countdown(final SplashAdModel splashAdModel, final e.c.b_2 launcher,
                         final e.c.c_2<SplashAdModel> showAd, final e.c.c_2<Long> countdown) {
        showAd.call(splashAdModel);

        countdownSeconds = Math.min(splashAdModel.showtime, 10) + 1;
        e.e_2.a(0, 1, TimeUnit.SECONDS)
                .c(countdownSeconds)
                .e(stopSignal)
                .a(e.a.b.a_2.a())
                .g(tick -> (long) countdownSeconds - tick)
                .c(launcher)
                .a(countdown, throwable -> launcher.call());
    }

    /**
     * Reads the JSON that fetchRemoteAds stored under "splash_ad_config". An empty or missing list
     * yields no ads.
     */
    @SuppressWarnings("unchecked")
    private e.e_2<SplashAdModel> fetchCachedAd() {
        return e.e_2.a(() -> e.e_2.b(ConfigStore.getInstance().getString("splash_ad_config"))
                .g(json -> new com.c.a.f().a(json, new com.c.a.c.a_2<List<SplashAdModel>>() {}.b()))
                .g(o -> (List<SplashAdModel>) o)
                .c(list -> list != null && !list.isEmpty())
                .e(list -> e.e_2.a(list)));
    }

    private void loadCachedAds() {
        fetchCachedAd()
                .e(stopSignal)
                .b(e.h.a_2.d())
                .a(e.h.a_2.d())
                .a(validAdFilter())
                .a(new e.c.c_2<SplashAdModel>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void  call(SplashAdModel splashAdModel) {
                        HttpDownloadTask task = new HttpDownloadTask(splashAdModel.image, SplashAd.getImagePath(splashAdModel.image),
                                HttpDownloadTask.FileExistsPolicy.RETURN_IF_FILE_EXIST, null);
                        TransmitQueue.getInstance().enqueue(task);
                        // compareAndSet keeps a remote ad that was already set from being replaced
                        // by the older cached one.
                        SplashAd.this.currentAd.compareAndSet(null, splashAdModel);
                        SplashAd.this.currentImageRequest.compareAndSet(null, task);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Without a context nothing is fetched: no request, no image prefetch and no config update.
     */
    @SuppressWarnings("unchecked")
    private void fetchRemoteAds() {
        Context context = ActivityTracker.getContext();
        if (context == null) return;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Screen size as "width_height", e.g. "1080_1920".
        String displayModel = displayMetrics.widthPixels + "_" + displayMetrics.heightPixels;

        // Only a response with errno 0 replaces the stored config and clears currentAd. If the new
        // list has no ad valid now, the cached ad is dropped too.
        e.e_2<SplashAdModel> model = ServiceFactory.createServiceForProtocol(11, RehuApi.class)
                .fetchSplashAds(displayModel)
                .b(e.h.a_2.d())
                .a(e.h.a_2.d())
                .c(base -> base.getErrno().intValue() == 0)
                .b(base -> ConfigStore.getInstance().putString("splash_ad_config", new com.c.a.f().a(base.getData())))
                .b(base -> currentAd.set(null))
                .g(ModelBase::getData)
                .c(list -> !list.isEmpty())
                .e(list -> e.e_2.a(list))
                .c(splashAdModel -> splashAdModel != null)
                .j();
        model.e(stopSignal)
                .a(validAdFilter())
                .a(splashAdModel -> {
                    HttpDownloadTask task = new HttpDownloadTask(splashAdModel.image, getImagePath(splashAdModel.image),
                            HttpDownloadTask.FileExistsPolicy.RETURN_IF_FILE_EXIST, null);
                    TransmitQueue.getInstance().enqueue(task);
                    currentAd.set(splashAdModel);
                    currentImageRequest.set(task);
                }, Throwable::printStackTrace);

        // a little later, also prefetch the images of ads that have not expired yet
        model.c(2000, TimeUnit.MILLISECONDS)
                .c(splashAdModel -> NetworkUtils.isWifi())
                .a(expiredAdFilter())
                .a(splashAdModel -> TransmitQueue.getInstance().enqueue(new HttpDownloadTask(splashAdModel.image,
                                getImagePath(splashAdModel.image), HttpDownloadTask.FileExistsPolicy.RETURN_IF_FILE_EXIST,
                                null)),
                        Throwable::printStackTrace);
    }

    // after a delay, deletes cached ad images that belong to no current ad
    private void loadWithTimeout() {
        // Keys are built with getImagePath and compared with File.getPath(). Both must come from
        // getAdDir, or every file would look orphaned and be deleted.
        fetchCachedAd()
                .d(10, TimeUnit.SECONDS, e.h.a_2.d())
                .b(e.h.a_2.d())
                .a(e.h.a_2.d())
                .a(expiredAdFilter())
                .m(splashAdModel -> getImagePath(splashAdModel.image))
                .c(map -> map != null)
                .a(adImages -> e.e_2.b(getAdDir())
                                .g(File::new)
                                .g(File::listFiles)
                                .c(files -> files != null && files.length > 0)
                                .e(files -> e.e_2.a(files))
                                .c(File::isFile)
                                .c(file -> !adImages.containsKey(file.getPath()))
                                .b(e.h.a_2.d())
                                .a(e.h.a_2.d())
                                .a(File::delete, Throwable::printStackTrace),
                        Throwable::printStackTrace);
    }

    // keeps the first ad that is currently within its display period
    private e.e_2.c_2<SplashAdModel, SplashAdModel> validAdFilter() {
        return observable -> observable
                .c(splashAdModel -> splashAdModel != null)
                .c(splashAdModel -> {
                    // starttime and endtime are in seconds since the epoch. The start is inclusive
                    // and the end exclusive: with endtime 200 the ad is not shown at 200.
                    long now = System.currentTimeMillis() / 1000L;
                    return now >= splashAdModel.starttime && now < splashAdModel.endtime;
                })
                .c(1);
    }

    // keeps the ads whose display period has not ended yet
    private e.e_2.c_2<SplashAdModel, SplashAdModel> expiredAdFilter() {
        return observable -> observable
                .c(splashAdModel -> splashAdModel != null)
                .c(splashAdModel -> System.currentTimeMillis() / 1000L < splashAdModel.endtime);
    }

    static String getAdDir() {
        Context context = ActivityTracker.getContext();
        if (context == null) return "";

        return context.getFilesDir().getAbsolutePath() + "/ad/";
    }

    /**
     * The same URL always maps to the same file name, so RETURN_IF_FILE_EXIST reuses an image
     * downloaded on an earlier launch.
     */
    public static String getImagePath(String imageUrl) {
        return getAdDir() + Md5Utils.md5OfString(imageUrl);
    }

    @SuppressWarnings("unchecked")
    public void onClick(Activity activity) {
        SplashAdModel splashAdModel = currentAd.get();
        // A null ad or an unknown click_type is ignored.
        if (splashAdModel != null && clickHandlers.get(splashAdModel.click_type) != null) {
            clickHandlers.get(splashAdModel.click_type).call(activity, splashAdModel);
        }
    }

    static void noOpClick(Activity activity, SplashAdModel splashAdModel) {
        // do nothing
    }

    static void openWebView(Activity activity, SplashAdModel splashAdModel) {
        // An empty url does nothing.
        if (!TextUtils.isEmpty(splashAdModel.url)) {
            CommonWebViewActivity.open(activity, splashAdModel.url);
        }
    }

    static void openBrowser(Activity activity, SplashAdModel splashAdModel) {
        if (!TextUtils.isEmpty(splashAdModel.url)) {
            AppRouter.open(activity, splashAdModel.url);
        }
    }

    public boolean isShouldShow() {
        return shouldShow;
    }

    /**
     * True on first open, or when the local guide page version is lower than the manifest one.
     * Equal or higher gives false.
     */
    private boolean shouldShowOnLaunch() {
        if (!CommonPreference.getInstance().isFirstOpen()) {
            int versionCodeLocal = AppSettings.getGuidePageVersionCode();
            int versionCodeServer = ManifestUtils.getGuidePageVersionCode();
            return versionCodeLocal == versionCodeServer ? false : versionCodeLocal < versionCodeServer;
        } else {
            return true;
        }
    }
}
