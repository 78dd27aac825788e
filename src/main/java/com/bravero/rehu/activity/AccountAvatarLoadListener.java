package com.bravero.rehu.activity;

import android.widget.ImageView;

import com.bumptech.glide.c_2;
import common.utils.widget.GlideControl.GlideLoader.OnLoadListener;

/**
 * Passes both onLoad arguments, together with the captured activity, to _lambda$null$2.
 */
final class AccountAvatarLoadListener implements OnLoadListener {
    private final AccountManagementActivity f$0;

    private AccountAvatarLoadListener(AccountManagementActivity accountManagementActivity) {
        this.f$0 = accountManagementActivity;
    }

    public static OnLoadListener lambdaFactory$(AccountManagementActivity accountManagementActivity) {
        return new AccountAvatarLoadListener(accountManagementActivity);
    }

    @Override
    public void onLoad(c_2 glide, ImageView imageView) {
        // Argument order is the glide object, then the image view, matching the callee.
        AccountManagementActivity._lambda$null$2(this.f$0, glide, imageView);
    }
}
