/*
 * Builds a themed list group for one cached comment entry: the entry key becomes the group title,
 * and each item in the entry becomes a child view object made by the shared creator. When the
 * group is bound, its title row shows the key formatted into the comment group title string
 * resource.
 */
package com.bravero.rehu.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.hotvideo.R;
import com.bravero.info_stream_architecture.cache.CacheEntry;

import common.utils.list_components.ThemedViewObjectGroup;

public class CommentGroupViewObject extends ThemedViewObjectGroup<CommentGroupViewObject.GroupNewsViewVH> {
    /**
     * Set from the cache entry key by createViewObject; an empty or null value leaves the title
     * row blank when bound.
     */
    public String title;
    public CommentGroupViewObject(Context context, Object cacheEntry, AdapterConfig adapterConfig, ViewObjectCreator creator) {
        super(context, cacheEntry, adapterConfig, creator);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_group_comment_title;
    }

    @Override
    public void onBindViewHolder(GroupNewsViewVH holder) {
        super.onBindViewHolder(holder);
        if (!TextUtils.isEmpty(title)) {
            holder.tvGroupCommentTitle.setText(getContext().getString(R.string.comment_title_group, title));
        } else {
            // Clears the text so a recycled holder never keeps the title of a group it showed
            // before.
            holder.tvGroupCommentTitle.setText(null);
        }
    }

    /**
     * Child order is the group itself first, added only when the key is non-empty, then one child
     * per cache item in iteration order. An entry with an empty key and no items yields an empty
     * group.
     */
    public static ViewObject createViewObject(CacheEntry cacheEntry, Context context, AdapterConfig adapterConfig, ViewObjectCreator creator) {
        CommentGroupViewObject viewObject = new CommentGroupViewObject(context, cacheEntry, adapterConfig, creator);
        viewObject.title = cacheEntry.getKey();
        if (!TextUtils.isEmpty(cacheEntry.getKey())) {
            viewObject.addViewObject(viewObject);
        }
        for (Object object:cacheEntry.getItems()) {
            viewObject.addViewObject(creator.createViewObject(object, context,adapterConfig));
        }
        return viewObject;
    }

    static class GroupNewsViewVH extends RecyclerView.ViewHolder {
        private TextView tvGroupCommentTitle;
        public GroupNewsViewVH(View itemView) {
            super(itemView);
            tvGroupCommentTitle = (TextView) itemView.findViewById(R.id.tv_group_comment_title);
        }
    }
}
