/*
 * Singleton that fetches the app config and runs hotfix patch downloads. checkUpdate feeds the
 * config to ConfigUpdateAction, which may call downloadPatch. downloadPatch decodes the hotfix
 * value, drops it if it was already applied, and splits the URL and hotfix strings into pairs.
 * downloadPatches then pushes pair indices through progressSubject to download one pair at a time,
 * and callbacks push the next index after a failure. The address in wsUrl is applied when the
 * config request ends.
 */
package common.utils.hotfix;

import android.text.TextUtils;
import android.util.Pair;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.transmit.TransmitQueue;
import com.bravero.download.HttpDownloadTask;
import com.bravero.websocket.WebSocketClient;

import common.utils.eventbus.QEventBus;
import common.utils.net.ApiClient;
import common.utils.prefs.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the app config and downloads hotfix patches.
 */
public class HotfixManager {
    private HotfixManager() {
        wsUrl = AppSettings.getWebSocketUrl();
    }

    private volatile static HotfixManager instance;

    public static HotfixManager getInstance() {
        if (instance == null) {
            synchronized (HotfixManager.class) {
                if (instance == null) {
                    instance = new HotfixManager();
                }
            }
        }

        return instance;
    }

    /**
     * Index of the pair being downloaded; IndexUpdater sets it, and callbacks add one to move on.
     */
    int retryCount = 0;
    rx.subjects.Subject<Integer, Integer> progressSubject;
    String cachedRsa;
    String wsUrl;

    public void checkUpdate() {
        ApiClient.getInstance()
                .getConfig()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(DataExtractor.getInstance())
                .doOnNext(ConfigUpdateAction.create(this))
                .doOnTerminate(ConnectWsAction.create(this))
                .onErrorReturn(ConfigErrorFunc.getInstance())
                .subscribe();
    }

    final void downloadPatch(String patchUrl, String rsaSigns) {
        rx.Observable.just(rsaSigns)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(ParseUrlFunc.getInstance())
                .filter(AlreadyLoadedFilter.getInstance())
                .doOnNext(StoreRsaAction.create(this))
                .map(SplitPairsFunc.create(this, patchUrl, rsaSigns))
                .subscribe(StartDownloadAction.create(this), ErrorLogger.getInstance());
    }

    final void downloadPatches(List<Pair<String, String>> pairs) {
        if ((pairs == null) || (pairs.size() == 0)) {
            return;
        }

        progressSubject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.<Integer>create());
        // A PublishSubject drops items sent before anyone subscribes, so the chain is built before
        // the first onNext(0); serializing allows onNext calls from several threads.
        progressSubject
                .filter(IndexInRangeFunc.create(pairs))
                .doOnNext(IndexUpdater.create(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(PairDownloadAction.create(this, pairs), ErrorReporter.getInstance());

        progressSubject.onNext(0);
    }

    /**
     * Computed once when the class loads, so the tracked context must exist by then; every
     * download overwrites this one file.
     */
    static final String patchPath = ActivityTracker.getContext().getFilesDir().getAbsolutePath() + "/patch.apk";

    final void downloadFile(String patchUrl, String rsaSign) {
        TransmitQueue.getInstance().enqueue(new HttpDownloadTask(
                patchUrl, patchPath, HttpDownloadTask.FileExistsPolicy.OVERWRITE_IF_FILE_EXIST, DownloadCallback.create(this, rsaSign)));
    }

    final List<Pair<String, String>> splitPairs(String firstValues, String secondValues) {
        List<Pair<String, String>> pairs = new ArrayList<>();
        String[] splitFirst = firstValues.split("\\|");
        String[] splitSecond = secondValues.split("\\|");

        // Pairing stops at the shorter list; for example, "a|b|c" and "x|y" give (a,x) and (b,y).
        // The pipe is escaped because split takes a regex.
        for (int i = 0; (i < splitFirst.length) && (i < splitSecond.length); i ++) {
            pairs.add(new Pair<>(splitFirst[i], splitSecond[i]));
        }

        return pairs;
    }

    public static class WsUrlEvent {
        public String url;

        public WsUrlEvent(String url) {
            this.url = url;
        }
    }

    final void applyWsUrl() {
        if (TextUtils.isEmpty(wsUrl)) {
            wsUrl = "ws://203.0.113.10";
        }

        AppSettings.setWebSocketUrl(wsUrl);
        QEventBus.getEventBus().post(new WsUrlEvent(wsUrl));
        WebSocketClient.getInstance().setUrl(wsUrl);
    }

    public void finishPatch() {
        // Completing the subject stops further indices; progressSubject is only set by
        // downloadPatches, so that call must have run first.
        progressSubject.onCompleted();

        if (!TextUtils.isEmpty(cachedRsa)) {
            AppSettings.setPatchDone(cachedRsa);
        }
    }

    public void retryDownload() {
        progressSubject.onNext(retryCount + 1);
    }
}
