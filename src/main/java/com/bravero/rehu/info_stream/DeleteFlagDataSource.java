/*
 * Pages through the record list from RehuApi and emits it for the info-stream framework, marking
 * each item with a delete flag shared by all instances. The chain unwraps the response, drops null
 * data and advances the page through PageIncrementer on completion. It then extracts the list,
 * applies DeleteFlagMarker, flattens the list into single items, passes them through StreamCache
 * and wraps each emission with RecordPairWrapper.
 */
package com.bravero.rehu.info_stream;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataSource;
import com.bravero.info_stream_architecture.contract.InfoStreamRequest;
import com.bravero.info_stream_architecture.cache.StreamCache;
import com.bravero.rehu.RehuApi;

import common.utils.net.ServiceFactory;

import rx.Observable;

public class DeleteFlagDataSource implements InfoStreamDataSource {
    /**
     * Static, so setDeleteFlag affects every instance; DeleteFlagMarker reads it when a response
     * is mapped, not when the request is built.
     */
    static boolean deleteFlag = false;


    public static void setDeleteFlag(boolean flag) {
        deleteFlag = flag;
    }


    /**
     * Reset to 1 by loadWith and raised by PageIncrementer after each completed request.
     */
    int page = 1;
    private long lastUpdateTime;

    @Override
    public Observable<Pair<Integer, InfoStreamDataList>> loadWith(InfoStreamRequest request) {
        page = 1;
        lastUpdateTime = System.currentTimeMillis();
        return buildRequest();
    }

    @Override
    public Observable<Pair<Integer, InfoStreamDataList>> load() {
        lastUpdateTime = System.currentTimeMillis();
        return buildRequest();
    }

    @Override
    public long getTtl() {
        return lastUpdateTime;
    }

    @Override
    public boolean isValid(Object data) {
        return false;
    }

    private Observable<Pair<Integer, InfoStreamDataList>> buildRequest() {
        return ServiceFactory.createServiceForProtocol(11, RehuApi.class)
                .fetchRecordList(page)
                .map(ModelDataExtractor.getInstance())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(NonEmptyChecker.getInstance())
                .doOnCompleted(PageIncrementer.create(this))
                .map(InfoStreamDataExtractor.getInstance())
                .map(DeleteFlagMarker.getInstance())
                .flatMap(ListFlattener.getInstance())
                .compose(StreamCache.create())
                .map(RecordPairWrapper.getInstance())
                ;
    }
}
