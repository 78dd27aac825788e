package com.bravero.rehu.info_stream;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataSource;
import com.bravero.info_stream_architecture.InfoStream;
import com.bravero.info_stream_architecture.cache.StreamCache;
import com.bravero.rehu.RehuApi;

import common.utils.net.ServiceFactory;

public class DeleteFlagDataSource implements InfoStreamDataSource {
    /**
     * Static, so every instance shares it. DeleteFlagMarker reads it per item, so a change affects
     * only lists mapped after it, not items already shown.
     */
    static boolean deleteFlag = false;


    public static void setDeleteFlag(boolean flag) {
        deleteFlag = flag;
    }


    /**
     * Package-private so PageIncrementer can raise it from inside the request chain.
     */
    int page = 1;
    private long lastUpdateTime;

    @Override
    public e.e_2<Pair<Integer, InfoStreamDataList>> loadWith(InfoStream.InfoStreamRequest request) {
        // Reset before building, since buildRequest reads page at build time.
        page = 1;
        lastUpdateTime = System.currentTimeMillis();
        return buildRequest();
    }

    @Override
    public e.e_2<Pair<Integer, InfoStreamDataList>> load() {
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

    private e.e_2<Pair<Integer, InfoStreamDataList>> buildRequest() {
        // DeleteFlagMarker comes before ListFlattener, so it marks each fetched list as a whole.
        return ServiceFactory.createServiceForProtocol(11, RehuApi.class)
                .fetchRecordList(page)
                .g(ModelDataExtractor.getInstance())
                .b(e.h.a_2.d())
                .a(e.a.b.a_2.a())
                .c(NonEmptyChecker.getInstance())
                .a(PageIncrementer.create(this))
                .g(InfoStreamDataExtractor.getInstance())
                .g(DeleteFlagMarker.getInstance())
                .e(ListFlattener.getInstance())
                .a(StreamCache.create())
                .g(ResultPairWrapper2.getInstance())
                ;
    }
}
