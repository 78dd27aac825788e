/*
 * Singleton Glide load hook for reply items that hands each request builder and target ImageView
 * to CommentReplyViewObject.loadAvatar. It holds no state, so one instance serves every row.
 */
package com.bravero.rehu.comment;

import android.widget.ImageView;

import common.utils.widget.GlideControl.GlideLoader;

/**
 * 回复条目的图片加载监听
 */
final class CommentReplyAvatarLoader implements GlideLoader.OnLoadListener {
    private static final CommentReplyAvatarLoader INSTANCE = new CommentReplyAvatarLoader();

    private CommentReplyAvatarLoader() {}

    public static GlideLoader.OnLoadListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onLoad(com.bumptech.glide.DrawableRequestBuilder loader, ImageView imageView) {
        CommentReplyViewObject.loadAvatar(loader, imageView);
    }
}
