/*
 * Reads locally stored news items of type 3 through ReadNewsItemDbHelper and emits them as one
 * Pair for the info-stream framework. Only loadWith does work, and instances come from create().
 */
package com.bravero.rehu.info_stream;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataSource;
import com.bravero.info_stream_architecture.contract.InfoStreamRequest;

import common.utils.db.ReadNewsItemDbHelper;

import rx.Observable;

public class LocalNewsDataSource implements InfoStreamDataSource {

    private LocalNewsDataSource() {
    }

    public static LocalNewsDataSource create() {
        return new LocalNewsDataSource();
    }

    /**
     * A null or empty query result is filtered out, so the stream completes without emitting.
     * Otherwise LocalNewsMarker clears the channel tags and wraps the list on the main thread.
     */
    @Override
    public Observable<Pair<Integer, InfoStreamDataList>> loadWith(InfoStreamRequest request) {
        // QueryAllByType is deferred until subscription, so it runs on the io scheduler.
        return Observable.defer(() -> Observable.just(ReadNewsItemDbHelper.QueryAllByType(3)))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(LocalNewsEmptyChecker.getInstance())
                .map(LocalNewsMarker.getInstance());

    }

    @Override
    public Observable<Pair<Integer, InfoStreamDataList>> load() {
        return null;
    }

    @Override
    public long getTtl() {
        return 0;
    }

    @Override
    public boolean isValid(Object data) {
        return false;
    }
}
