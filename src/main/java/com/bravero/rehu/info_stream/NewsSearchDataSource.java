/*
 * Pages through news search results for a fixed keyword, tag and source id. loadWith resets to
 * page 1, and load continues from the current page; both record their start time, which getTtl
 * returns. The page counter advances through IncrementPageAction when a request completes.
 * PageMergeFunc then stamps the avatar setting onto every item before wrapping the page as a
 * result pair.
 */
package com.bravero.rehu.info_stream;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataSource;
import com.bravero.info_stream_architecture.contract.InfoStreamRequest;
import com.bravero.rehu.RehuApi;

import common.utils.net.ServiceFactory;

import rx.Observable;

public class NewsSearchDataSource implements InfoStreamDataSource {
    /**
     * Next page to request, starting at 1. It is package-private so IncrementPageAction can
     * advance it.
     */
    int page = 1;
    private String keyword = "";
    private String tag = "";
    private String sourceId = "";
    /**
     * Applied to each returned item by PageMergeFunc.
     */
    boolean showAvatar = true;
    private long lastRequestTime;

    public NewsSearchDataSource(String keyword, String tag, String sourceId,boolean showAvatar) {
        this.keyword = keyword;
        this.tag = tag;
        this.sourceId = sourceId;
        this.showAvatar=showAvatar;
    }

    @Override
    public Observable<Pair<Integer, InfoStreamDataList>> loadWith(InfoStreamRequest infoStreamRequest) {
        page = 1;
        lastRequestTime = System.currentTimeMillis();
        return requestPage();
    }

    @Override
    public Observable<Pair<Integer, InfoStreamDataList>> load() {
        lastRequestTime = System.currentTimeMillis();
        return requestPage();
    }

    @Override
    public long getTtl() {
        return lastRequestTime;
    }

    @Override
    public boolean isValid(Object o) {
        return false;
    }


    /**
     * page, keyword, tag and sourceId are read when this chain is built. Changes made later
     * only affect the next request.
     */
    private Observable<Pair<Integer, InfoStreamDataList>> requestPage() {
        return ServiceFactory.createServiceForProtocol(
                11,
                RehuApi.class).
                searchNews(keyword,tag,sourceId,page).
                map(RequestDataFunc.getInstance()).
                subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                filter(InfoStreamListFunc.getInstance()).doOnCompleted(IncrementPageAction.create(this)).
                map(InfoStreamDataFunc.getInstance()).map(PageMergeFunc.create(this));
    }
}
