/*
 * Groups the feed items of one cache entry under a date header. createViewObject builds a group
 * keyed by the entry's key, adds the group itself as the header child when that key is non-empty,
 * then turns each entry item into a view object through the creator and adds it as a counted data
 * child. coreViewCount tracks only these data children, so removing the last one clears the whole
 * group, header included. Binding shows the date and hides the top divider for a group that has no
 * previous sibling.
 */
package com.bravero.rehu.list_components.feeds_list_item_small;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.hotvideo.R;
import com.bravero.info_stream_architecture.cache.CacheEntry;
import com.bravero.multipletheme.widget.ThemedTextView;

import common.utils.list_components.ThemedViewObjectGroup;

import java.util.Iterator;

public class DateViewObjectGroup extends ThemedViewObjectGroup<DateViewObjectGroup.ViewHolder> {
    /**
     * Number of children added through addDataViewObject; the header added in createViewObject
     * goes through addViewObject and is not counted.
     */
    public int coreViewCount;
    /**
     * Header text copied from the cache entry's key; when it is null or empty, no header child is
     * added.
     */
    public String date;

    public DateViewObjectGroup(Context context, Object data, AdapterConfig config, ViewObjectCreator creator) {
        super(context, data, config, creator);
    }

    @Override
    @LayoutRes
    public int getLayoutId() {
        return R.layout.layout_group_date;
    }

    @Override
    public void onBindViewHolder(DateViewObjectGroup.ViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);
        // The first group, with no previous sibling, gets no divider above it; each later group
        // shows one to separate it from the dates before it.
        if(this.getPrevSibling() == null) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        viewHolder.tvGroupDate.setText(date);
    }

    public void addDataViewObject(ViewObject viewObject) {
        this.addViewObject(viewObject);
        ++this.coreViewCount;
    }

    public void removeDataViewObject(ViewObject viewObject) {
        this.removeViewObject(viewObject);
        --this.coreViewCount;
        // With two items, two removals take the count 2 -> 1 -> 0, and the second removal also
        // clears the header row through removeAll.
        if(this.coreViewCount == 0) {
            this.removeAll();
        }

    }

    public static ViewObject createViewObject(CacheEntry entry, Context ctx, AdapterConfig config, ViewObjectCreator creator) {
        DateViewObjectGroup group = new DateViewObjectGroup(ctx, entry, config, creator);
        group.date = entry.getKey();
        if(!TextUtils.isEmpty(group.date)) {
            // The group adds itself as its first child, which puts its own date row ahead of the
            // items; plain addViewObject keeps that row out of coreViewCount.
            group.addViewObject(group);
        }

        // Each raw item is turned into a view object by the creator passed in, so the kinds of
        // rows produced depend on that creator.
        Iterator iterator = entry.getItems().iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            group.addDataViewObject(creator.createViewObject(item, ctx, config));
        }
        return group;
    }

    /**
     * Looks up the date text and divider once per inflated layout_group_date view, so binding only
     * sets text and visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ThemedTextView tvGroupDate;
        private View divider;
        public ViewHolder(View itemView) {
            super(itemView);
            tvGroupDate = (ThemedTextView)itemView.findViewById(R.id.tv_group_date);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
