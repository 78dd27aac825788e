/*
 * Binds items through the base CollectionAdapter and then, unless the size is fixed, resizes each
 * item view so that span items fill the pager along its scroll axis. Sizes come from the pager's
 * current width and height, falling back to the measured size before the first layout. Span and
 * sizeFixed are read on every bind, so changes to them apply from the next bind on.
 */
package common.utils.recycler_view_pager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.common_recyclerview_adapter.CollectionAdapter;

public class RecyclerViewPagerAdapter extends CollectionAdapter {
    /**
     * When true, bound item views keep whatever layout params they already have.
     */
    private boolean sizeFixed = false;
    final protected RecyclerViewPager pager;
    protected CollectionAdapter wrappedAdapter;
    /**
     * Number of items sharing one page along the scroll axis; 1 makes each item fill the pager.
     */
    protected int span = 1;

    public RecyclerViewPagerAdapter(RecyclerViewPager recyclerViewPager, CollectionAdapter wrappedAdapter) {
        super(recyclerViewPager);

        pager = recyclerViewPager;
        this.wrappedAdapter = wrappedAdapter;
    }

    public void setSizeFixed(boolean sizeFixed) {
        this.sizeFixed = sizeFixed;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (sizeFixed) {
            return;
        }
        int[] xy = new int[2];
        pager.getLocationOnScreen(xy);

        int width = pager.getWidth();
        // getWidth is 0 until the pager has been laid out, so the measured width stands in for it.
        if (width == 0) {
            width = pager.getMeasuredWidth();
        }
        int height = pager.getHeight();
        if (height == 0) {
            height = pager.getMeasuredHeight();
        }

        View view = holder.itemView;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {

            // With span 1 a fresh view simply matches the pager in both directions.
            if (span == 1) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                // With no existing params the share is width / span (height / span when scrolling
                // vertically), e.g. a 1080 px pager with span 3 gives 360.
                if (pager.getLayoutManager().canScrollHorizontally()) {
                    layoutParams = new ViewGroup.LayoutParams(width / span, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / span);
                }
            }
        } else {
            // Existing params are cast to RecyclerView.LayoutParams so that margins can be
            // subtracted, which needs the view to carry RecyclerView params.
            layoutParams = view.getLayoutParams();
            RecyclerView.LayoutParams mRecyclerLayoutParams = (RecyclerView.LayoutParams) layoutParams;
            if (pager.getLayoutManager().canScrollHorizontally()) {
                if (span == 1) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    // A 1080 px pager with span 3 and 10 px left and right margins gives 360 - 20
                    // = 340, so width plus margins fill exactly one third.
                    layoutParams.width = width / span - mRecyclerLayoutParams.leftMargin - mRecyclerLayoutParams.rightMargin;
                }
            } else {
                if (span == 1) {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.height = height / span - mRecyclerLayoutParams.topMargin - mRecyclerLayoutParams.bottomMargin;
                }
            }
        }
        // Set again even when the same params object was changed in place, so that the view lays
        // itself out with the new size.
        view.setLayoutParams(layoutParams);

    }
}
