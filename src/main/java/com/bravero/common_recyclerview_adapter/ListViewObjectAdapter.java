/*
 * Wraps the same ViewObjectAdapterImpl for a ListView. getView reuses the view ListView hands back
 * by reading the holder stored as its plain tag, asks impl for a new holder only when there is
 * none, then tags the view with its view object and lets impl bind it. BaseAdapter has no ranged
 * notifications, so each change that impl reports ends in one notifyDataSetChanged. Item ids are
 * the positions and the span count is fixed at 1.
 */
package com.bravero.common_recyclerview_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.bravero.common_recyclerview_adapter.delegates.AdapterDelegateManager;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.List;

/**
 * ListView adapter over a list of view objects, with the same rows and binding as
 * CollectionAdapter. A row's view keeps its holder as its tag; any change of the rows refreshes
 * the whole list.
 */
public class ListViewObjectAdapter extends BaseAdapter
        implements ViewObjectAdapter, ViewObjectAdapter.UpdateCallback {

    /**
     * Given back unchanged by getViewTypeCount; ListView reads it to size its recycle pools, one
     * per view type.
     */
    private final int viewTypeCount;
    private final ViewObjectAdapterImpl impl;

    /**
     * View types run from 1 up, so viewTypeCount must exceed the number of view object classes
     * shown. A null delegateManager uses the shared one. The list view itself needs no setup.
     */
    public ListViewObjectAdapter(ListView listView, int viewTypeCount, AdapterDelegateManager delegateManager) {
        this.viewTypeCount = viewTypeCount;
        // The two branches differ only in the delegate manager; both register this adapter as
        // impl's update callback.
        this.impl = delegateManager == null
                ? new ViewObjectAdapterImpl(this)
                : new ViewObjectAdapterImpl(delegateManager, this);
    }

    @Override
    public int getCount() {
        return impl.getSize();
    }

    @Override
    public Object getItem(int position) {
        return impl.getItem2(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the position, not the view object, after an insert
        // or removal.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        return impl.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView is a view this adapter returned before, so its plain tag is the holder
        // stored below; a null tag means a new holder is made.
        RecyclerView.ViewHolder holder = convertView == null ? null : (RecyclerView.ViewHolder) convertView.getTag();
        if (holder == null) {
            // The holder's type is taken from this position; ListView passes back a convertView
            // only for a row of the same type, so a reused holder matches too.
            holder = impl.createViewHolder(parent, getItemViewType(position));
            // The plain tag and the keyed tag are separate slots, so the holder and the view
            // object set next both stay on the view.
            holder.itemView.setTag(holder);
        }
        holder.itemView.setTag(ResourceIds.Ids.view_object_tag, impl.getItem2(position));
        impl.bindViewHolder(holder, position);
        return holder.itemView;
    }

    // Changes of the row list, from impl.

    @Override
    public void onInserted(int position, int count) {
        // Position and count are dropped: the whole list is redrawn, and ListView keeps its scroll
        // position.
        notifyDataSetChanged();
    }

    @Override
    public void onRemoved(int position, int count) {
        notifyDataSetChanged();
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        notifyDataSetChanged();
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        notifyDataSetChanged();
    }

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

    @Override
    public int getSpanCount() {
        // A ListView lays rows out in one column, so there is never more than one span.
        return 1;
    }
}
