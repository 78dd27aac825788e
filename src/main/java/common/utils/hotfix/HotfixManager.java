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

    /**
     * volatile keeps other threads from seeing a half-built instance through the unsynchronized
     * first check.
     */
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
     * Index of the pair being downloaded, set by IndexUpdater; retryCount + 1 moves on to the next
     * pair rather than repeating this one.
     */
    int retryCount = 0;
    e.i.e_2<Integer, Integer> progressSubject;
    String cachedRsa;
    String wsUrl;

    public void checkUpdate() {
        ApiClient.getInstance()
                .getConfig()
                .b(e.h.a_2.d())
                .g(DataExtractor.getInstance())
                .b(ConfigUpdateAction.create(this))
                .c(ConnectWsAction.create(this))
                .i(ConfigErrorFunc.getInstance())
                .l();
    }

    /**
     * rsaSigns is decoded and dropped if AppSettings already marks it done. Pairs come from the
     * raw patchUrl and rsaSigns, not the decoded value.
     */
    final void downloadPatch(String patchUrl, String rsaSigns) {
        e.e_2.b(rsaSigns)
                .b(e.h.a_2.d())
                .g(ParseUrlFunc.getInstance())
                .c(AlreadyLoadedFilter.getInstance())
                .b(StoreRsaAction.create(this))
                .g(SplitPairsFunc.create(this, patchUrl, rsaSigns))
                .a(StartDownloadAction.create(this), ErrorLogger.getInstance());
    }

    final void downloadPatches(List<Pair<String, String>> pairs) {
        if ((pairs == null) || (pairs.size() == 0)) {
            return;
        }

        progressSubject = new e.i.d_2<>(e.i.b_2.o());
        progressSubject
                .c(IndexInRangeFunc.create(pairs))
                .b(IndexUpdater.create(this))
                .a(e.a.b.a_2.a())
                .a(PairDownloadAction.create(this, pairs), ErrorReporter.getInstance());

        // 0 is the index of the first pair; each failure continues with retryCount + 1 until
        // IndexInRangeFunc rejects an index past the end.
        progressSubject.a(0);
    }

    /**
     * Resolved when the class first loads, so ActivityTracker must have a context by then.
     */
    static final String patchPath = ActivityTracker.getContext().getFilesDir().getAbsolutePath() + "/patch.apk";

    /**
     * Every pair writes the same file and overwrites the previous one. The next pair is requested
     * only after a failure.
     */
    final void downloadFile(String patchUrl, String rsaSign) {
        TransmitQueue.getInstance().enqueue(new HttpDownloadTask(
                patchUrl, patchPath, HttpDownloadTask.FileExistsPolicy.OVERWRITE_IF_FILE_EXIST, DownloadCallback.create(this, rsaSign)));
    }

    final List<Pair<String, String>> splitPairs(String firstValues, String secondValues) {
        List<Pair<String, String>> pairs = new ArrayList<>();
        // split takes a regex, so the bar is escaped. Extra entries in the longer list are
        // dropped: "a|b|c" and "x|y" give (a,x),(b,y).
        String[] splitFirst = firstValues.split("\\|");
        String[] splitSecond = secondValues.split("\\|");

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

    /**
     * Recording cachedRsa makes AlreadyLoadedFilter drop the same value on later checks, so this
     * patch is not fetched again.
     */
    public void finishPatch() {
        progressSubject.a();

        if (!TextUtils.isEmpty(cachedRsa)) {
            AppSettings.setPatchDone(cachedRsa);
        }
    }

    public void retryDownload() {
        progressSubject.a(retryCount + 1);
    }
}
