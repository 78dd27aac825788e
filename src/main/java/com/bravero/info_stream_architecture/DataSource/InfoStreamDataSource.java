/*
 * Contract for a source of stream data: load, with or without an InfoStreamRequest, emits Integer
 * and InfoStreamDataList pairs; isValid checks data and getTtl returns a long.
 */
package com.bravero.info_stream_architecture.DataSource;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.contract.InfoStreamRequest;

import rx.Observable;

public interface InfoStreamDataSource {
  public Observable<Pair<Integer, InfoStreamDataList>> load();

  public Observable<Pair<Integer, InfoStreamDataList>> loadWith(
      InfoStreamRequest infoStreamRequest);

  boolean isValid(Object data);


  long getTtl();
}
