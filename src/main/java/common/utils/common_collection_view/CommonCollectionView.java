package common.utils.common_collection_view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.bravero.resources.R;

/**
 * A list part for screens: a CollectionView (the RecyclerView kind) inside a pull-to-refresh
 * layout, a LoadMoreFooter after the last item, and loading, empty and error views laid over the
 * list by setLoadingState. It is usable as soon as it is constructed or inflated; init() and
 * setup() only put it back to the loading state.
 */
public class CommonCollectionView extends FrameLayout {

    /** View states for setLoadingState. */
    public static final int STATE_LOADING = 0;
    public static final int STATE_NORMAL = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;

    private SwipeRefreshLayout refreshLayout;

    private CollectionView collectionView;

    private LoadMoreFooter footerView;

    private View loadingView;

    private View emptyView;

    private View errorView;

    private OnClickListener emptyViewClickListener;

    private OnClickListener errorViewClickListener;

    private LoadMoreListener loadMoreListener;

    private boolean bottomLoadMore = false;

    private boolean scrollLoadMore = false;

    private int loadingState = STATE_LOADING;

    public CommonCollectionView(Context context) {
        super(context);
        build();
    }

    public CommonCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    public CommonCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build();
    }

    private void build() {
        refreshLayout = new SwipeRefreshLayout(getContext());
        // Pull-to-refresh stays off until setDefaultOnRefreshListener gives it a listener.
        refreshLayout.setEnabled(false);
        collectionView = CollectionViewFactory.create(0, getContext());
        refreshLayout.addView(collectionView.asView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        footerView = new LoadMoreFooter(getContext());
        collectionView.setFooterView(footerView, false);
        collectionView.addScrollListener(LoadMoreScrollListener.create(this));
        collectionView.addDataListener(DataStateListener.create(this));

        loadingView = addOverlay(R.layout.collection_loading_view);
        emptyView = addOverlay(R.layout.collection_empty_view);
        errorView = addOverlay(R.layout.collection_error_view);
        setLoadingState(STATE_LOADING);
    }

    /**
     * Inside a scroll view the height is unbounded, and the refresh layout would then give the list
     * no height: there the view takes the list's own content height (at least its minimum height).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            View list = collectionView.asView();
            list.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), LayoutParams.MATCH_PARENT),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = Math.max(list.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private View addOverlay(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view);
        return view;
    }

    /**
     * Back to the first state: the loading view shows until the stream sets another state or
     * data arrives, and the footer waits for a click or a scroll.
     */
    public void init() {
        footerView.setStatus(LoadMoreFooter.FooterStatus.idle);
        setLoadingState(STATE_LOADING);
    }

    public void setup() {
        init();
    }

    /**
     * Shows one state: STATE_LOADING (the loading view, only while the list holds no data),
     * STATE_NORMAL (the list alone), STATE_EMPTY or STATE_ERROR (their views over the list).
     * Other values are ignored.
     */
    public void setLoadingState(int state) {
        if (state < STATE_LOADING || state > STATE_ERROR) {
            return;
        }
        loadingState = state;
        boolean hasData = getAdapter().getDataItemCount() > 0;
        loadingView.setVisibility(state == STATE_LOADING && !hasData ? VISIBLE : GONE);
        emptyView.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);
        errorView.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
    }

    /**
     * Replaces the empty view with one inflated from the layout; the click listener and the
     * current state carry over.
     */
    public void setEmptyView(int layoutId) {
        removeView(emptyView);
        emptyView = addOverlay(layoutId);
        emptyView.setOnClickListener(emptyViewClickListener);
        setLoadingState(loadingState);
    }

    public void setErrorView(int layoutId) {
        removeView(errorView);
        errorView = addOverlay(layoutId);
        errorView.setOnClickListener(errorViewClickListener);
        setLoadingState(loadingState);
    }

    public void setEmptyViewClickListener(OnClickListener listener) {
        emptyViewClickListener = listener;
        emptyView.setOnClickListener(listener);
    }

    public void setErrorViewClickListener(OnClickListener listener) {
        errorViewClickListener = listener;
        errorView.setOnClickListener(listener);
    }

    public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public FooterAdapter getAdapter() {
        return collectionView.getFooterAdapter();
    }

    public LoadMoreFooter getFooterView() {
        return footerView;
    }

    /**
     * Text the footer shows once all data is loaded.
     */
    public void setFooterFullText(String text) {
        footerView.setFullText(text);
    }

    public void setColumnNum(int columns) {
        collectionView.setColumnCount(columns);
    }

    public void scrollToPosition(int position, boolean smooth) {
        collectionView.scrollToItem(position, smooth);
    }

    public int getFirstVisibleItemIdx() {
        return collectionView.getFirstVisibleItem();
    }

    public int getLastVisibleItemIdx() {
        return collectionView.getLastVisibleItem();
    }

    public void addItemClickListener(ItemClickListener listener) {
        collectionView.addScrollListener(listener);
    }

    /**
     * Load more once the footer row scrolls into view.
     */
    public void enableBottomLoadMore() {
        bottomLoadMore = true;
        scrollLoadMore = false;
    }

    /**
     * Load more while scrolling, once the last visible item is within one screen of the end.
     */
    public void enableScrollLoadMore() {
        scrollLoadMore = true;
        bottomLoadMore = false;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Asks for more only while the list holds data and the footer is idle, so a load in flight,
     * a failed one (retried by clicking the footer) or a full list asks for nothing. The stream
     * sets the footer's status for the load it starts.
     */
    static void handleScrolled(CommonCollectionView view, int delta) {
        if (view.loadMoreListener == null || view.footerView.getStatus() != LoadMoreFooter.FooterStatus.idle) {
            return;
        }
        int dataCount = view.getAdapter().getDataItemCount();
        int first = view.getFirstVisibleItemIdx();
        int last = view.getLastVisibleItemIdx();
        if (dataCount == 0 || first < 0 || last < 0) {
            return;
        }
        if (view.bottomLoadMore && last >= dataCount) {
            view.loadMoreListener.onScrollToBottom(dataCount, last);
        } else if (view.scrollLoadMore && last >= dataCount - (last - first + 1)) {
            view.loadMoreListener.onScrollDelta(delta);
        }
    }

    /**
     * Keeps the empty view in step with the data between stream states: data arriving hides the
     * loading or empty view, and a list emptied by removals shows the empty view.
     */
    static void handleDataChanged(CommonCollectionView view) {
        boolean hasData = view.getAdapter().getDataItemCount() > 0;
        if (hasData && (view.loadingState == STATE_LOADING || view.loadingState == STATE_EMPTY)) {
            view.setLoadingState(STATE_NORMAL);
        } else if (!hasData && view.loadingState == STATE_NORMAL) {
            view.setLoadingState(STATE_EMPTY);
        }
    }

    /**
     * Scroll callbacks of both list kinds. The RecyclerView and ListView forms end in the two
     * general ones that subclasses override: onItemClick(view, state) when the scroll state
     * changes (0 is idle), and onItemLongClick(view, dx, dy) on each scroll.
     */
    public static abstract class ItemClickListener {

        public void onItemClick(View view, int scrollState) {
        }

        public void onItemLongClick(View view, int dx, int dy) {
        }

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            onItemClick(recyclerView, newState);
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            onItemLongClick(recyclerView, dx, dy);
        }

        public void onScrollStateChanged(AbsListView listView, int scrollState) {
            onItemClick(listView, scrollState);
        }

        public void onScroll(AbsListView listView, int dx, int dy) {
            onItemLongClick(listView, dx, dy);
        }
    }

    /**
     * Data set changes of either list kind; every form ends in onDataChanged.
     */
    public static abstract class CollectionEventListener {

        public abstract void onDataChanged();

        public void onChanged() {
            onDataChanged();
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            onDataChanged();
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onDataChanged();
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onDataChanged();
        }
    }

    /**
     * Receives the load-more requests turned on by enableBottomLoadMore or enableScrollLoadMore.
     */
    public interface LoadMoreListener {
        void onScrollToBottom(int totalItemCount, int lastItem);

        void onScrollDelta(int dx);
    }
}
