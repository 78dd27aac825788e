/*
 * Pages through the collect list from RehuApi and emits it as Pairs for the info-stream framework.
 * The chain unwraps the response, drops null data, advances the page on completion, extracts the
 * list and flattens it into single items before StreamCache. CollectPairWrapper then wraps
 * whatever StreamCache emits. loadWith restarts at page 1, and load fetches the current page.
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

public class CollectDataSource implements InfoStreamDataSource {
  /**
   * Package-private so CollectPageIncrementer can raise it from inside the request chain.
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

    /**
     * CollectPairWrapper casts each element coming out of StreamCache.create() to a List, so that
     * transformer has to emit lists rather than single items.
     */
    private Observable<Pair<Integer, InfoStreamDataList>> buildRequest() {
        return ServiceFactory.createServiceForProtocol(11, RehuApi.class)
                .fetchCollectPage(page)
                .map(ModelDataExtractor.getInstance())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(InfoStreamNonEmptyChecker.getInstance())
                .doOnCompleted(CollectPageIncrementer.create(this))
                .map(CollectListExtractor.getInstance())
                .flatMap(ListFlattener.getInstance())
                .compose(StreamCache.create())
                .map(CollectPairWrapper.getInstance());
    }
}
