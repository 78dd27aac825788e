/*
 * Splits one HTTP download into numbered slices, publishes them as DownloadItem values, saves
 * their state to the task's meta file and finally joins the part files. Slices flow through a
 * replaying subject. Subscribing to observeSlices runs loadSlices, which replays the slices saved
 * in the meta file or else emits one default slice of unknown length. When slice 0 learns the
 * size, SliceTask.setLength calls splitSlices, which emits the extra slices and completes the
 * subject. Completion turns the collected slices into the current slice list and writes it to the
 * meta file, and mergeSlices needs that list to be set.
 */
package com.bravero.download.slice;

import okio.Okio;

import com.bravero.download.DownloadItem;
import com.bravero.download.HttpDownloadTask;

import rx.Observer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Http分段下载管理器
 */
public class SliceManager {

    public static SliceManager create(HttpDownloadTask task) {
        return new SliceManager(task);
    }

    /**
     * Replays every slice to late subscribers, so the list collector and each observer of
     * observeSlices see the same sequence; serialized so concurrent onNext calls are delivered one
     * at a time.
     */
    private rx.subjects.Subject<SliceTask, SliceTask> subject = new rx.subjects.SerializedSubject<>(rx.subjects.ReplaySubject.create());
    private final HttpDownloadTask task;
    /**
     * Slice states in the order they were emitted; null until the subject completes.
     */
    private ArrayList<SliceTask.SliceInfo> slices;

    private SliceManager(HttpDownloadTask task) {
        this.task = task;
    }

    /**
     * Writes the slices field, which setSlices has just replaced with this same list in the
     * preceding doOnNext step.
     */
    private void persistSlices(List<SliceTask.SliceInfo> slices) {
        this.saveSlices();
    }

    final void setSlices(List<SliceTask.SliceInfo> slices) {
        this.slices = new ArrayList<>(slices);
    }

    public rx.Observable<DownloadItem> observeSlices() {
        // toList emits only when the subject completes, so the list is stored and written to the
        // meta file once all slices are known; errors are printed, not rethrown.
        subject.share().map(s -> s.getInfo()).toList().doOnNext(this::setSlices).subscribe(this::persistSlices, tr -> tr.printStackTrace());
        // loadSlices runs on each subscription to the returned observable, after the collector
        // above is attached, so the collector sees every emitted slice.
        return subject.share().cast(DownloadItem.class).doOnSubscribe(this::loadSlices);
    }

    final void loadSlices() {
        List<SliceTask> slices = metaSlices();
        // Observable.from completes after the last saved slice, so a resumed download completes
        // the subject and re-saves the list at once.
        if(slices != null)
            rx.Observable.from(slices).subscribe((Observer) subject);
        else
            emit(defaultSlice());
    }

    public void mergeSlices() {
        if(slices == null || slices.size() == 0)
            throw new RuntimeException("No slices found, merge slices failed!");

        // A single slice already is the whole file, so only the meta file is removed.
        if(slices.size() == 1) {
            task.getMetaFile().delete();
            return;
        }

        okio.BufferedSink sink = null;
        try {
            // Appends to slice 0's file, and the parts follow in list order so part i lands right
            // after part i-1; each part file is deleted only after its bytes are written.
            sink = Okio.buffer(Okio.appendingSink(new File(slices.get(0).getFilePath())));

            for(int i = 1; i < slices.size(); i++) {
                File file = new File(slices.get(i).getFilePath());
                okio.BufferedSource source = Okio.buffer(Okio.source(file));
                try {
                    sink.writeAll(source);
                } finally {
                    source.close();
                }
                file.delete();
            }

            sink.flush();
            sink.close();

            // The meta file is removed only after all parts are joined, so an earlier failure
            // keeps the resume data.
            task.getMetaFile().delete();
        } catch (Throwable tr) {
            tr.printStackTrace();
            if (sink != null) {
                try {
                    sink.close();
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                }
            }
            // Any failure closes the sink and is rethrown unchecked, carrying only the message.
            throw new RuntimeException(tr.getMessage());
        }
    }

    private void emit(SliceTask slice) {
        subject.onNext(slice);
    }

    protected void onSlicesReady() {
        subject.onCompleted();
    }

    private SliceTask defaultSlice() {
        return new SliceTask(this, 0, task.getUrl(), task.getSavePath(), task.getPath(), -1);
    }

    protected boolean splitSlices(long totalSize) {
        boolean canSplit = false;

        //判断文件是否可以分割
        canSplit = totalSize > 10485760L && task.getThreadCount() > 1;

        if(canSplit) {
            // 按每 10M 为单位计算分割数量
            // 启用数据流分割
            int count = ((Double) Math.ceil(totalSize / (double) 10485760L)).intValue();
            for (int i = 1; i <= count - 1; i++) {
                // 从 1 开始，因为0已经被默认的流程占用了
                long length = (i == count - 1 && totalSize % 10485760L != 0 ? totalSize % 10485760L : 10485760L);
                SliceTask slice = new SliceTask(this, i, task.getUrl(), task.getSavePath(), task.getPath(), length);
                slice.setSplittable(true);
                emit(slice);
            }
        }
        // Completes the subject even when nothing was split, which triggers saving the slice list.
        onSlicesReady();
        return canSplit;
    }

    /**
     * Serializes the slice list to the meta file; errors are only printed and the caller is not
     * told.
     */
    public void saveSlices() {

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        try {
            fos = new FileOutputStream(task.getMetaFile());
            oos = new ObjectOutputStream(fos);
            oos.writeObject(slices);

        } catch (Throwable e) {

            e.printStackTrace();

        } finally {

            try {

                if (oos != null) {
                    oos.close();
                }

                if (fos != null) {
                    fos.close();
                }

            } catch (Throwable e) {

                e.printStackTrace();
            }
        }
    }

    private List<SliceTask> metaSlices() {
        return readSlices(this, task.getMetaFile());
    }

    /**
     * Deserializes the saved SliceInfo list and wraps each entry in a SliceTask bound to manager.
     * Returns null when the meta file is missing or cannot be read, which callers treat as having
     * no saved state.
     */
    private static List<SliceTask> readSlices(final SliceManager manager, File meta) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;

        try {

            fis = new FileInputStream(meta);
            ois = new ObjectInputStream(fis);
            List<SliceTask.SliceInfo> slices_ = (List<SliceTask.SliceInfo>) ois.readObject();
            List<SliceTask> slices = rx.Observable.from(slices_).map(p -> createSliceTask(manager, p)).toList().toBlocking().first();
            return slices;

        } catch (FileNotFoundException e) {

            return null;

        } catch (Throwable e) {

            e.printStackTrace();
            return null;

        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }

                if (null != fis) {
                    fis.close();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    static SliceTask createSliceTask(SliceManager manager, SliceTask.SliceInfo sliceInfo) {
        return new SliceTask(manager, sliceInfo);
    }

    /**
     * Passing no manager gives tasks with a null manager, so only methods that do not reach the
     * manager (all but setLength) can be used. Returns null for a missing, unreadable or empty
     * list.
     */
    public static List<DownloadItem> readMeta(File meta) {
        List<SliceTask> tasks = readSlices(null, meta);
        return tasks == null || tasks.size() == 0 ? null : rx.Observable.from(tasks).cast(DownloadItem.class).toList().toBlocking().first();
    }
}
