/*
 * Downloads a URL into a file as slice chunks and reports the outcome through the inherited
 * TransmitTask state. run first applies the chosen FileExistsPolicy. It then subscribes a
 * PublishSubject pipeline that turns each chunk into a download request, and only after that
 * starts the SliceManager slice stream, whose items become chunks pushed into the subject. When
 * the slice stream ends, the subject completes, and pipeline completion merges the slices. run
 * blocks its thread while the state is TRANSMITTING; restart cancels the chunks, and once all of
 * them report finished, cancelAll wakes run.
 */
package com.bravero.download;

import android.text.TextUtils;

import okhttp3.Interceptor;

import com.bravero.transmit.TransmitTask;
import com.bravero.download.slice.SliceManager;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 使用 HTTP 下载指定的文件资源
 */
public class HttpDownloadTask extends TransmitTask {

    private int threadCount = 1;
    private long totalLength = -1L;
    private long bytesWritten = 0;
    private boolean completed = false;

    /**
     * Single-thread pool for chunk requests; run recreates it after cancelAll shuts it down.
     */
    private ExecutorService executor;
    /**
     * Receives each chunk from addChunk and is completed when the slice stream ends.
     */
    private rx.subjects.Subject<DownloadChunk, DownloadChunk> subject;
    /**
     * Every chunk handed out so far. Adding, clearing and the cancel loop synchronize on this
     * list.
     */
    private final List<DownloadChunk> chunks = new ArrayList<>();

    /**
     * Subscription to the chunk pipeline; unsubscribing it calls restart through doOnUnsubscribe.
     */
    private rx.Subscription initSubscription;
    private rx.Subscription completion;

    /**
     * Passed to retry, so a chunk request is attempted up to 4 times.
     */
    private int maxRetries = 3;

    private String savePath;
    private FileExistsPolicy existsPolicy;
    /**
     * Monitor for run's wait and for the wake-up from cancelAll.
     */
    private final Object lock = new Object();

    /**
     * Slice store for this task; run observes slices from it and onSuccess merges them.
     */
    private SliceManager fileStore = SliceManager.create(this);

    public HttpDownloadTask(String url, String path, FileExistsPolicy existsPolicy, Listener listener) {
        super(url, path, listener);
        this.existsPolicy = existsPolicy;
        this.savePath = path;
    }

    public int getThreadCount() {
        return threadCount;
    }

    @Override
    protected void run() {
        setState(TransmitTask.State.TRANSMITTING);
        // A true result stops the run. A policy that already set FAILED keeps that state, because
        // setState ignores SUCCESSFUL once the task is no longer active; otherwise the existing
        // file counts as done.
        if ((boolean) existsPolicy.check.call(this)) {
            setState(TransmitTask.State.SUCCESSFUL);
            return;
        }

        // cancelAll shuts the pool down, so a second run needs a new one.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(1, new DownloadThreadFactory());
        }

        // The subject is subscribed before the slice stream starts, because a PublishSubject
        // passes on only the items sent after subscription.
        subject = rx.subjects.PublishSubject.create();
        initSubscription = subject.flatMap(ChunkRequestFunction.create(this))
                .doOnError(ErrorAction.create(this))
                .doOnCompleted(SuccessAction.create(this))
                .doOnUnsubscribe(RestartAction.create(this))
                .subscribe(ChunkIgnoreAction.create(), FinalErrorAction.create(this));

