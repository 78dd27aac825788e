/*
 * Supplies a single tips footer row for the feed list, built locally without any request. It
 * reports itself as always loading with nothing more to load, and each loadViewObjects call
 * creates a new footer object.
 */
package com.bravero.rehu.feed_header;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.presenter.ViewObjectProvider;
import com.bravero.rehu.list_components.feeds_list_header.TipsBottomViewObject;

import rx.Observable;

import java.util.List;

public class TipsBottomSource implements ViewObjectProvider {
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
        return true;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public Observable<List<ViewObject>> loadViewObjects(Context context, AdapterConfig config, ViewObjectCreator creator) {
        // The cast widens the footer to ViewObject so toList yields the List<ViewObject> the
        // interface expects; the result is a one-element list.
        return Observable.just(new TipsBottomViewObject(context,"",config,creator)).cast(ViewObject.class).toList();
    }
}
