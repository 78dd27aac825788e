/*
 * Runnable that uploads one record together with everything already cached: readAsJson drains the
 * file into a JSON array, which is posted through RetrofitClient. On a request error the whole
 * array is re-cached and ErrorPrinter prints the error; on a response, UploadResultCallback
 * decides what happens.
 */
package com.bravero.hitlog;

import com.bravero.hitlog.cache.LogFileCache;
import com.bravero.hitlog.net.RetrofitClient;

final class UploadTask implements Runnable {

    private final String logJson;

    private UploadTask(String logJson) {
        this.logJson = logJson;
    }

    @Override
    public void run() {
        //获取需上传的参数
        String uploadArray = LogFileCache.getInstance().readAsJson(logJson);
        //发送请求
        RetrofitClient.getInstance().sendLogs(uploadArray)
                .doOnError(error -> HitLogger.resendFailedLogs(uploadArray))
                .subscribe(
                UploadResultCallback.create(uploadArray),
                ErrorPrinter.getInstance());
    }

    public static Runnable create(String logJson) {
        return new UploadTask(logJson);
    }
}
