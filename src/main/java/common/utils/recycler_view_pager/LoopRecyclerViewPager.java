package common.utils.recycler_view_pager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A RecyclerViewPager whose items repeat without end, through a LoopRecyclerViewPagerAdapter.
 */
public class LoopRecyclerViewPager extends RecyclerViewPager {

    public LoopRecyclerViewPager(Context context) {
        super(context);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected RecyclerViewPagerAdapter createPagerAdapter() {
        return new LoopRecyclerViewPagerAdapter(this, null);
    }

    /**
     * Jumps to the middle of the endless range, at a position that maps to the first real item,
     * so the user can scroll either way. Does nothing without items.
     */
    public void initPosition() {
        int realCount = ((LoopRecyclerViewPagerAdapter) getAdapter()).getRealItemCount();
        if (realCount > 0) {
            int middle = Integer.MAX_VALUE / 2;
            scrollToPosition(middle - middle % realCount);
        }
    }
}
