/*
 * Runnable that writes one record to LogFileCache on the HitLogger pool; it checks
 * HitLogger.enabled and emptiness again when it runs, so records queued before the SDK is switched
 * off are dropped.
 */
package com.bravero.hitlog;

import android.text.TextUtils;

import com.bravero.hitlog.cache.LogFileCache;

/**
 * 保存上传失败的log到文件
 */
final class SaveFailedLogTask implements Runnable {

    private final String logJson;

    private SaveFailedLogTask(String logJson) {
        this.logJson = logJson;
    }

    @Override
    public void run() {
        if (HitLogger.enabled && !TextUtils.isEmpty(logJson)) {
            HitLogger.log("保存上传失败日志: " + logJson);
            LogFileCache.getInstance().append(logJson);
        }
    }

    public static Runnable create(String logJson) {
        return new SaveFailedLogTask(logJson);
    }
}
