/*
 * Glide load hook bound to one reply activity instance. Unlike the singleton loaders, it routes
 * each request builder and ImageView to that activity's loadAvatar, so a new one is created for
 * each activity.
 */
package com.bravero.rehu.comment;

import android.widget.ImageView;

import common.utils.widget.GlideControl.GlideLoader;

/**
 * 图片加载监听
 */
final class CommentReplyImageLoader implements GlideLoader.OnLoadListener {
    private final CommentReplyActivity activity;

    private CommentReplyImageLoader(CommentReplyActivity activity) {
        this.activity = activity;
    }

    public static GlideLoader.OnLoadListener create(CommentReplyActivity activity) {
        return new CommentReplyImageLoader(activity);
    }

    @Override
    public void onLoad(com.bumptech.glide.DrawableRequestBuilder requester, ImageView view) {
        activity.loadAvatar(requester, view);
    }
}
