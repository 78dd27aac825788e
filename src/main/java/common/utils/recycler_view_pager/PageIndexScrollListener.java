/*
 * Forwards scroll callbacks from a RecyclerViewPager to its dot index, which recomputes the
 * selected dot from the centre item on each one.
 */
package common.utils.recycler_view_pager;

import android.support.v7.widget.RecyclerView;

/**
 * Hands each scroll of the pager to PagerDotIndexForRecyclerViewPager.handlePageScrolled.
 */
final class PageIndexScrollListener extends RecyclerView.OnScrollListener {

    private final PagerDotIndexForRecyclerViewPager index;

    private PageIndexScrollListener(PagerDotIndexForRecyclerViewPager index) {
        this.index = index;
    }

    public static RecyclerView.OnScrollListener create(PagerDotIndexForRecyclerViewPager index) {
        return new PageIndexScrollListener(index);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Runs on every scroll step, not only when a page settles, so the dot can change
        // mid-swipe; dx and dy are ignored.
        PagerDotIndexForRecyclerViewPager.handlePageScrolled(index);
    }
}
