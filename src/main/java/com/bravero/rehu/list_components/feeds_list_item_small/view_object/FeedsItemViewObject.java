/*
 * Renders one compact feed video row. Binding fills the cover, title, duration, source with a
 * formatted watch count and a delete icon from the model, and wires the clicks. A tap on the row
 * converts the model to a VideoExtra without anchor and opens VideoDetailActivity, and a tap on
 * the delete icon raises the vo_action_id_delete action. The divider is hidden when the row
 * directly follows a DateViewObjectGroup.
 */
package com.bravero.rehu.list_components.feeds_list_item_small.view_object;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.hotvideo.R;
import com.bravero.rehu.activity.VideoDetailActivity;
import com.bravero.rehu.list_components.feeds_list_item_small.DateViewObjectGroup;
import com.bravero.rehu.model.VideoExtra;

import common.utils.list_components.ThemedViewObjectBase;
import common.utils.model.RefactorNewsItemModel;
import common.utils.utils.CommonUtils;
import common.utils.widget.GlideControl.GlideImageView;

import java.util.List;

public class FeedsItemViewObject extends ThemedViewObjectBase<FeedsItemViewObject.ViewHolderImpl> {
    /**
     * Set by FeedsItemViewObjectFactory after construction; it must be non-null before binding,
     * since binding reads it throughout.
     */
    public RefactorNewsItemModel model;
    public FeedsItemViewObject(Context context, Object data, AdapterConfig config, ViewObjectCreator creator) {
        super(context, data, config, creator);
    }

    @Override
    @LayoutRes
    public int getLayoutId() {
       return R.layout.rv_feeds_item_small;
    }

    @Override
    public void onBindViewHolder(ViewHolderImpl holder) {
        super.onBindViewHolder(holder);

        // Inside a date group the first item's previous sibling is the group's own header row, so
        // that item drops its divider; a first row, or one after another item, keeps it.
        if (getPrevSibling() == null || !(getPrevSibling() instanceof DateViewObjectGroup)) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // Falls back to an empty URL when covers is null or empty: covers [a, b] gives a, while
        // covers [] gives "".
        String coverUrl = model.getData().getCovers() != null && model.getData().getCovers().size() > 0 ?
                model.getData().getCovers().get(0) : "";

        holder.ivDelete.setVisibility(model.isDelete() ? View.VISIBLE : View.GONE);
        // The listener is set again on each bind so a recycled holder raises the action for the
        // item now bound; the icon is only visible when model.isDelete() is true.
        holder.ivDelete.setOnClickListener(v -> raiseAction(R.id.vo_action_id_delete));
        holder.mPhotoView.loadUrl(coverUrl);
        holder.tvVideoTitle.setText(model.getData().getTitle());
        holder.mDurationView.setText(model.getData().getDuration());
        // Joins the source and the watch_count string, filled with getExt().getWatches(), using "
        // | "; a null source prints as the text null through string concatenation.
        holder.tvSource.setText(model.getData().getSource() + " | "
                + getContext().getString(R.string.watch_count, model.getExt().getWatches()));

        // needAnchor is false for a plain row tap; model is read when the click happens, not at
        // bind time.
        holder.itemView.setOnClickListener(v -> VideoDetailActivity.start(getContext(), transformModel(model, false)));
    }
    /**
     * Copies the gid, first cover URL and comment URL from the model into a new VideoExtra for the
     * detail screen, with needAnchor passed through unchanged.
     */
    private VideoExtra transformModel(RefactorNewsItemModel model, boolean needAnchor) {
        VideoExtra extra = new VideoExtra();
        extra.setGid(model.getGid());
        List covers = model.getData().getCovers();
        // The covers are checked with CommonUtils.isListEmpty before the first element is cast to
        // String and used.
        extra.setImageUrl(CommonUtils.isListEmpty(covers)?"":(String)covers.get(0));
        extra.setCommentUrl(model.getData().getUrl());
        extra.setNeedAnchor(needAnchor);
        return extra;
    }
    /**
     * Caches the row's child views once per inflated view so binding avoids repeated findViewById
     * lookups; the ids must exist in rv_feeds_item_small or binding hits null views.
     */
    public static class ViewHolderImpl extends RecyclerView.ViewHolder {
        private GlideImageView mPhotoView;
        private TextView mDurationView;
        private TextView tvSource;
        private TextView tvVideoTitle;
        private ImageView ivDelete;
        private View divider;

        public ViewHolderImpl(View itemView) {
            super(itemView);
            mPhotoView = (GlideImageView) itemView.findViewById(R.id.iv_photo);
            mDurationView = (TextView) itemView.findViewById(R.id.tv_duration);
            tvSource = (TextView) itemView.findViewById(R.id.tv_source);
            tvVideoTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
