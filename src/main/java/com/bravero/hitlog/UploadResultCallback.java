/*
 * Rx success callback bound to one uploaded batch: it casts the emitted object to UploadResponse
 * and passes it, with that batch, to HitLogger.handleUploadResult, which re-caches the batch on a
 * non-zero code.
 */
package com.bravero.hitlog;

import com.bravero.hitlog.model.UploadResponse;

import rx.functions.Action1;

final class UploadResultCallback implements Action1 {

    private final String logJson;

    private UploadResultCallback(String logJson) {
        this.logJson = logJson;
    }

    @Override
    public void call(Object o) {
        UploadResponse response = (UploadResponse) o;
        //处理返回结果
        HitLogger.handleUploadResult(response, logJson);
    }

    public static Action1 create(String logJson) {
        return new UploadResultCallback(logJson);
    }
}
