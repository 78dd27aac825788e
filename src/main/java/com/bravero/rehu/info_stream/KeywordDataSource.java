/*
 * Builds the keyword groups for search from two sources: the saved search keywords in
 * CommonPreference and the hot words from RehuApi. Only loadWith produces data. The three static
 * helpers build the two KeywordGroups, typed 1 and 2, and the final Pair keyed 2.
 */
package com.bravero.rehu.info_stream;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataSource;
import com.bravero.info_stream_architecture.contract.InfoStreamRequest;
import com.bravero.rehu.RehuApi;
import com.bravero.rehu.model.KeywordGroup;
import com.bravero.rehu.prefs.CommonPreference;

import common.utils.net.ServiceFactory;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class KeywordDataSource implements InfoStreamDataSource {
  @Override
  public Observable<Pair<Integer, InfoStreamDataList>> loadWith(InfoStreamRequest request) {
    return buildKeywordGroups();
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

  // Local search history and remote hot words, collected into one list of groups.
  private Observable<Pair<Integer, InfoStreamDataList>> buildKeywordGroups() {
    // concat subscribes to the network request only after the local item completes, so history
    // comes first in the list that toList gathers. toList emits once, after both complete, and an
    // error in either fails the whole load. getSearchKeywords runs when this method is called, not
    // on subscription.
    return Observable.concat(Observable.just(CommonPreference.getInstance().getSearchKeywords()).map(ArrayListFunc.getInstance()),
            ServiceFactory.createServiceForProtocol(11, RehuApi.class)
                    .fetchHotWords()
                    .map(ModelDataFunc.getInstance())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .map(ListFunc.getInstance()))
            .toList().map(ListPairFunc.getInstance());
  }

  static KeywordGroup createHistoryGroup(ArrayList list) {
    KeywordGroup group = new KeywordGroup();
    group.setName("\u641c\u7d22\u5386\u53f2");
    group.setMembers(list);
    group.setType(1);
    return group;
  }

  static KeywordGroup createHotWordsGroup(List list) {
    KeywordGroup group = new KeywordGroup();
    group.setName("\u70ed\u95e8\u641c\u7d22");
    group.setMembers(list);
    group.setType(2);
    return group;
  }

  /**
   * Wraps the gathered groups as a Pair keyed 2, like the other data sources.
   */
  static Pair createResultPair(List list) {
    return new Pair<>(2, new InfoStreamDataList<>(list));
  }
}
