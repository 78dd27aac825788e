package common.utils.recycler_view_pager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that shows its items in one horizontal row and can page like a ViewPager. As a
 * pager, a fling moves one page of span items (or flies freely when single-page fling is off) and
 * every stop settles on the page of the centre item, aligned to the start; as a gallery the item
 * keeps its own size and settles centred. Its adapter is made here and sizes items to the pager.
 */
public class RecyclerViewPager extends RecyclerView {

    private int span = 1;

    private boolean asViewPager = false;

    private boolean asGallery = false;

    private boolean singlePageFling = false;

    private boolean settleStarted = false;

    public RecyclerViewPager(Context context) {
        super(context);
        init();
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setAdapter(createPagerAdapter());
    }

    /**
     * The adapter set at construction; subclasses give another kind. It runs from the
     * constructor, before subclass fields are set.
     */
    protected RecyclerViewPagerAdapter createPagerAdapter() {
        return new RecyclerViewPagerAdapter(this, null);
    }

    @Override
    public RecyclerViewPagerAdapter getAdapter() {
        return (RecyclerViewPagerAdapter) super.getAdapter();
    }

    public void setSpan(int span) {
        this.span = span;
        getAdapter().setSpan(span);
    }

    public int getSpan() {
        return span;
    }

    public void setAsViewPager(boolean asViewPager) {
        this.asViewPager = asViewPager;
    }

    /**
     * A gallery item keeps the size its layout gives it, so its neighbours show beside it.
     */
    public void setAsGallery(boolean asGallery) {
        this.asGallery = asGallery;
        getAdapter().setSizeFixed(asGallery);
    }

    public void setSinglePageFling(boolean singlePageFling) {
        this.singlePageFling = singlePageFling;
    }

    /**
     * Adapter position of the item over the pager's centre, or NO_POSITION when there is none.
     */
    public int getCurrentPosition() {
        View center = getLayoutManager().canScrollHorizontally()
                ? RecyclerViewPagerUtils.findCenterViewHorizontal(this)
                : RecyclerViewPagerUtils.findCenterViewVertical(this);
        return center == null ? NO_POSITION : getChildAdapterPosition(center);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        int velocity = getLayoutManager().canScrollHorizontally() ? velocityX : velocityY;
        int position = getCurrentPosition();
        if (!asViewPager || !singlePageFling || position == NO_POSITION) {
            return super.fling(velocityX, velocityY);
        }
        // A slow release is no fling: the pager goes idle and settles on the nearest page.
        if (Math.abs(velocity) < getMinFlingVelocity()) {
            return false;
        }
        scrollToPage(position / span + (velocity > 0 ? 1 : -1));
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            settleStarted = false;
        }
        if (state == SCROLL_STATE_IDLE && asViewPager) {
            // A settle that ended unaligned cannot reach its page; do not start it again.
            if (settleStarted) {
                settleStarted = false;
                return;
            }
            int position = getCurrentPosition();
            if (position != NO_POSITION) {
                scrollToPage(position / span);
                settleStarted = getLayoutManager().isSmoothScrolling();
            }
        }
    }

    /**
     * Scrolls smoothly until the page's first item is aligned (centred as a gallery). Pages past
     * either end are clamped; an aligned page starts no scroll, so settling ends.
     */
    private void scrollToPage(int page) {
        int count = getAdapter().getItemCount();
        if (count == 0) {
            return;
        }
        int position = Math.max(0, Math.min(page * span, count - 1));
        View target = getLayoutManager().findViewByPosition(position);
        if (target != null && PageScroller.distanceToFit(getLayoutManager(), target, asGallery) == 0) {
            return;
        }
        getLayoutManager().startSmoothScroll(PageScroller.create(getContext(), position, asGallery));
    }
}
