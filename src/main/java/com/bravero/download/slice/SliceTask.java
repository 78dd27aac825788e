/*
 * Holds one slice's saved state in a serializable SliceInfo and works out progress from the size
 * of the slice's file on disk. Slice 0 writes to the target path and the others write to numbered
 * part files, each starting at a fixed 10 MiB offset. Its setLength passes the reported size back
 * to the manager, which decides on splitting.
 */
package com.bravero.download.slice;

import com.bravero.download.DownloadItem;

import java.io.File;
import java.io.Serializable;
import java.text.MessageFormat;

/**单个下载流处理程序
 */
class SliceTask implements DownloadItem {

    protected SliceInfo info = new SliceInfo();
    private final SliceManager manager;

    protected SliceTask(SliceManager manager, int index, String name, String url, String filePath, long length) {
        this.manager = manager;
        info.index = index;
        info.name = name;
        info.url = url;
        info.length = length;

        // Index 2 of /x/a.bin writes to /x/a.bin.part2; index 0 keeps the path unchanged, so
        // merging appends the parts onto it.
        if(index == 0)
            info.filePath = filePath;
        else
            info.filePath = MessageFormat.format("{0}.part{1}", filePath, index);

        // The offset is the slice's byte position in the whole file, so index 2 starts at
        // 20971520; a slice of unknown length (-1) starts at 0.
        if(info.length == -1)
            info.offset = 0;
        else
            info.offset = 10485760L * index;
    }

    protected SliceTask(SliceManager manager, SliceInfo info) {
        this.manager = manager;
        this.info = info;
    }

    protected int getIndex() {
        return info.index;
    }

    @Override
    public String getName() {
        return info.name;
    }

    @Override
    public String getUrl() {
        return info.url;
    }

    @Override
    public String getFilePath() {
        return info.filePath;
    }

    /**
     * 返回下载的文件大小
     */
    private long getFileLength() {
        File file = new File(info.filePath);
        return file.exists() && file.length() > 0 ? file.length() : 0;
    }

    /**
     * 返回已经下载了多少字节（扣除文件中固定的 128KB）
     */
    public long getDownloadedBytes() {
        long len = getFileLength();
        // The first 131072 bytes of a slice file are not counted: a 200000-byte file reports
        // 68928, and any file up to 131072 bytes reports 0.
        return len > 131072L ? (len - 131072L) : 0;
    }

    @Override
    public long getDownloadedSize() {
        return info.offset + getDownloadedBytes();
    }

    @Override
    public long getRemainingSize() {
        // An unknown length reports -1, so isFinished stays false.
        return info.length < 0 ? -1 : info.length - getDownloadedBytes();
    }

    @Override
    public void setLength(long length) {
        // The bytes already downloaded plus the reported remainder give the total passed to
        // splitSlices, which may emit new slices.
        boolean canSplit = manager.splitSlices(getDownloadedBytes() + length);
        // Only slice 0 takes a length here; the other slices keep the length they were built with.
        if(getIndex() == 0) {
            if(!info.splittable || length == -1) {
                // 长度未知或者数据流无法分段下载
                info.length = -1;
            } else if(canSplit) {
                info.length = 10485760L;
            } else{
                // Example: with nothing downloaded, 5242880 bytes reported and no split, the
                // length becomes 5242880.
                info.length = getDownloadedBytes() + length;
            }
        }
    }

    @Override
    public boolean isFinished() {
        return getRemainingSize() == 0;
    }

    @Override
    public void setSplittable(boolean enabled) {
        info.splittable = enabled;
    }

    public SliceInfo getInfo() {
        return info;
    }

    protected static class SliceInfo implements Serializable {
        private int index;
        private String name;
        private String url;
        private String filePath;
        private long offset = 0;
        /** -1 表示未知 */
        protected long length = -1;
        /**
         * New slices are splittable by default; clearing this forces an unknown length on slice 0.
         */
        private boolean splittable = true;

        public String getFilePath() {
            return filePath;
        }
    }
}
