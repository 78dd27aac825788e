/*
 * Wraps a RecyclerView, inflated from a layout, in a swipe-to-refresh container with an optional
 * header, a loading layout and stubs for error and empty views, and forwards most setup calls to
 * the inner list. Styled attributes are read before the views are inflated, so initViews can apply
 * the stored padding and clip settings to the list. An optional scroll listener snaps the list to
 * the top or on to a threshold offset once scrolling stops. Every adapter change notification goes
 * to one shared hook, and a set of scroll values is carried through saved instance state.
 */
package common.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.bravero.common.R;

import common.utils.utils.SavedStateScrolling;
import common.utils.widget.materialRefresh.SwipeRefreshWrapper;

/**
 * Recycler view wrapper for recyclerview that support swipe-to-refresh and load more functionality
 * use {@link #loadingLayout} for loading, {@link #recyclerView} for displaying data,
 */
public class RecyclerViewWrapper extends FrameLayout {

    private boolean loadingMore = false;
    /**
     * last visited position on top
     */
    private int firstVisiblePosition;
    /**
     * last visited position at bottom
     */
    private int lastVisiblePosition;
    /**
     * Starts at -1 and changes only when state is restored; it and the other saved* fields are
     * carried between onSaveInstanceState and onRestoreInstanceState.
     */
    private int savedPosition = -1;
    private SparseIntArray scrollPositions = new SparseIntArray();

    protected int[] swipeColors = null; // SWIPE
    // Customizable attributes
    protected int padding;
    protected int paddingTop;
    protected int paddingBottom;
    protected int paddingLeft;
    protected int paddingRight;
    protected boolean clipToPadding;
    protected int emptyViewResId;
    private int scrollbarsStyle;

    private int scrollPosition = 0;
    private int totalScrollOffset = 0;
    /**
     * Offset, in the units of computeVerticalScrollOffset, that the scroll listener snaps on to;
     * half of it, by integer division, is the cut-off between snapping back to the top and
     * snapping forward.
     */
    private int scrollThreshold;
    private int scrollState = 0;
    private int savedFirstPosition;
    private int savedOffset;
    private int savedOffsetTop;
    private int savedOffsetBottom;
    private boolean isFullData = false;

    private BaseRVAdapter adapter;
    /**
     * retry view
     */
    private View errorView;
    private ViewStub errorViewStub;
    private View.OnClickListener errorViewClickListener;
    private ViewStub emptyViewStub;
    public SwipeRefreshWrapper swipeRefreshWrapper;
    public RecyclerView recyclerView;
    private OnLoadMoreListener loadMoreListener;
    private View loadingLayout;

    /**
     * Attributes are not read here, so padding keeps its default of 0, which is not the -1 marker,
     * and initViews gives the list zero padding on every side with clipToPadding false.
     */
    public RecyclerViewWrapper(Context context) {
        super(context);
        initViews();
    }

