/*
 * Adapts the activity to the image loader's OnLoadListener interface, so the loader can hand its
 * request builder and target view back to AccountManagementActivity.loadAvatar.
 */
package com.bravero.rehu.activity;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import common.utils.widget.GlideControl.GlideLoader.OnLoadListener;

/**
 * Passes both onLoad arguments to the captured activity's loadAvatar.
 */
final class AccountAvatarLoadListener implements OnLoadListener {
    private final AccountManagementActivity f$0;

    private AccountAvatarLoadListener(AccountManagementActivity accountManagementActivity) {
        this.f$0 = accountManagementActivity;
    }

    /**
     * Each call builds a new listener bound to the given activity; nothing is cached or reused.
     */
    public static OnLoadListener lambdaFactory$(AccountManagementActivity accountManagementActivity) {
        return new AccountAvatarLoadListener(accountManagementActivity);
    }

    @Override
    public void onLoad(DrawableRequestBuilder glide, ImageView imageView) {
        this.f$0.loadAvatar(glide, imageView);
    }
}
