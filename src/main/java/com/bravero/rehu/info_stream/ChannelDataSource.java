/*
 * Loads one channel's item list page by page from the RehuApi index endpoint and emits it as a
 * Pair for the info-stream framework. loadWith restarts at page 1 and load fetches the current
 * page. The helper classes form the chain: unwrap the response, drop null data, advance the page
 * on completion, take the list, then tag the items.
 */
package com.bravero.rehu.info_stream;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataSource;
import com.bravero.info_stream_architecture.contract.InfoStreamRequest;
import com.bravero.rehu.RehuApi;
import com.bravero.rehu.model.Channel;

import common.utils.net.ServiceFactory;

import rx.Observable;

public class ChannelDataSource implements InfoStreamDataSource {
  /**
   * Starts at 1; ChannelPageIncrementer raises it after each completed request, and loadWith
   * resets it.
   */
  int page = 1;
  Channel channel;
  private long lastUpdateTime;

  public ChannelDataSource(Channel channel) {
    this.channel = channel;
  }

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
    // The request subscribes on io, while filtering, page increment and mapping run on the main
    // thread after observeOn.
    return ServiceFactory.createServiceForProtocol(11, RehuApi.class)
              .fetchIndexList(channel == null ?"" :channel.getListid(), page)
              .map(ModelDataExtractor.getInstance())
              .subscribeOn(rx.schedulers.Schedulers.io())
              .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
              .filter(ChannelNonEmptyChecker.getInstance())
              .doOnCompleted(ChannelPageIncrementer.create(this))
              .map(ChannelListExtractor.getInstance())
              .map(ChannelTagMarker.create(this));
  }
}