        // Each slice becomes a chunk; ChunkAddAction pushes it into the subject, and completion of
        // this stream completes the subject through TaskRunAction.
        rx.Observable observable = fileStore.observeSlices()
                .map(ChunkFactory.create(this));
        completion = observable.subscribe(
                ChunkAddAction.create(this),
                SliceErrorAction.create(),
                TaskRunAction.create(subject));
        // Blocks until notifyWaiter, which cancelAll calls; it returns at once if a policy or an
        // early error has already moved the state away from TRANSMITTING.
        awaitTransmitting();
    }

    /**
     * The chunk is emitted on the task's executor, and with one thread there, chunk downloads run
     * one after another. retry resubscribes the whole chain on error, so the filter and the
     * download step run again on each attempt.
     */
    final rx.Observable buildChunkRequest(final DownloadChunk chunk) {
        return rx.Observable.just(chunk)
                .subscribeOn(rx.schedulers.Schedulers.from(executor))
                .filter(ChunkActiveCheck.create(this))
                .doOnNext(ChunkDownloadAction.create())
                .retry((long) maxRetries);
    }

    /**
     * Ignores the chunk and reports whether the task is still WAITING or TRANSMITTING.
     */
    final Boolean isChunkDone(DownloadChunk chunk1) {
        return getState().isActive();
    }

    static void ignore(DownloadChunk chunk) { }

    DownloadChunk createChunk(DownloadItem item) {
        return new DownloadChunk(this, item);
    }

    /**
     * Cancels every chunk and tears down both subscriptions. After 50 ms it drops the chunks and
     * cancels the task if all chunks report finished.
     */
    final void restart() {
        synchronized (chunks) {
            for (DownloadChunk chunk : chunks) {
                chunk.cancel();
            }
        }

        completed = false;
        // Each subscription is unsubscribed only while it is still live and then dropped, so a
        // second restart leaves it alone.
        if (initSubscription != null && !initSubscription.isUnsubscribed()) {
            initSubscription.unsubscribe();
            initSubscription = null;
        }

        if (completion != null && !completion.isUnsubscribed()) {
            completion.unsubscribe();
            completion = null;
        }

        // interval ticks on RxJava's computation scheduler by default, and first() ends the poll
        // at the first tick that passes the check.
        rx.Observable.interval(50L, TimeUnit.MILLISECONDS)
                .filter(CompletionCheck.create(this))
                .first()
                .subscribe(CancelAction.create(this), CancelErrorAction.create());
    }

    Boolean allChunksDone(Long ignored) {
        return checkAllDone();
    }

    /**
     * Clears the chunk list, stops the executor from taking new requests and wakes run's wait. It
     * then requests CANCELED, which setState applies only when the state is CANCELLING.
     */
    void cancelAll(Long aLong) {
        synchronized (chunks) {
            chunks.clear();
        }
        executor.shutdown();
        notifyWaiter();
        setState(TransmitTask.State.CANCELED);
    }

    /**
     * 判断全部分片是否下载完成
     */
    private boolean checkAllDone() {
        // An empty list counts as all done, so a restart before any chunk exists cancels on the
        // first tick.
        for (DownloadChunk chunk : chunks) {
            if (!chunk.isFinished()) {
                return false;
            }
        }

        return true;
    }

    /**
     * 添加一个下载分片
     * @param chunk 分片对象
     */
    void addChunk(DownloadChunk chunk) {
        // Chunks that arrive after the task has left WAITING or TRANSMITTING are neither recorded
        // nor downloaded. Each chunk is listed before it is emitted, so restart can cancel it.
        if (getState().isActive()) {
            synchronized (chunks) {
                chunks.add(chunk);
            }
            subject.onNext(chunk);
        }
    }

    /**
     * setState drops FAILED unless the task is still active.
     */
    void handleError(Throwable throwable) {
        throwable.printStackTrace();
        setState(TransmitTask.State.FAILED);
    }

    /**
     * 分片下载流完成时回调此方法
     */
    final void onSuccess() {
        // Slices are merged only while the task is active. SUCCESSFUL is then requested either
        // way, and setState ignores it if the task has already failed or is cancelling.
        if (getState().isActive()) {
            completed = true;
            fileStore.mergeSlices();
        }
        setState(TransmitTask.State.SUCCESSFUL);
    }

    private void awaitTransmitting() {
        synchronized (lock) {
            try {
                // Waits only while the state is TRANSMITTING; an interrupt is printed and the
                // method returns.
                if (getState() == State.TRANSMITTING) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyWaiter() {
        synchronized (lock) {
            lock.notify();
        }
    }

    public String getSavePath() {
        return savePath;
    }

    public File getMetaFile() {
        // Uses the current path, so the meta file name changes when renameIfExist rewrites the
        // path.
        return new File(getPath() + ".meta");
    }

    /**
     * Inherited interceptor lists; DownloadChunk installs this one as application interceptors and
     * the pending list as network interceptors.
     */
    protected List<Interceptor> getCompletedChunks() {
        return completedChunks;
    }

    protected List<Interceptor> getPendingChunks() {
        return pendingChunks;
    }

    /* **********************************************************************************************
     *
     * 判断'文件已存在'策略静态方法
     *
     */
    private boolean isMetaValid(File metaFile) {
        // The meta is valid only when its first item's name equals the task URL and its getUrl
        // value equals the save path given to the constructor; a null or empty result, or blank
        // fields, make it invalid.
        List<DownloadItem> items = SliceManager.readMeta(metaFile);
        if (items == null || items.size() == 0 ||
                TextUtils.isEmpty(items.get(0).getName()) ||
                TextUtils.isEmpty(items.get(0).getUrl())) {
            return false;
        }

        return items.get(0).getName().equals(getUrl()) &&
                items.get(0).getUrl().equals(getSavePath());
    }

    /**
     * A missing or non-regular file, or a meta file next to it, means a download is pending: an
     * invalid meta fails the task and stops the run, while a valid or absent meta lets the
     * download run. A regular file with no meta is treated as already downloaded and stops the
     * run.
     */
    private static boolean returnIfExist(HttpDownloadTask task) {
        File file = new File(task.getPath());
        if (!file.exists() || !file.isFile() || task.getMetaFile().exists()) {
            if (task.getMetaFile().exists() && !task.isMetaValid(task.getMetaFile())) {
                task.setState(State.FAILED);
                return true;
            }
            return false;
        }

        return true;
    }

    /**
     * Same checks as the return policy, except that an existing finished file is deleted and
     * downloaded again; if the delete fails, the task fails.
     */
    private static boolean overwriteIfExist(HttpDownloadTask task) {
        File file = new File(task.getPath());
        if (!file.exists() || !file.isFile() || task.getMetaFile().exists()) {
            if (task.getMetaFile().exists() && !task.isMetaValid(task.getMetaFile())) {
                task.setState(State.FAILED);
                return true;
            }
            return false;
        }

        if (!file.delete()) {
            task.setState(State.FAILED);
            return true;
        }

        return false;
    }

    private static boolean renameIfExist(HttpDownloadTask task) {
        File file = new File(task.getPath());
        if (!file.exists()) {
            return false;
        }

        File parent = file.getParentFile();
        if (!parent.exists() || !parent.isDirectory()) {
            task.setState(State.FAILED);
            return true;
        }

        // A meta file in the same directory whose first item names this URL and the current path
        // marks an earlier download of the same resource, and its file path is reused for this
        // run.
        File[] metas = parent.listFiles(MetaFileFilter.create());
        for (File meta : metas) {
            List<DownloadItem> items = SliceManager.readMeta(meta);
            if (items == null || items.size() == 0 ||
                    TextUtils.isEmpty(items.get(0).getName())) {
                continue;
            }

            if (items.get(0).getName().equals(task.getUrl()) &&
                    items.get(0).getUrl().equals(task.getPath())) {
                task.path = items.get(0).getFilePath();
                return false;
            }
        }

        String path;
        String ext;
        // The counter goes before the last dot: for /d/a.apk, with /d/a(0).apk already present,
        // the new path is /d/a(1).apk; without a dot the counter goes at the end.
        int suffixIndex = task.getPath().lastIndexOf(".");
        if (suffixIndex == -1) {
            path = task.getPath();
            ext = "";
        } else {
            path = task.getPath().substring(0, suffixIndex);
            ext = task.getPath().substring(suffixIndex);
        }

        int i = 0;
        while (new File(path + "(" + i + ")" + ext).exists()) {
            ++i;
        }

        task.path = path + "(" + i + ")" + ext;

        return false;
    }

    /**
     * Matches names that end in .meta; the directory argument is not used.
     */
    static boolean isMetaFile(File ignored, String pathname) {
        return pathname != null && pathname.endsWith(".meta");
    }

    /* **********************************************************************************************
     *
     * 线程创建工厂
     *
     */
    public final class DownloadThreadFactory extends AtomicInteger implements ThreadFactory {

        /**
         * The inherited AtomicInteger numbers the threads from 1, and daemon threads do not keep
         * the JVM from exiting.
         */
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, MessageFormat.format("DownloadWorkerThread[{0}] - {1}", url, incrementAndGet()));
            thread.setDaemon(true);
            return thread;
        }
    }

    /**
     * 文件已存在时的处理策略
     */
    public enum FileExistsPolicy {
        /**
         * Each constant holds the check that run calls first: true stops the run before any
         * download, and false lets it proceed, possibly with a changed path.
         */
        RETURN_IF_FILE_EXIST(ReturnPolicyCheck.create()),
        OVERWRITE_IF_FILE_EXIST(OverwritePolicyCheck.create()),
        RENAME_IF_FILE_EXIST(RenamePolicyCheck.create());

        private rx.functions.Func1<HttpDownloadTask, Boolean> check;

        // 以下方法供各策略的检查函数调用
        static Boolean applyReturnPolicy(HttpDownloadTask task) {
            return HttpDownloadTask.returnIfExist(task);
        }

        static Boolean applyOverwritePolicy(HttpDownloadTask task) {
            return HttpDownloadTask.overwriteIfExist(task);
        }

        static Boolean applyRenamePolicy(HttpDownloadTask task) {
            return HttpDownloadTask.renameIfExist(task);
        }

        FileExistsPolicy(rx.functions.Func1<HttpDownloadTask, Boolean> check) {
            this.check = check;
        }
    }
}
