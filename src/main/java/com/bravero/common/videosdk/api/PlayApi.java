package com.bravero.common.videosdk.api;

import common.utils.model.LiveChannelStreams;
import common.utils.model.ModelBase;

import d.c.f;
import d.c.t;

import e.Observable;

public interface PlayApi {
    /**
     * protocol=2 is fixed in the path string, so every request carries it whatever the arguments.
     */
    @f(a = "/video/play?protocol=2")
    Observable<ModelBase<LiveChannelStreams>> fetchPlayStreams(@t(a = "id") String id,
                                                           @t(a = "type_id") String type_id,
                                                           @t(a = "manuscript") String manuscript);
}
