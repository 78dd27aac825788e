/*
 * Renders a profile header row with a circular avatar, a summary line and a count line, all taken
 * from the Source in the public source field. The factory sets that field after construction, and
 * it must be set before the first bind or onBindViewHolder throws a NullPointerException. The base
 * class binds first, and then the three views in the holder are filled in.
 */
package com.bravero.rehu.list_components.feeds_profile_header.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.hotvideo.R;
import com.bumptech.glide.DrawableRequestBuilder;

import common.utils.list_components.ThemedViewObjectBase;
import common.utils.model.Source;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.GlideControl.GlideLoader;
import common.utils.widget.download.CircleCropTransformation;

public class FeedsProfileViewObject extends ThemedViewObjectBase<FeedsProfileViewObject.ViewHolderImpl> {
    public Source source;

    public FeedsProfileViewObject(Context context, Object model, AdapterConfig config, ViewObjectCreator factory) {
        super(context, model, config, factory);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_feeds_profile_header;
    }

    @Override
    public void onBindViewHolder(ViewHolderImpl holder) {
        super.onBindViewHolder(holder);

        // The listener is given a Glide request that is already prepared for the image URL,
        // together with the target view. It crops the image to a circle and uses the default
        // avatar both while loading and on failure. dontAnimate stops a fade when a recycled row
        // gets a new image.
        holder.mHeaderView.load(source.getSource_img(), new GlideLoader.OnLoadListener() {
            @Override
            public void onLoad(DrawableRequestBuilder glideRequest, ImageView target) {
                glideRequest.transform(new CircleCropTransformation(getContext())).placeholder(R.drawable.ic_default_avatar)
                        .error(R.drawable.ic_default_avatar).dontAnimate().into(target);
            }
        });
        holder.mSummaryView.setText(source.getSource_summary());
        holder.mCountView.setText(source.getSource_newstotal());
    }

    /**
     * Looks up the three child views once for each inflated row, so later binds reuse them instead
     * of searching the layout again.
     */
    public static class ViewHolderImpl extends RecyclerView.ViewHolder {
        private GlideImageView mHeaderView;
        private TextView mSummaryView;
        private TextView mCountView;

        public ViewHolderImpl(View itemView) {
            super(itemView);

            mHeaderView = (GlideImageView) itemView.findViewById(R.id.iv_header);
            mSummaryView = (TextView) itemView.findViewById(R.id.tv_summary);
            mCountView = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
