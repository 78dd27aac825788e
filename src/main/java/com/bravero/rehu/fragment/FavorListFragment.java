/*
 * Builds a stream presenter that reads from InfoStreamDataSource, merges pages with
 * GroupMergeStrategy and has no extra view-object provider. Before the base init runs, it
 * registers creators that turn CacheEntry models into date groups and RefactorNewsItemModel items
 * into feed list items.
 */
package com.bravero.rehu.fragment;

import com.bravero.info_stream_architecture.InfoStreamPresenter;
import com.bravero.info_stream_architecture.contract.InfoStreamView;
import com.bravero.info_stream_architecture.cache.CacheEntry;
import com.bravero.info_stream_architecture.merge.GroupMergeStrategy;
import com.bravero.rehu.stream.source.InfoStreamDataSource;
import com.bravero.rehu.list_components.feeds_list_item_small.DateViewObjectGroup;
import com.bravero.rehu.list_components.feeds_list_item_small.factory.FeedsItemViewObjectFactory;

import common.utils.model.RefactorNewsItemModel;
import common.utils.stream.BaseStreamFragment;

public class FavorListFragment extends BaseStreamFragment {

    @Override
    public com.bravero.info_stream_architecture.contract.InfoStreamPresenter createPresenter(final InfoStreamView view) {
        return new InfoStreamPresenter(view, new InfoStreamDataSource(), null, new GroupMergeStrategy()) {
            @Override
            public void init() {
                registerViewObjectCreator(CacheEntry.class, (model, context, config, listener) ->
                        DateViewObjectGroup.createViewObject((CacheEntry) model, context, config, listener));

                registerViewObjectCreator(RefactorNewsItemModel.class, (model, context, config, loadMoreListener) ->
                        FeedsItemViewObjectFactory.createViewObject((RefactorNewsItemModel) model, context, config, loadMoreListener));
                // The creators are registered first so they are already in place when the base
                // init runs.
                super.init();
            }
        };
    }
}
