/*
 * Each lambdaFactory$ call builds a new action tied to one activity, which the action keeps for
 * its lifetime and uses on every emission.
 */
package com.bravero.rehu.activity;

import common.utils.model.user.WeMediaChannel;
import rx.functions.Action1;

/**
 * Delivers each WeMediaChannel to bindWeMediaChannel on the captured activity; other
 * input types throw ClassCastException.
 */
final class WeMediaChannelUpdateAction implements Action1 {
    private final AccountManagementActivity f$0;

    private WeMediaChannelUpdateAction(AccountManagementActivity accountManagementActivity) {
        this.f$0 = accountManagementActivity;
    }

    public static Action1 lambdaFactory$(AccountManagementActivity accountManagementActivity) {
        return new WeMediaChannelUpdateAction(accountManagementActivity);
    }

    @Override
    public void call(Object obj) {
        // A null emission passes the cast and reaches bindWeMediaChannel as null.
        this.f$0.bindWeMediaChannel((WeMediaChannel) obj);
    }
}
