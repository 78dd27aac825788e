/*
 * History screen, marked deprecated, that lists items from a LocalNewsDataSource and deletes them
 * all on request. setContentView sets up the toolbar title, action bar and navigation listener.
 * onPostInflation adds the menu listener and builds an InfoStreamPresenter with a replace merge,
 * registering FeedsItemViewObjectFactory for news items before the base init. Choosing the message
 * menu item opens a confirm dialog, and handleDeleteAll clears the stream, calls
 * ReadNewsItemDbHelper.DeleteByType(3) and closes the screen.
 */
package com.bravero.rehu.activity;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.bravero.base_utilities.ToastUtils;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.hotvideo.R;
import com.bravero.info_stream_architecture.InfoStreamPresenter;
import com.bravero.info_stream_architecture.merge.ReplaceStrategy;
import com.bravero.rehu.info_stream.LocalNewsDataSource;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.db.ReadNewsItemDbHelper;
import common.utils.model.RefactorNewsItemModel;
import common.utils.stream.StreamPresenter;
import common.utils.utils.dialog.DialogUtils;
import common.utils.widget.base.BaseToolbarActivity;

@Deprecated
public class WatchHistoryLocalActivity extends BaseToolbarActivity {
    InfoStreamPresenter streamController;
    private Toolbar toolbar;
    private CommonCollectionView collectionView;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_stub_recycler_view);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.my_watch_history));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(WatchHistoryLocalClickListener.create(this));

        collectionView = (CommonCollectionView)findViewById(R.id.collection_view);
    }

    /**
     * Uses the normal back handling; the clicked view is not used.
     */
    static void handleClick(WatchHistoryLocalActivity activity, View view) {
        activity.onBackPressed();
    }

    @Override
    protected void onPostInflation() {
        super.onPostInflation();
        // Toolbar menu clicks go to WatchHistoryLocalMenuListener bound to this activity.
        toolbar.setOnMenuItemClickListener(WatchHistoryLocalMenuListener.create(this));

        // Anonymous subclass so the news item factory is registered before super.init runs, the
        // same order WatchHistoryStreamController.init uses.
        streamController = new InfoStreamPresenter(new StreamPresenter(collectionView),
                LocalNewsDataSource.create(), null, new ReplaceStrategy()){

            @Override
            public void init() {
                registerViewObjectCreator(RefactorNewsItemModel.class, FeedsItemViewObjectFactory.getInstance());
                super.init();
            }
        };

        streamController.init();
    }

    /**
     * Only the message_menu item opens the confirm dialog, and any other item does nothing; the
     * method returns false whatever the item.
     */
    static boolean handleMenuItem(WatchHistoryLocalActivity activity, MenuItem item) {
        if (item.getItemId() == R.id.message_menu) {
            DialogUtils.showTwoButtonDialog(activity, null,
                    "确认删除历史记录吗?",
                    "删除",
                    WatchHistoryLocalActionClickListener.create(activity),
                    "取消",
                    null);
        }
        return false;
    }

    /**
     * Runs in order: view objects leave the stream through WatchHistoryLocalFilter, the stored
     * rows are deleted, a toast confirms, and the screen finishes; the view argument is unused.
     */
    static void handleDeleteAll(WatchHistoryLocalActivity activity, View view) {
        activity.streamController.removeAll(WatchHistoryLocalFilter.getInstance());
        ReadNewsItemDbHelper.DeleteByType(3);
        ToastUtils.show("删除成功");
        activity.finish();
    }

    // Matches every item
    static boolean matchAll(ViewObject viewObject) {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // streamController is still null if the activity is destroyed before onPostInflation ran.
        if (streamController != null) {
            streamController.unInit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.message_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
