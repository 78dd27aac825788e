/*
 * Implements the collection contract on a RecyclerView with a FooterRecyclerViewAdapter, a layout
 * manager chosen by column count, and a column item decoration. init wires scroll events to the
 * scroll listeners and each kind of adapter data event to the data listeners, each through its own
 * action. The layoutManager field is replaced whenever setColumnCount runs, and scrolling and
 * visible-position queries always use the current one, so init runs setColumnCount before any of
 * them can be called.
 */
package common.utils.common_collection_view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.View;

import com.bravero.base_utilities.ListenerList;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.List;

class RecyclerViewCollection extends RecyclerView implements CollectionView {

    /**
     * Replaced on each setColumnCount call, and null until init has called setColumnCount once.
     */
    private LinearLayoutManager layoutManager;

    /**
     * The last decoration created; it is removed before a new column count is applied.
     */
    private MultiColumnItemDecoration decoration;

    private FooterRecyclerViewAdapter footerAdapter;

    private ListenerList<CommonCollectionView.ItemClickListener> scrollListeners = new ListenerList<>();

    private ListenerList<CommonCollectionView.CollectionEventListener> dataListeners = new ListenerList<>();

    public RecyclerViewCollection(Context context) {
        super(context);
        init();
    }

    public RecyclerViewCollection(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerViewCollection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        footerAdapter = new FooterRecyclerViewAdapter(this);
        setAdapter(footerAdapter);
        // Runs while decoration is still null, so nothing is removed; with one column it sets a
        // LinearLayoutManager and adds no decoration.
        setColumnCount(1);
        // A one-column decoration is then added here directly, since setColumnCount adds one only
        // for more than one column.
        decoration = new MultiColumnItemDecoration(footerAdapter, 1);
        addItemDecoration(decoration);

        RecyclerView.ItemAnimator itemAnimator = getItemAnimator();
        // With change animations off, range-changed updates rebind rows in place without the
        // default cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollListeners.dispatch(RecyclerScrollAction.getInstance(), recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollListeners.dispatch(RecyclerScrollStateAction.getInstance(), recyclerView, newState);
            }
        });

        footerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                dataListeners.dispatch(AdapterRefreshAction.getInstance());
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                dataListeners.dispatch(RangeChangeAction.getInstance(), positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                // The payload form dispatches a different action and drops the payload, so only
                // the start and count reach the listeners.
                dataListeners.dispatch(RangeNotifyAction.getInstance(), positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                dataListeners.dispatch(RangeInsertAction.getInstance(), positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                dataListeners.dispatch(RangeRemoveAction.getInstance(), positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                dataListeners.dispatch(RangeMoveAction.getInstance(), fromPosition, toPosition, itemCount);
            }
        });
    }

    @Override
    public void scrollToItem(int position, boolean smooth) {
        // Smooth scrolling animates until the item comes into view; the other branch jumps
        // straight to the item, with its top at the list's top edge and no offset.
        if (smooth) {
            smoothScrollToPosition(position);
        } else {
            //直接跳左上位置
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void setColumnCount(int columns) {
        // Removes the earlier decoration so column spacing is not applied twice; with one column,
        // no new decoration is added afterwards.
        if(decoration!=null)
            removeItemDecoration(decoration);

        if (columns > 1) {
            // More than one column switches to a grid layout manager that also receives the footer
            // adapter, plus a decoration for that many columns.
            layoutManager = new SpanSizeGridLayoutManager(getContext(), columns, footerAdapter);
            decoration = new MultiColumnItemDecoration(footerAdapter, columns);
            addItemDecoration(decoration);
        } else {
            layoutManager = new LinearLayoutManager(getContext());
        }
        // setLayoutManager is called last, after the new manager is configured, and it replaces
        // the previous manager.
        layoutManager.setSmoothScrollbarEnabled(true);
        setLayoutManager(layoutManager);
    }

    @Override
    public List<ViewObject> getItems() {
        return footerAdapter.getItems();
    }

    @Override
    public FooterAdapter getFooterAdapter() {
        return footerAdapter;
    }

    @Override
    public View asView() {
        return this;
    }

    @Override
    public int getFirstVisibleItem() {
        // Positions come from the current layout manager and count the footer row; RecyclerView
        // reports -1 when no item is visible.
        return layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public int getLastVisibleItem() {
        return layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void setFooterView(LoadMoreFooter footerView, boolean atTop) {
        // Only stores the footer and its place in the adapter; from then on getItemCount is one
        // higher.
        footerAdapter.setFooter(footerView, atTop);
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
