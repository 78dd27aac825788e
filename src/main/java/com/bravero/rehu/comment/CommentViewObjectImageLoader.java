/*
 * Singleton Glide load hook for comment items that hands each request builder and target ImageView
 * to CommentViewObject.loadAvatar. It holds no state, so one instance serves every row.
 */
package com.bravero.rehu.comment;

import android.widget.ImageView;

import common.utils.widget.GlideControl.GlideLoader;

/**
 * 评论条目的图片加载监听
 */
final class CommentViewObjectImageLoader implements GlideLoader.OnLoadListener {
    private static final CommentViewObjectImageLoader INSTANCE = new CommentViewObjectImageLoader();

    private CommentViewObjectImageLoader() {}

    public static GlideLoader.OnLoadListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onLoad(com.bumptech.glide.DrawableRequestBuilder loader, ImageView imageView) {
        CommentViewObject.loadAvatar(loader, imageView);
    }
}