    public RecyclerViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before initViews, which applies the padding and clip values this call stores.
        readAttributes(attrs);
        initViews();
    }

    public RecyclerViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initViews();
    }

    public void setRecylerViewBackgroundColor(int color) {
        recyclerView.setBackgroundColor(color);
    }

    /**
     * Attaches or detaches the snapping scroll listener, so snapping only happens while bounceable
     * is true.
     */
    public void setTopItemBounceable(boolean bounceable) {
        if (scrollListener != null) {
            if (bounceable)
                recyclerView.addOnScrollListener(scrollListener);
            else
                recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    protected void initViews() {
        // Inflating with this as the root attaches the layout's children to this FrameLayout,
        // which lets the findViewById calls below resolve them.
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.recycler_view_wrapper, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        swipeRefreshWrapper = (SwipeRefreshWrapper) view.findViewById(R.id.swipe_refresh_layout);
        errorViewStub = (ViewStub) view.findViewById(R.id.error_view_stub);
        emptyViewStub = (ViewStub) view.findViewById(R.id.empty_view_stub);
        // Pull-to-refresh stays off until setDefaultOnRefreshListener turns it on.
        swipeRefreshWrapper.setEnabled(false);
        loadingLayout = findViewById(R.id.loading_layout);
        if (recyclerView != null) {
            recyclerView.setClipToPadding(clipToPadding);
            // The unset default of -1.1F is stored as (int) -1.1F, which is -1, so this check
            // holds only when a uniform padding was given; otherwise the per-side values, each
            // defaulting to 0, are used.
            if (padding != (int) -1.1F) {
                recyclerView.setPadding(padding, padding, padding, padding);
            } else {
                recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }
    }

    public void setRecyclerViewHead(View headView) {
        // The header is taken from the inflated layout, and the view is added only if that layout
        // contains it.
        RecyclerViewHeader recyclerViewHeader = (RecyclerViewHeader) findViewById(R.id.recycler_view_header);
        if (recyclerViewHeader != null) {
            recyclerViewHeader.addView(headView);
            recyclerViewHeader.attachTo(recyclerView);
        }
    }

    protected void readAttributes(AttributeSet attrs) {
        // The TypedArray must be recycled once read, which the finally block does even if a lookup
        // throws.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UltimateRecyclerview);

        try {
            padding = (int) a.getDimension(R.styleable.
                            UltimateRecyclerview_recyclerviewPadding,
                    -1.1F);
            paddingTop = (int) a.getDimension(R.styleable.
                            UltimateRecyclerview_recyclerviewPaddingTop,
                    0.0F);
            paddingBottom = (int) a.getDimension(R.styleable.
                            UltimateRecyclerview_recyclerviewPaddingBottom,
                    0.0F);
            paddingLeft = (int) a.getDimension(R.styleable.
                            UltimateRecyclerview_recyclerviewPaddingLeft,
                    0.0F);
            paddingRight = (int) a.getDimension(R.styleable.
                            UltimateRecyclerview_recyclerviewPaddingRight,
                    0.0F);

            clipToPadding = a.getBoolean(R.styleable.
                            UltimateRecyclerview_recyclerviewClipToPadding,
                    false);

            emptyViewResId = a.getResourceId(R.styleable.
                            UltimateRecyclerview_recyclerviewEmptyView,
                    0);
            scrollbarsStyle = a.getInt(R.styleable.UltimateRecyclerview_recyclerviewScrollbars,
                    0);
            // SWIPE
            int swipeColorsId = a.getResourceId(R.styleable.UltimateRecyclerview_recyclerviewDefaultSwipeColor,
                    0);
            // A resource id of 0 means the attribute was absent, so swipeColors stays null.
            if (swipeColorsId != 0) {
                swipeColors = getResources().getIntArray(swipeColorsId);
            }
        } finally {
            a.recycle();
        }
    }

    public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener defaultOnRefreshListener) {
        // Enabling here is what lets the user pull to refresh at all. The lambda reads the
        // listener only when a refresh fires, so a null listener fails then rather than here.
        swipeRefreshWrapper.setEnabled(true);
        swipeRefreshWrapper.setOnRefreshListener(() -> defaultOnRefreshListener.onRefresh());
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshWrapper.setRefreshing(refreshing);
    }

    public void setIsFullData(boolean isFullData) {
        this.isFullData = isFullData;
    }

    public void setErrorViewClickListener(OnClickListener errorViewClickListener) {
        this.errorViewClickListener = errorViewClickListener;
        // The listener is kept in a field so it can be given to the error view later; if that view
        // already exists it is wired at once.
        if (this.errorView != null) {
            this.errorView.setOnClickListener(errorViewClickListener);
        }
    }

    public void setOnLoadMoreListener(RecyclerViewWrapper.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(BaseRVAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(this.adapter);
        // A null adapter is still set on the list, but no observer is registered for it. Each call
        // with a non-null adapter registers one more observer.
        if (this.adapter != null)
            this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

                @Override
                public void onChanged() {
                    super.onChanged();
                    onDataChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    onDataChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    onDataChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    super.onItemRangeRemoved(positionStart, itemCount);
                    onDataChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    onDataChanged();
                }
            });
    }

    private void onDataChanged() {
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be the SavedStateScrolling built by onSaveInstanceState; each field is
        // read back into the same member it was written from, and only then does the parent get
        // its own nested state.
        SavedStateScrolling ss = (SavedStateScrolling) state;
        savedFirstPosition = ss.firstVisiblePosition;
        savedPosition = ss.scrollPosition;
        savedOffset = ss.scrollOffsetX;
        savedOffsetTop = ss.scrollOffsetY;
        savedOffsetBottom = ss.visibleCount;
        scrollPositions = ss.childOffsets;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The parent's state is wrapped first so that onRestoreInstanceState can hand it back via
        // getSuperState.
        Parcelable superState = super.onSaveInstanceState();
        SavedStateScrolling ss = new SavedStateScrolling(superState);
        ss.firstVisiblePosition = savedFirstPosition;
        ss.scrollPosition = savedPosition;
        ss.scrollOffsetX = savedOffset;
        ss.scrollOffsetY = savedOffsetTop;
        ss.visibleCount = savedOffsetBottom;
        ss.childOffsets = scrollPositions;
        return ss;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public Pair<Integer, Integer> getVisibleDataPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a LinearLayoutManager, or a subclass such as GridLayoutManager, refreshes the
        // stored pair; any other manager gets the last stored values, which are 0 and 0 before any
        // refresh. An empty list gives RecyclerView.NO_POSITION for both.
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return new Pair<Integer, Integer>(firstVisiblePosition, lastVisiblePosition);
    }

    public void setFooterFullText(String text) {
        // Needs setAdapter to have been called with a non-null adapter first, or this dereferences
        // null.
        adapter.setFullText(text);
    }

    /**
     * Used only while setTopItemBounceable(true) has it attached. When scrolling stops, it moves
     * the list either back to the top or on to scrollThreshold, whichever is nearer.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        RecyclerView.Adapter scrollAdapter;
        volatile int scrollOffset = -1;
        float lastDy;
        boolean hasScrolled = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (RecyclerViewWrapper.this.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            } else {
                // once scrolling stops, snap back to the top or on to the threshold
                float offset = RecyclerViewWrapper.this.recyclerView.computeVerticalScrollOffset();
                // With scrollThreshold 200: offset 80 is below 100, so the list scrolls by -80 to
                // the top; offset 150 scrolls by 50 to reach 200; offsets of exactly 100, or of
                // 200 and above, leave the list where it is.
                if (offset < scrollThreshold / 2)
                    RecyclerViewWrapper.this.recyclerView.smoothScrollBy(0, (int) -offset);
                else if (offset > scrollThreshold / 2 && offset < scrollThreshold)
                    RecyclerViewWrapper.this.recyclerView.smoothScrollBy(0, (int) (scrollThreshold - offset));
                if (offset == scrollOffset && hasScrolled) {
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (scrollAdapter == null) {
                try {
                    scrollAdapter = RecyclerViewWrapper.this.adapter;
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
            // Records the offset seen at the first scroll event, and keeps retrying while that
            // reading is still 0.
            if (scrollOffset == -1 || scrollOffset == 0)
                scrollOffset = RecyclerViewWrapper.this.recyclerView.computeVerticalScrollOffset();
            lastDy = dy;
            if (RecyclerViewWrapper.this.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                float offset = RecyclerViewWrapper.this.recyclerView.computeVerticalScrollOffset();
                if (lastDy > 0.0F && offset >= scrollThreshold && !hasScrolled) {
                }
            }
        }
    };

    public interface OnLoadMoreListener {
    }
}
