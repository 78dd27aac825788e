/*
 * Provides a feed's profile header by fetching one news source by id and turning each response
 * that carries data into a header view object. The fetch is built afresh on each loadViewObjects
 * call. No loading state is tracked, and hasMore always reports true.
 */
package com.bravero.rehu.feed_header;

import android.content.Context;
import android.text.TextUtils;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.presenter.ViewObjectProvider;
import com.bravero.rehu.RehuApi;

import common.utils.net.ServiceFactory;

import rx.Observable;

import java.util.List;

public class ProfileHeaderDataSource implements ViewObjectProvider {
    private String sourceId;
    public ProfileHeaderDataSource(Context context,String sourceId) {
        this.sourceId=sourceId;
    }

    @Override
    public int getLayoutType() {
        return 0;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public Observable<List<ViewObject>> loadViewObjects(Context context, AdapterConfig config, ViewObjectCreator creator) {
        if (TextUtils.isEmpty(sourceId)) {
            // Callers get null, not an empty stream, when no source id was given, so they must
            // check before subscribing.
            return null;
        }
        // Models without data are dropped before mapping. toList then gathers the mapped header
        // objects into one list, emitted when the fetch completes. If every model is dropped, the
        // list is empty.
        return ServiceFactory
                .createServiceForProtocol(11, RehuApi.class)
                .fetchNewsSource(sourceId).
                        filter(ModelHasDataFunc.getInstance()).
                        map(HeaderMapperFunc.create(context, config, creator)).toList();
    }
}
