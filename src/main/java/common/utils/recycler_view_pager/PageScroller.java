/*
 * Smooth scroller that RecyclerViewPager uses to reach a page, with the same alignment arithmetic
 * exposed so the pager can first check whether a view already sits in place.
 */
package common.utils.recycler_view_pager;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Smooth scroll that brings a pager item to the start of the pager, or to its centre for a
 * gallery.
 */
final class PageScroller extends LinearSmoothScroller {

    private final boolean centered;

    private PageScroller(Context context, boolean centered) {
        super(context);
        this.centered = centered;
    }

    /**
     * The caller clamps position into the adapter's range before this runs.
     */
    public static RecyclerView.SmoothScroller create(Context context, int position, boolean centered) {
        PageScroller scroller = new PageScroller(context, centered);
        scroller.setTargetPosition(position);
        return scroller;
    }

    /**
     * The snap preferences are reported but calculateDtToFit ignores them, so alignment depends
     * only on centered.
     */
    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        return fit(viewStart, viewEnd, boxStart, boxEnd, centered);
    }

    /**
     * How far the view must move to sit aligned inside the pager's padding; 0 when it already
     * does.
     */
    static int distanceToFit(RecyclerView.LayoutManager lm, View view, boolean centered) {
        if (lm.canScrollHorizontally()) {
            return fit(lm.getDecoratedLeft(view), lm.getDecoratedRight(view),
                    lm.getPaddingLeft(), lm.getWidth() - lm.getPaddingRight(), centered);
        }
        return fit(lm.getDecoratedTop(view), lm.getDecoratedBottom(view),
                lm.getPaddingTop(), lm.getHeight() - lm.getPaddingBottom(), centered);
    }

    /**
     * Example, centred: box 0..1000 and view 200..600 give 500 - 400 = 100, moving the view 100
     * toward the end; start-aligned, box start 16 and view start 200 give -184. Integer halving
     * can leave an odd-sized view off by one pixel.
     */
    private static int fit(int viewStart, int viewEnd, int boxStart, int boxEnd, boolean centered) {
        if (centered) {
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
        return boxStart - viewStart;
    }
}
