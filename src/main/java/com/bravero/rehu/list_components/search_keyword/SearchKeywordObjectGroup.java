/*
 * Groups keywords under a named header for the search list. The factory creates the group,
 * optionally adds the group itself as its own header row, and then adds one child view object per
 * member, which the passed ViewObjectCreator builds. Binding the header sets only the group name.
 * Each keyword child reads the group's public model field through its parent to decide whether to
 * show a delete icon. For groups of type 1, the reported count is capped, so extra members are
 * added but not counted.
 */
package com.bravero.rehu.list_components.search_keyword;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.hotvideo.R;
import com.bravero.rehu.model.KeywordGroup;

import common.utils.list_components.ThemedViewObjectGroup;

public class SearchKeywordObjectGroup extends ThemedViewObjectGroup<SearchKeywordObjectGroup.ViewHolderImpl> {

    public KeywordGroup model;
    private static final int MAX_EXPAND_COUNT = 6;

    private SearchKeywordObjectGroup(Context context, Object model, AdapterConfig config, ViewObjectCreator factory) {
        super(context, model, config, factory);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_search_keyword_group;
    }

    @Override
    public void onBindViewHolder(ViewHolderImpl holder) {
        super.onBindViewHolder(holder);

        holder.mNameView.setText(model.getName());
    }

    @Override
    public int getViewObjectCount() {
        // Groups of type 1 are capped at MAX_EXPAND_COUNT + 1 items
        if (1 == model.getType()) {
            // The result is the base count or MAX_EXPAND_COUNT + 1, whichever is smaller. For
            // example, a type 1 group with a header and 10 keywords has a base count of 11 and
            // reports 7, which is the header plus 6 keywords. With a header and 4 keywords it
            // reports 5.
            return super.getViewObjectCount() <= MAX_EXPAND_COUNT + 1 ? super.getViewObjectCount() : MAX_EXPAND_COUNT + 1;
        }

        return super.getViewObjectCount();
    }

    public static ViewObject createViewObject(KeywordGroup model, Context context,
                                              AdapterConfig config, ViewObjectCreator factory) {
        SearchKeywordObjectGroup group = new SearchKeywordObjectGroup(context, model, config, factory);
        // The model is stored in the public field because onBindViewHolder, getViewObjectCount and
        // each child SearchKeywordViewObject read it from here.
        group.model = model;

        if (!TextUtils.isEmpty(model.getName()) && model.getMembers() != null && model.getMembers().size() > 0) {
            // The group adds itself as its first entry, so its name row appears above the
            // keywords. This happens only when the name is non-empty and at least one member
            // exists, so an empty group gets no header.
            group.addViewObject(group);
        }

        if (model.getMembers() != null && model.getMembers().size() > 0) {
            for (Object keyword : model.getMembers()) {
                // Each member is passed to the shared creator, which picks the view object for it.
                // A String member matches SearchKeywordViewObject.createViewObject. A null or
                // empty member list leaves the group with no entries.
                group.addViewObject(factory.createViewObject(keyword, context, config));
            }
        }

        return group;
    }

    static class ViewHolderImpl extends RecyclerView.ViewHolder {
        TextView mNameView;

        public ViewHolderImpl(View itemView) {
            super(itemView);

            mNameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
