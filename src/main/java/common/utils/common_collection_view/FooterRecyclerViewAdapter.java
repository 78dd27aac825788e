/*
 * Wraps the collection adapter so that one extra footer row sits either at adapter position 0 or
 * just after the last data item. Every position-based call converts between adapter positions and
 * data positions by adding or subtracting one, and only when a footer exists and is at the top.
 * The footer row uses view type Integer.MAX_VALUE, gets a plain holder around the footer view, and
 * is never bound.
 */
package common.utils.common_collection_view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.common_recyclerview_adapter.CollectionAdapter;

/**
 * 带可选底部视图的 RecyclerView Adapter，底部视图可放在首位或末尾
 */
class FooterRecyclerViewAdapter extends CollectionAdapter implements FooterAdapter {

    /**
     * Set from the atTop argument: true puts the footer at position 0, false puts it after the
     * data.
     */
    private boolean footerShown = false;

    private View footerView = null;


    public FooterRecyclerViewAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 data items: a footer at the top takes position 0, and position 3 maps to data 2;
        // a footer at the bottom takes position 5.
        if ((footerView != null && footerShown && position == 0) || (footerView != null && !footerShown && position == super.getItemCount())) {
            return Integer.MAX_VALUE;
        } else {
            return super.getItemViewType(position - (footerView != null && footerShown ? 1 : 0));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Integer.MAX_VALUE) {
            return new FooterViewVH(footerView);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != Integer.MAX_VALUE) {
            super.onBindViewHolder(holder, position - (footerView != null && footerShown ? 1 : 0));
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (hasFooter() ? 1 : 0);
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    public void setFooter(View footer, boolean atTop) {
        this.footerView = footer;
        this.footerShown = atTop;
    }

    @Override
    public int getDataItemCount() {
        return super.getItemCount();
    }

    /**
     * Data positions reported here are shifted by one when the footer is at the top, so an insert
     * at data position 0 reaches the base class as position 1.
     */
    @Override
    public void onInserted(int position, int itemCount) {
        super.onInserted(position + (footerView != null && footerShown ? 1 : 0), itemCount);
    }

    @Override
    public void onRemoved(int position, int itemCount) {
        super.onRemoved(position + (footerView != null && footerShown ? 1 : 0), itemCount);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        super.onMoved(fromPosition + (footerView != null && footerShown ? 1 : 0), toPosition + (footerView != null && footerShown ? 1 : 0));
    }

    @Override
    public void onChanged(int positionStart, int itemCount, Object payload) {
        super.onChanged(positionStart + (footerView != null && footerShown ? 1 : 0), itemCount, payload);
    }

    private static class FooterViewVH extends RecyclerView.ViewHolder {

        public FooterViewVH(View itemView) {
            super(itemView);
        }
    }
}
