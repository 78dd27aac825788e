/*
 * Implements the collection contract on a ListView backed by a ListFooterAdapter. Scroll callbacks
 * record the visible range and are forwarded to the registered scroll listeners, and adapter
 * change notifications are forwarded to the data listeners. Items and the footer are both held by
 * the single adapter created in init.
 */
package common.utils.common_collection_view;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bravero.base_utilities.ListenerList;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.List;

class ListCollectionView extends ListView implements CollectionView {

    private ListenerList<CommonCollectionView.ItemClickListener> scrollListeners = new ListenerList<>();

    private ListenerList<CommonCollectionView.CollectionEventListener> dataListeners = new ListenerList<>();

    private ListFooterAdapter adapter;

    /**
     * Both visible-range fields are written only in onScroll, so they stay 0 until the list first
     * calls it.
     */
    private int firstVisible = 0;

    private int lastVisible = 0;

    public ListCollectionView(Context ctx) {
        super(ctx);
        init();
    }

    private void init() {
        setDividerHeight(0);
        adapter = new ListFooterAdapter(this);
        setAdapter(adapter);
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                scrollListeners.dispatch(ListScrollStateAction.getInstance(), view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                firstVisible = firstVisibleItem;
                // Stored as first plus count, which is one past the last visible row: first 4 with
                // 3 visible gives 7. These positions include the footer row.
                lastVisible = firstVisibleItem + visibleItemCount;
                // ListView gives no scroll deltas, so listeners receive 0 for both.
                scrollListeners.dispatch(ListScrollAction.getInstance(), view, 0, 0);
            }
        });
        // Only onChanged is forwarded; an invalidated data set is not reported to data listeners.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                dataListeners.dispatch(DataChangedAction.getInstance());
            }
        });
    }


    @Override
    public void scrollToItem(int position, boolean smooth) {
        // Smooth scrolling animates until the row is in view; setSelection jumps straight to the
        // row.
        if (smooth) {
            smoothScrollToPosition(position);
        } else {
            setSelection(position);
        }
    }

    @Override
    public List<ViewObject> getItems() {
        return adapter.getItems();
    }

    @Override
    public FooterAdapter getFooterAdapter() {
        return adapter;
    }

    @Override
    public View asView() {
        return this;
    }

    /**
     * Column count has no effect on this list view.
     */
    @Override
    public void setColumnCount(int columns) {
    }

    @Override
    public int getFirstVisibleItem() {
        return firstVisible;
    }

    @Override
    public int getLastVisibleItem() {
        return lastVisible;
    }

    @Override
    public void setFooterView(LoadMoreFooter footerView, boolean atTop) {
        // The footer gets list-row layout params, with full width and content height, before it is
        // handed to the adapter.
        footerView.setLayoutParams(
                new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.setFooter(footerView, atTop);
    }

    @Override
    public void addScrollListener(CommonCollectionView.ItemClickListener scrollListener) {
        scrollListeners.addListener(scrollListener);
    }

    @Override
    public void addDataListener(CommonCollectionView.CollectionEventListener dataListener) {
        dataListeners.addListener(dataListener);
    }
}
