/*
 * Shows a single search keyword as one row of a SearchKeywordObjectGroup. When it binds, it reads
 * the parent group's model to decide whether a delete icon is visible. It also raises a delete
 * action when the icon is tapped and a click action when the text is tapped. The factory method
 * keeps the keyword string in a private field for binding.
 */
package com.bravero.rehu.list_components.search_keyword;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.hotvideo.R;
import com.bravero.rehu.model.KeywordGroup;

import common.utils.list_components.ThemedViewObjectBase;

public class SearchKeywordViewObject extends ThemedViewObjectBase<SearchKeywordViewObject.ViewHolderImpl> {
    private String model;

    private SearchKeywordViewObject(Context context, Object model, AdapterConfig config, ViewObjectCreator factory) {
        super(context, model, config, factory);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_search_keyword;
    }

    @Override
    public int getSpanSize() {
        // Reports a span size of 1 for each keyword row.
        return 1;
    }

    @Override
    public void onBindViewHolder(final ViewHolderImpl holder) {
        // The parent must be a SearchKeywordObjectGroup, or this cast throws a ClassCastException.
        // Because the group sets its model field in its factory before it adds any children, that
        // field is already present when a child binds.
        KeywordGroup group = ((SearchKeywordObjectGroup)getParent()).model;
        // Only keywords in a type 1 group get a delete icon. For every other type it is set to
        // GONE, so it takes no space in the layout. Both branches are needed because recycled
        // holders keep the visibility from their previous bind.
        if (1 == group.getType()) {
            holder.mDeleteView.setVisibility(View.VISIBLE);
        } else {
            holder.mDeleteView.setVisibility(View.GONE);
        }
        holder.mNameView.setText(model);

        // The listeners are set again on every bind, which replaces any left on a recycled holder
        // from another keyword. This view object handles no action itself; it only raises the
        // action ID for whoever receives raiseAction.
        holder.mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                raiseAction(R.id.vo_action_id_delete);
            }
        });

        holder.mNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                raiseAction(R.id.vo_action_id_click);
            }
        });
    }

    public static ViewObject createViewObject(String model, Context context,
                                              AdapterConfig config, ViewObjectCreator factory) {
        SearchKeywordViewObject viewObject = new SearchKeywordViewObject(context, model, config, factory);
        // The constructor hands the string to the base class only, so it is copied here for
        // onBindViewHolder to show.
        viewObject.model = model;

        return viewObject;
    }

    static class ViewHolderImpl extends RecyclerView.ViewHolder {
        TextView mNameView;
        ImageView mDeleteView;

        public ViewHolderImpl(View itemView) {
            super(itemView);

            mNameView = (TextView) itemView.findViewById(R.id.tv_name);
            mDeleteView = (ImageView) itemView.findViewById(R.id.iv_del);
        }
    }
}
