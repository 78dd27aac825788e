/*
 * Picks the splash ad to show at launch, shows it with a countdown and handles clicks on it.
 * start() creates a stop subject and starts three things: a cached-config loader, a server loader
 * and a delayed cleanup. The server loader saves the ad list for later launches and lets its first
 * in-window ad replace the cached one. Each loader that takes an ad queues its image download and
 * records both the ad and the download task in the two atomic fields. show() reads those fields,
 * waits a bounded time for the image, then runs the countdown and finally the launcher callback.
 * stop() ends every chain built with takeUntil(stopSignal), so show() belongs between start() and
 * stop().
 */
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
import com.bravero.transmit.TransmitTask;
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
     * Set once by start() from first-open and guide-version state; false before start().
     */
    private boolean shouldShow;
    /**
     * Stop subject: stop() emits once on it and then completes it. The SerializedSubject wrapper
     * serializes calls made from different threads.
     */
    private rx.subjects.Subject<Void, Void> subscription;
    /**
     * Shared view of the subject, passed to takeUntil in each chain that must end on stop(). It is
     * null before start() and after stop().
     */
    private rx.Observable<Void> stopSignal;

    /**
     * The ad picked for this launch. The cached loader sets it only when empty, the server loader
     * overwrites it, a good server response clears it first, and stop() clears it.
     */
    AtomicReference<SplashAdModel> currentAd;
    /**
     * Download task for the picked ad's image, polled while waiting and checked by showLoadedAd;
     * stop() does not clear it.
     */
    AtomicReference<HttpDownloadTask> currentImageRequest;
    /**
     * Number of countdown values, set in countdown() and read by its mapper on the main thread.
     */
    int countdownSeconds;

    /**
     * Maps an ad's click_type to its click handler; onClick does nothing for a type missing here.
     */
    @SuppressWarnings("unchecked")
    private static final Map<Integer, rx.functions.Action2<Activity, SplashAdModel>> clickHandlers
            = new HashMap<Integer, rx.functions.Action2<Activity, SplashAdModel>>();

    static {
        clickHandlers.put(1, ActivitySplashAdAction.getInstance());
        clickHandlers.put(2, ActivitySplashAdCloser.getInstance());
        clickHandlers.put(3, ActivitySplashAdOpener.getInstance());
    }

    private SplashAd() {
        shouldShow = false;
        currentAd = new AtomicReference<SplashAdModel>(null);
        currentImageRequest = new AtomicReference<HttpDownloadTask>(null);
    }

    public static SplashAd create() {
        return new SplashAd();
    }

    /**
     * Order matters: the subject and stopSignal must exist before loadCachedAds and
     * fetchRemoteAds, which pass stopSignal to takeUntil.
     */
    public void start() {
        shouldShow = shouldShowOnLaunch();
        subscription = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.<Void>create());
        stopSignal = subscription.asObservable().share();

        loadCachedAds();
        fetchRemoteAds();
        loadWithTimeout();
    }

    public void stop() {
        if (subscription != null) {
            // Emitting completes each takeUntil(stopSignal) chain, so a running countdown still
            // reaches its doOnTerminate and runs launcher.
            subscription.onNext((Void) null);
            subscription.onCompleted();
        }

        // Nulling the subject makes a second stop() do nothing; a later start() builds a fresh
        // subject.
        subscription = null;
        stopSignal = null;
        currentAd.set(null);
    }

    public void show(
            final rx.functions.Action0 launcher,
            final rx.functions.Action1<SplashAdModel> showAd, final rx.functions.Action1<Long> countdown) {

        // The one-second timer gives the loaders started by start() time to fill currentAd before
        // the flow decides. If stop() fires first, the chain completes without emitting and no
        // callback runs.
        rx.Observable.timer(1000, TimeUnit.MILLISECONDS)
                .takeUntil(stopSignal)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(LongMapper.create(this))
                .subscribe(SplashAdFlowAction.create(this, launcher, showAd, countdown), ErrorNotifier.getInstance());
    }

    /**
     * Read after the first second of the splash: the ad then in currentAd, or null.
     */
    static SplashAdModel findAdById(SplashAd owner, Long tick) {
                        return owner.currentAd.get();
    }

    /**
     * Shows the ad loaded in the first second, or runs launcher at once when there is none.
     */
    static void showLoadedAd(SplashAd owner, rx.functions.Action0 launcher, rx.functions.Action1<SplashAdModel> showAd,
                             rx.functions.Action1<Long> countdown, SplashAdModel splashAdModel) {
                    // Both fields are checked because each loader sets the ad and its task in two
                    // separate steps, and consumeModelBaseOwner clears only the ad, so either can
                    // be missing alone.
                    if (splashAdModel != null && owner.currentImageRequest.get() != null) {
                        EventTracker.recordEventField("app_covers", "start_with_cover", "1");
                        owner.prepareAndShow(splashAdModel, launcher, showAd, countdown);
                    } else {
                        launcher.call();
                        EventTracker.recordEventField("app_covers", "start_with_cover", "0");
                    }
    }

    /**
     * The wait before deciding is the one-second timer in show() plus at most 2000 ms here. If the
     * image is not ready by then, a TimeoutException goes to the error action built from launcher.
     * takeUntil sits before timeout, so stop() completes the chain rather than letting it time
     * out.
     */
    final void prepareAndShow(final SplashAdModel splashAdModel, final rx.functions.Action0 launcher,
                              final rx.functions.Action1<SplashAdModel> showAd,
                              final rx.functions.Action1<Long> countdown) {

        // wait until the ad image has been downloaded
        rx.Observable.defer(SplashAdCallable.create(this, splashAdModel))
                .takeUntil(stopSignal)
                .timeout(2000, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SplashAdFlowActionB.create(this, launcher, showAd, countdown),
                        ErrorForwardAction.create(launcher));
    }

    /**
     * The ad at once when its image is downloaded, else the ad on the first 50 ms tick that finds
     * the download done.
     */
    @SuppressWarnings("unchecked")
    static rx.Observable<SplashAdModel> loadImage(SplashAd owner, SplashAdModel splashAdModel) {
        // Each poll reads currentImageRequest again, so it follows whatever task is current at
        // that tick, not one captured when the poll began. Polling runs on the io scheduler.
        return TransmitQueue.getInstance().getState(owner.currentImageRequest.get()) == TransmitTask.State.SUCCESSFUL
                        ? rx.Observable.just(splashAdModel)
                        : rx.Observable.interval(50L, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.io())
                                .filter(LongMapperB.create(owner))
                                .take(1)
                                .map(SplashAdLongMapper.create(splashAdModel));
    }

    static Boolean isImageDownloaded(SplashAd owner, Long tick) {
        return TransmitQueue.getInstance().getState(owner.currentImageRequest.get())
                                        == TransmitTask.State.SUCCESSFUL;
    }

    /**
     * Ignores the poll tick and returns the ad captured when polling started.
     */
    static SplashAdModel matchAdId(SplashAdModel splashAdModel, Long tick) {
        return splashAdModel;
    }

    final void countdown(final SplashAdModel splashAdModel, final rx.functions.Action0 launcher,
                         final rx.functions.Action1<SplashAdModel> showAd, final rx.functions.Action1<Long> countdown) {
        // showAd runs first so the ad is on screen when the first countdown value arrives.
        showAd.call(splashAdModel);

        // The ad's showtime is capped at 10, plus one. For example, showtime 3 gives 4 and emits
        // 4, 3, 2, 1 about three seconds apart in total; showtime 0 gives one value, 1; showtime
        // -1 gives 0, so the chain ends at once.
        countdownSeconds = Math.min(splashAdModel.showtime, 10) + 1;
        // The interval's first tick is immediate. doOnTerminate sits after takeUntil, so launcher
        // runs both when the count ends and when stop() cuts it short.
        rx.Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countdownSeconds)
                .takeUntil(stopSignal)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(tick -> (long) countdownSeconds - tick)
                .doOnTerminate(launcher)
                .subscribe(countdown, ErrorForwardActionB.create(launcher));
    }

    @SuppressWarnings("unchecked")
    private rx.Observable<SplashAdModel> fetchCachedAd() {
        // defer reads the config at each subscription on the subscriber's scheduler, not when this
        // method is called.
        return rx.Observable.defer(NoArgCallable.create(this));
    }

    @SuppressWarnings("unchecked")
    static rx.Observable<SplashAdModel> fetchCachedAd(SplashAd owner) {
        // owner is not used. Gson returns null for a null or empty JSON string, so the list check
        // that follows has to accept null.
        return rx.Observable.just(ConfigStore.getInstance().getString("splash_ad_config"))
                .map(json -> new com.google.gson.Gson().fromJson(json, new com.google.gson.reflect.TypeToken<List<SplashAdModel>>() {}.getType()))
                .map(ObjectMapper.getInstance())
                .filter(ListFilter.getInstance())
                .flatMap(ListToObservableB.getInstance());
    }

    static Object passThrough(Object o) {
        // An unchecked cast only; the same object comes back.
        return (List<SplashAdModel>) o;
    }

    static Boolean filterList(List<?> list) {
        // Guards the parsed config, which is null when nothing was stored.
        return list != null && !list.isEmpty();
    }

    static Boolean isNotEmpty(List<?> list) {
        // No null check here: callers must pass a non-null list.
        return !list.isEmpty();
    }

    /**
     * Subscribes and observes on the io scheduler.
     */
    static <T> rx.Observable<T> onIoThreads(rx.Observable<T> observable) {
        return observable
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io());
    }

    private void loadCachedAds() {
        // Only the first cached ad inside its show window goes on. The config read runs on io and
        // stops early on stop().
        fetchCachedAd()
                .takeUntil(stopSignal)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .compose(validAdFilter())
                .subscribe(SplashAdOwnerConsumer.create(this), ErrorReporter.getInstance());
    }

    /**
     * Starts the cached ad's image download and takes the ad unless a remote one came first.
     */
    static void consumeSplashAd(SplashAd owner, SplashAdModel splashAdModel) {
                        // The image file is named by the MD5 of its URL inside the ad folder, the
                        // same path the cleanup in loadWithTimeout treats as in use.
                        HttpDownloadTask task = new HttpDownloadTask(splashAdModel.image, SplashAd.getImagePath(splashAdModel.image),
                                HttpDownloadTask.FileExistsPolicy.RETURN_IF_FILE_EXIST, null);
                        // The download is queued even when the ad below is not taken because a
                        // server ad got there first.
                        TransmitQueue.getInstance().enqueue(task);
                        // Each field uses its own compareAndSet, so a server ad set earlier is
                        // kept and an existing task is not replaced.
                        owner.currentAd.compareAndSet(null, splashAdModel);
                        owner.currentImageRequest.compareAndSet(null, task);
    }

    @SuppressWarnings("unchecked")
    private void fetchRemoteAds() {
        Context context = ActivityTracker.getContext();
        // Without a context no request is made, so only a cached ad can show.
        if (context == null) return;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Screen size in pixels as width_height; for example, 1080 by 1920 gives 1080_1920.
        String displayModel = displayMetrics.widthPixels + "_" + displayMetrics.heightPixels;

        // Only responses with errno 0 go on. share() lets the two subscriptions below use one
        // request; the second has no takeUntil, so it keeps running after stop().
        rx.Observable<SplashAdModel> model = ServiceFactory.createServiceForProtocol(11, RehuApi.class)
                .fetchSplashAds(displayModel)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .filter(base -> base.getErrno().intValue() == 0)
                .doOnNext(ModelBaseConsumer.getInstance())
                .doOnNext(ModelBaseOwnerConsumer.create(this))
                .map(ModelBaseDataMapper.getInstance())
                .filter(ListMapper.getInstance())
                .flatMap(ListToObservable.getInstance())
                .filter(SplashAdMapper.getInstance())
                .share();
        model.takeUntil(stopSignal)
                .compose(validAdFilter())
                .subscribe(splashAdModel -> {
                    HttpDownloadTask task = new HttpDownloadTask(splashAdModel.image, getImagePath(splashAdModel.image),
                            HttpDownloadTask.FileExistsPolicy.RETURN_IF_FILE_EXIST, null);
                    TransmitQueue.getInstance().enqueue(task);
                    // set, not compareAndSet, so a server ad replaces any cached one.
                    currentAd.set(splashAdModel);
                    currentImageRequest.set(task);
                }, ErrorTracer.getInstance());

        // a little later, also prefetch the images of ads that have not expired yet
        model.delay(2000, TimeUnit.MILLISECONDS)
                .filter(SplashAdEventMapper.getInstance())
                .compose(expiredAdFilter())
                .subscribe(SplashAdCleanupAction.getInstance(),
                        ExceptionLogger.getInstance());
    }

    /**
     * Stores the ad list of a good response as the cached config for later launches.
     */
    static void consumeModelBase(ModelBase<List<SplashAdModel>> base) {
        // fetchCachedAd parses this same key on later launches and in the 10-second cleanup.
        ConfigStore.getInstance().putString("splash_ad_config", new com.google.gson.Gson().toJson(base.getData()));
    }

    static void consumeModelBaseOwner(SplashAd owner, ModelBase<List<SplashAdModel>> base) {
        // Clears the cached pick when a good response arrives. If that response holds no ad inside
        // its window, showLoadedAd finds no ad and launches at once.
        owner.currentAd.set(null);
    }

    static Boolean isPresent(SplashAdModel splashAdModel) {
        return splashAdModel != null;
    }

    static Boolean isOnWifi(SplashAdModel splashAdModel) {
        // The ad is ignored; only the network type decides.
        return NetworkUtils.isWifi();
    }

    static void prefetchImage(SplashAdModel splashAdModel) {
        TransmitQueue.getInstance().enqueue(new HttpDownloadTask(splashAdModel.image,
                                getImagePath(splashAdModel.image), HttpDownloadTask.FileExistsPolicy.RETURN_IF_FILE_EXIST,
                                null));
    }

    // after a delay, deletes cached ad images that belong to no current ad
    private void loadWithTimeout() {
        // Runs 10 s after start() on io, with no tie to stop(). It reads the config then, so a
        // list saved by fetchRemoteAds by that time is the one kept. toMap emits even when no ad
        // passes, giving an empty map that matches no file.
        fetchCachedAd()
                .delaySubscription(10, TimeUnit.SECONDS, rx.schedulers.Schedulers.io())
                .compose(ObservableResultMapper.getInstance())
                .compose(expiredAdFilter())
                .toMap(SplashAdNameMapper.getInstance())
                .filter(MapMapper.getInstance())
                .subscribe(MapConsumer.getInstance(),
                        ThrowableLogger.getInstance());
    }

    static String mapAdName(SplashAdModel splashAdModel) {
        // Keys are full image paths so lookupFile can compare them with File.getPath().
        return getImagePath(splashAdModel.image);
    }

    static Boolean mapMap(Map<?, ?> map) {
        return map != null;
    }

    /**
     * Deletes the files in the ad folder whose path is no key of adImages.
     */
    static void consumeMap(Map<?, ?> adImages) {
        rx.Observable.just(getAdDir())
                                .map(PathToFileMapper.getInstance())
                                .map(FileListFunc.getInstance())
                                .filter(FileArrayMapper.getInstance())
                                .flatMap(FileArrayToObservable.getInstance())
                                .filter(IsFileFunc.getInstance())
                                .filter(FileMapLookup.create(adImages))
                                .compose(ObservableTransformer.getInstance())
                                .subscribe(FileDeleteAction.getInstance(), StackTraceReporter.getInstance());
    }

    static Boolean mapFiles(File[] files) {
        return files != null && files.length > 0;
    }

    static Boolean lookupFile(Map<?, ?> adImages, File file) {
        // true marks the file for deletion. A path counts as in use only when it is spelled
        // exactly as getImagePath builds it.
        return !adImages.containsKey(file.getPath());
    }

    // keeps the first ad that is currently within its display period
    private rx.Observable.Transformer<SplashAdModel, SplashAdModel> validAdFilter() {
        // take(1) lets at most one ad through per source, so the order of the server or cached
        // list decides which ad shows.
        return observable -> observable
                .filter(SplashAdMapper.getInstance())
                .filter(SplashAdFieldMapper.getInstance())
                .take(1);
    }

    static Boolean isInShowWindow(SplashAdModel splashAdModel) {
                    // Times are epoch seconds, start inclusive and end exclusive; for example,
                    // starttime 100 and endtime 200 pass for now 100 through 199.
                    long now = System.currentTimeMillis() / 1000L;
                    return now >= splashAdModel.starttime && now < splashAdModel.endtime;
    }

    // keeps the ads whose display period has not ended yet
    private rx.Observable.Transformer<SplashAdModel, SplashAdModel> expiredAdFilter() {
        return observable -> observable
                .filter(SplashAdMapper.getInstance())
                .filter(SplashAdDataMapper.getInstance());
    }

    static Boolean isNotExpired(SplashAdModel splashAdModel) {
        // Unlike isInShowWindow, ads whose window has not yet opened also pass.
        return System.currentTimeMillis() / 1000L < splashAdModel.endtime;
    }

    static String getAdDir() {
        Context context = ActivityTracker.getContext();
        // Without a context the folder is empty, so getImagePath returns the bare hash as a
        // relative path.
        if (context == null) return "";

        return context.getFilesDir().getAbsolutePath() + "/ad/";
    }

    public static String getImagePath(String imageUrl) {
        // The same URL always maps to the same file name, so the cached, server and cleanup paths
        // agree on one file.
        return getAdDir() + Md5Utils.md5OfString(imageUrl);
    }

    @SuppressWarnings("unchecked")
    public void onClick(Activity activity) {
        // Reads the current pick, so before any ad loads or after stop() clears it, a click does
        // nothing.
        SplashAdModel splashAdModel = currentAd.get();
        if (splashAdModel != null && clickHandlers.get(splashAdModel.click_type) != null) {
            clickHandlers.get(splashAdModel.click_type).call(activity, splashAdModel);
        }
    }

    static void noOpClick(Activity activity, SplashAdModel splashAdModel) {
        // do nothing
    }

    static void openWebView(Activity activity, SplashAdModel splashAdModel) {
        // TextUtils.isEmpty is also true for null, so a missing url does nothing.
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

    private boolean shouldShowOnLaunch() {
        // The first open always shows. Later opens show only when the manifest's guide version
        // exceeds the stored one; for example, stored 3 and manifest 5 gives true, while 5 and 3
        // gives false.
        if (!CommonPreference.getInstance().isFirstOpen()) {
            int versionCodeLocal = AppSettings.getGuidePageVersionCode();
            int versionCodeServer = ManifestUtils.getGuidePageVersionCode();
            return versionCodeLocal == versionCodeServer ? false : versionCodeLocal < versionCodeServer;
        } else {
            return true;
        }
    }
}
