/*
 * Wraps ViewObjectAdapterImpl for a RecyclerView: every ViewObjectAdapter call is handed straight
 * to impl, and impl reports its row changes back through the UpdateCallback methods, which become
 * RecyclerView's ranged notifications so only the rows concerned are rebound or animated. On each
 * bind the item view is tagged with its view object before impl binds it, and the attach and
 * detach hooks read that tag back to send scroll-in and scroll-out events. The RecyclerView is
 * kept only to read its layout manager for the span count.
 */
package com.bravero.common_recyclerview_adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.List;

/**
 * RecyclerView adapter over a list of view objects. Rows, view types and binding come from
 * ViewObjectAdapterImpl, whose changes come back here as item notifications. Each bound item view
 * carries its view object under ResourceIds.Ids.view_object_tag.
 */
public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ViewObjectAdapter, ViewObjectAdapter.UpdateCallback {

    private final RecyclerView recyclerView;
    /**
     * impl gets this adapter as its update callback, so its insertions, removals, moves and
     * changes arrive at onInserted through onChanged below.
     */
    private final ViewObjectAdapterImpl impl = new ViewObjectAdapterImpl(this);

    /**
     * recyclerView may be null; getSpanCount then answers 1 instead of reading a layout manager.
     */
    public CollectionAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public ViewObject getViewObject(int position) {
        return impl.getItem2(position);
    }

    @Override
    public int getItemCount() {
        return impl.getSize();
    }

    @Override
    public int getItemViewType(int position) {
        return impl.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return impl.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is overwritten on every bind, before impl binds, so a recycled holder never
        // carries the view object of the row it showed before when it is next attached or
        // detached.
        holder.itemView.setTag(ResourceIds.Ids.view_object_tag, impl.getItem2(position));
        impl.bindViewHolder(holder, position);
    }

    /**
     * A row coming into view tells its view object onScrollIn.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        dispatchToRow(holder, ViewObject.LifeCycleEvent.onScrollIn);
    }

    /**
     * A row leaving the view tells its view object onScrollOut.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        dispatchToRow(holder, ViewObject.LifeCycleEvent.onScrollOut);
    }

    private static void dispatchToRow(RecyclerView.ViewHolder holder, ViewObject.LifeCycleEvent event) {
        // A view that was never bound has no tag; instanceof is false for null, so such a row gets
        // no lifecycle event instead of failing.
        Object tag = holder.itemView.getTag(ResourceIds.Ids.view_object_tag);
        if (tag instanceof ViewObject) {
            ((ViewObject) tag).dispatchLifeCycleNotify(event);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        impl.notifyRecyclerViewAttached();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView view) {
        impl.notifyRecyclerViewDetached();
    }

    // Changes of the row list, from impl.

    @Override
    public void onInserted(int position, int count) {
        // Positions come from impl as adapter positions, since getCallbackPosition reports no
        // leading offset; RecyclerView then shifts the following rows itself.
        notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // The payload is handed on to RecyclerView unchanged with the range.
        notifyItemRangeChanged(position, count, payload);
    }

    /**
     * Rows start at adapter position 0.
     */
    @Override
    public int getCallbackPosition() {
        return 0;
    }

    // ViewObjectAdapter, through impl.

    @Override
    public int getOffset() {
        return impl.getOffset();
    }

    @Override
    public int indexOf(ViewObject vo) {
        return impl.indexOf(vo);
    }

    @Override
    public ViewObject getItem2(int position) {
        return impl.getItem2(position);
    }

    @Override
    public ViewObject findItem(ViewObjectMatcher matcher) {
        return impl.findItem(matcher);
    }

    @Override
    public void replace(ViewObject oldViewObject, ViewObject newViewObject) {
        impl.replace(oldViewObject, newViewObject);
    }

    @Override
    public void setItems(List<ViewObject> list) {
        impl.setItems(list);
    }

    @Override
    public void setItemsAnimated(List<ViewObject> newList, boolean animate) {
        impl.setItemsAnimated(newList, animate);
    }

    @Override
    public int getFooterCount() {
        return impl.getFooterCount();
    }

    @Override
    public List<ViewObject> getItems() {
        return impl.getItems();
    }

    @Override
    public List<Object> getDataList() {
        return impl.getDataList();
    }

    @Override
    public int getPosition() {
        return impl.getPosition();
    }

    @Override
    public void onPause() {
        impl.onPause();
    }

    @Override
    public void onResume() {
        impl.onResume();
    }

    @Override
    public int removeViewObject(ViewObject vo) {
        return impl.removeViewObject(vo);
    }

    @Override
    public void setData(List<ViewObject> list, boolean append) {
        impl.setData(list, append);
    }

    @Override
    public List<ViewObject> getData() {
        return impl.getData();
    }

    @Override
    public void setDataList(List<ViewObject> list) {
        impl.setDataList(list);
    }

    @Override
    public void updateItem(ViewObject vo) {
        impl.updateItem(vo);
    }

    /**
     * The grid's span count, or 1 when the list is not a grid.
     */
    @Override
    public int getSpanCount() {
        // Example: a GridLayoutManager with 3 spans gives 3; a LinearLayoutManager, no layout
        // manager yet or no RecyclerView at all gives 1.
        RecyclerView.LayoutManager layoutManager = recyclerView == null ? null : recyclerView.getLayoutManager();
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }
}
