package com.bravero.download;

/**
 * All sizes are byte counts; SliceTask reports -1 remaining while the length is unknown.
 */
public interface DownloadItem {
    /** 名称*/
    String getName();
    /** 下载地址*/
    String getUrl();
    /** 文件路径*/
    String getFilePath();
    /** 已下载字节数*/
    long getDownloadedSize();
    /** 剩余字节数*/
    long getRemainingSize();
    /** 设置分配下来的剩余文件内容长度*/
    void setLength(long length);
    /** 是否已经下载完成*/
    boolean isFinished();
    /** 剩余流是否可以再分割*/
    void setSplittable(boolean enabled);
}
