/*
 * Stream presenter for WatchHistoryActivity that also handles deleting one item. init registers
 * view object factories for CacheEntry and RefactorNewsItemModel data and a delete action delegate
 * for news items, then runs the base init. deleteItem asks the server to drop one record by its
 * gid. On success, handleDeleteResult removes the matching view object through the owner
 * activity's streamController field.
 */
package com.bravero.rehu.activity;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.hotvideo.R;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataSource;
import com.bravero.info_stream_architecture.InfoStreamPresenter;
import com.bravero.info_stream_architecture.cache.CacheEntry;
import com.bravero.info_stream_architecture.merge.MergeStrategy;
import com.bravero.info_stream_architecture.presenter.ViewObjectProvider;
import com.bravero.info_stream_architecture.contract.InfoStreamView;
import com.bravero.rehu.RehuApi;

import common.utils.model.ModelBase;
import common.utils.model.RefactorNewsItemModel;
import common.utils.net.ServiceFactory;

class WatchHistoryStreamController extends InfoStreamPresenter {
    /**
     * The creating activity; its lifecycle bounds deleteItem's request, and its streamController
     * field is where removals go.
     */
    final WatchHistoryActivity owner;

    WatchHistoryStreamController(WatchHistoryActivity activity, InfoStreamView presenter, InfoStreamDataSource dataSource, ViewObjectProvider viewObjectProvider, MergeStrategy mergeStrategy) {
        super(presenter, dataSource, viewObjectProvider, mergeStrategy);
        owner = activity;
    }

    @Override
    public void init() {
        registerViewObjectCreator(CacheEntry.class, FeedsDateViewObjectFactory.getInstance());
        registerViewObjectCreator(RefactorNewsItemModel.class, FeedsNewsViewObjectFactory.getInstance());

        // Delete actions on news items go to a WatchHistoryBinder bound to this controller.
        registerActionDelegate(R.id.vo_action_id_delete,
                RefactorNewsItemModel.class,
                WatchHistoryBinder.create(this));

        // Called last, so every registration above is in place before the base init runs.
        super.init();
    }

    /**
     * A null item does nothing; otherwise the request runs on an io thread, its reply arrives on
     * the main thread and the subscription is bound to the owner's lifecycle. context and position
     * are unused.
     */
    final void deleteItem(Context context, int position, RefactorNewsItemModel formatObj, ViewObject<?> viewObject) {
        if(formatObj != null) {
            ServiceFactory.createServiceForProtocol(11, RehuApi.class).
                    decrementRecord(formatObj.getGid())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .compose(owner.bindToLifecycle())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(WatchHistoryResultAction.create(this, viewObject),
                            PrintStackTraceAction.getInstance());
        }
    }

    /**
     * owner.streamController is this same controller when built by
     * WatchHistoryActivity.onPostInflation; the server result is ignored.
     */
    static void handleDeleteResult(WatchHistoryStreamController controller, ViewObject viewObject, ModelBase result) {
        controller.owner.streamController.remove(WatchHistoryFilter.create(viewObject));
    }

    /**
     * True only when other's data is non-null and equals viewObject's data; two view objects over
     * the same model match, but if other's data is null they never match, even when viewObject's
     * data is null too.
     */
    static boolean isSameData(ViewObject viewObject, ViewObject other) {
        return other.getData() != null && other.getData().equals(viewObject.getData());
    }
}
