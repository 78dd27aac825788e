package com.bravero.rehu.activity;

import common.utils.model.user.WeMediaChannel;
import e.c.c_2;

/**
 * Delivers each WeMediaChannel to _lambda$updateWeMediaChannel$3 on the captured activity; other
 * input types throw ClassCastException.
 */
final class WeMediaChannelUpdateAction implements c_2 {
    private final AccountManagementActivity f$0;

    private WeMediaChannelUpdateAction(AccountManagementActivity accountManagementActivity) {
        this.f$0 = accountManagementActivity;
    }

    public static c_2 lambdaFactory$(AccountManagementActivity accountManagementActivity) {
        return new WeMediaChannelUpdateAction(accountManagementActivity);
    }

    @Override
    public void call(Object obj) {
        AccountManagementActivity._lambda$updateWeMediaChannel$3(this.f$0, (WeMediaChannel) obj);
    }
}
