/*
 * Presents a wrapped list as an endless one. When it has items, it reports Integer.MAX_VALUE as
 * its count and folds every virtual position back onto a real item by modulo before it looks up
 * the view type, id or binding. Each fold records the last virtual position seen for that real
 * index. Change notifications from the data are mapped back through that record, so the pager
 * updates the copy it last bound. Positions that were never folded pass through unchanged in both
 * directions.
 */
package common.utils.recycler_view_pager;

import android.support.v7.widget.RecyclerView;

import com.bravero.common_recyclerview_adapter.CollectionAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * LoopRecyclerViewPager的adapter
 */
public class LoopRecyclerViewPagerAdapter extends RecyclerViewPagerAdapter {

    /**
     * Maps a real index to the most recent virtual position that folded onto it; a later fold
     * overwrites an earlier one.
     */
    private Map<Integer, Integer> positionMap = new HashMap<>();

    public LoopRecyclerViewPagerAdapter(RecyclerViewPager recyclerViewPager, CollectionAdapter wrappedAdapter) {
        super(recyclerViewPager, wrappedAdapter);
    }

    public int getRealItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemCount() {
        // getRealItemCount is the base count, so an empty list reports 0 and 5 items report
        // Integer.MAX_VALUE.
        return (getRealItemCount() > 0) ? Integer.MAX_VALUE : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return (getRealItemCount() > 0) ? super.getItemViewType(toRealPosition(position)) : 0;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(toRealPosition(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, toRealPosition(position));
    }

    public int toRealPosition(int position) {
        if (getRealItemCount() > 0) {
            if (position >= getRealItemCount()) {
                // With 5 real items, position 12 gives 2 and records 2 → 12; positions below the
                // real count return unchanged and are not recorded.
                int realPosition = (position) % getRealItemCount();
                positionMap.put(realPosition, position);
                return realPosition;
            }
        }
        return position;
    }

    @Override
    public void onChanged(int positionStart, int itemCount, Object payload) {
        super.onChanged(toVirtualPosition(positionStart), itemCount, payload);
    }

    @Override
    public void onInserted(int position, int itemCount) {
        super.onInserted(toVirtualPosition(position), itemCount);
    }

    @Override
    public void onRemoved(int position, int itemCount) {
        super.onRemoved(toVirtualPosition(position), itemCount);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        super.onMoved(toVirtualPosition(fromPosition), toVirtualPosition(toPosition));
    }

    public int toVirtualPosition(int position) {
        // Only indexes folded earlier by toRealPosition have an entry; any other position maps to
        // itself.
        Integer result = positionMap.get(position);
        if (result != null) {
            return result;
        }
        return position;
    }

}
