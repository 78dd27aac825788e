/*
 * Screen showing a history list with an edit mode toggled by an action button. setContentView
 * wires the back, clear and action buttons to this activity's onClick; onPostInflation builds a
 * WatchHistoryStreamController over the collection view with a DeleteFlagDataSource and group
 * merging, and onDestroy tears it down. updateEditState syncs the buttons, the shared static
 * delete flag and every loaded news item's delete marker with editMode. Clearing all first asks
 * for confirmation, then handleClick sends the request and handleModel, on success, empties the
 * list, refreshes and leaves edit mode.
 */
package com.bravero.rehu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.hotvideo.R;
import com.bravero.info_stream_architecture.InfoStreamPresenter;
import com.bravero.info_stream_architecture.merge.GroupMergeStrategy;
import com.bravero.rehu.RehuApi;
import com.bravero.rehu.info_stream.DeleteFlagDataSource;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.model.ModelBase;
import common.utils.model.RefactorNewsItemModel;
import common.utils.net.ServiceFactory;
import common.utils.stream.StreamPresenter;
import common.utils.utils.dialog.DialogUtils;
import common.utils.widget.base.BaseToolbarActivity;

import java.util.List;

public class WatchHistoryActivity extends BaseToolbarActivity implements View.OnClickListener {
    /**
     * Starts this screen with an explicit intent; no flags are added, so a non-Activity context
     * would need FLAG_ACTIVITY_NEW_TASK to start it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WatchHistoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Found in setContentView; its adapter's list is what handleModel clears and updateEditState
     * walks.
     */
    CommonCollectionView collectionView;
    /**
     * Null until onPostInflation, which is why onDestroy checks it;
     * WatchHistoryStreamController.handleDeleteResult also removes items through this field.
     */
    InfoStreamPresenter streamController;

    private ImageView backButton;
    private TextView clearButton;
    private TextView actionButton;

    /**
     * Starts false and is only changed by the action button toggle and by handleModel, each
     * followed by updateEditState.
     */
    boolean editMode = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_watch_history);
        // The flag is static and shared, so it is reset to false here so this screen starts out of
        // delete mode whatever an earlier screen left in it.
        DeleteFlagDataSource.setDeleteFlag(false);

        backButton = (ImageView)findViewById(R.id.iv_back);

        clearButton = (TextView)findViewById(R.id.tv_clear);
        actionButton = (TextView)findViewById(R.id.tv_action);
        collectionView = (CommonCollectionView)findViewById(R.id.collection_view);

        // All three buttons share this activity as listener; onClick tells them apart by view id.
        clearButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onPostInflation() {
        super.onPostInflation();

        // Built after inflation because it needs the collection view found in setContentView; null
        // is passed as the view object provider.
        streamController = new WatchHistoryStreamController(this, new StreamPresenter(collectionView),
                new DeleteFlagDataSource(), null, new GroupMergeStrategy());
        streamController.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (streamController != null) {
            streamController.unInit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the message menu before calling super, and returning true lets the menu be
        // shown.
        getMenuInflater().inflate(R.menu.message_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(R.id.iv_back == id) {
            finish();

        } else if(R.id.tv_clear == id) {
            showClearConfirmDialog();

        } else if(R.id.tv_action == id) {
            // For example, from normal mode a tap sets editMode to true, and updateEditState then
            // shows the clear button and hides back.
            editMode = !editMode;
            updateEditState();
        }
    }

    private void showClearConfirmDialog() {
        // No title; the confirm button gets a WatchHistoryClickListener bound to this activity and
        // the cancel button has no listener.
        DialogUtils.showTwoButtonDialog(this, null,
                "确认删除历史记录吗?",
                "删除",
                WatchHistoryClickListener.create(this),
                "取消",
                null);
    }

    // An empty id clears the whole history
    static void handleClick(WatchHistoryActivity activity, View view) {
        // The request runs on an io thread and the reply is delivered on the main thread, since
        // handleModel changes views; bindToLifecycle ties the subscription to this activity.
        // Success goes to WatchHistoryModelCallback and errors go to WatchHistoryErrorLogger, and
        // the view argument is not used.
        ServiceFactory.createServiceForProtocol(11, RehuApi.class)
                .decrementRecord("")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(activity.bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(WatchHistoryModelCallback.create(activity), WatchHistoryErrorLogger.getInstance());
    }

    /**
     * The result itself is ignored. The adapter's list is dropped first, then the controller
     * refreshes, then edit mode is left so updateEditState resets the buttons and the delete flag;
     * its item loop only runs if the list is non-empty by then.
     */
    static void handleModel(WatchHistoryActivity activity, ModelBase base) {
        activity.collectionView.getAdapter().setDataList((List) null);
        activity.streamController.refresh(true);
        activity.editMode = false;
        activity.updateEditState();
    }

    /**
     * In edit mode the action button reads 完成 (done), clear is shown and back is hidden; otherwise
     * it reads 编辑 (edit), clear is gone and back is shown.
     */
    final void updateEditState() {
        actionButton.setText(editMode ? "完成" : "编辑");
        clearButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        backButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
        // Set before the item markers below, so the shared flag and the loaded items agree.
        DeleteFlagDataSource.setDeleteFlag(editMode);

        List<Object> itemList = collectionView.getAdapter().getDataList();
        if(itemList != null && itemList.size() > 0) {
            for (int index = 0; index < itemList.size(); index++) {
                // Only RefactorNewsItemModel entries get a delete marker; entries of other types
                // are left as they are.
                if(itemList.get(index) instanceof RefactorNewsItemModel) {
                    RefactorNewsItemModel model = (RefactorNewsItemModel)itemList.get(index);
                    model.setDelete(editMode);
                }
            }
            // One full notify after the loop redraws every marked item; it is skipped when the
            // list is null or empty.
            collectionView.getAdapter().notifyDataSetChanged();
        }
    }
}
