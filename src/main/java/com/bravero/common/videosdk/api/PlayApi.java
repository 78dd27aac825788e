/*
 * Retrofit interface for a GET to /video/play with protocol fixed at 2 and id, type_id and
 * manuscript sent as query parameters, emitting the wrapped LiveChannelStreams as an RxJava
 * Observable.
 */
package com.bravero.common.videosdk.api;

import common.utils.model.LiveChannelStreams;
import common.utils.model.ModelBase;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface PlayApi {
    @GET("/video/play?protocol=2")
    Observable<ModelBase<LiveChannelStreams>> fetchPlayStreams(@Query("id") String id,
                                                           @Query("type_id") String type_id,
                                                           @Query("manuscript") String manuscript);
}
