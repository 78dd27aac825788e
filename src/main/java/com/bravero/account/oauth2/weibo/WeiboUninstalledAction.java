/*
 * A stateless single-instance Rx action that, when run, shows the Weibo-uninstalled toast and
 * reports the event through WeiboShareHelper.
 */
package com.bravero.account.oauth2.weibo;

final class WeiboUninstalledAction implements rx.functions.Action0 {
    private static final WeiboUninstalledAction INSTANCE = new WeiboUninstalledAction();

    private WeiboUninstalledAction() {
    }

    public static rx.functions.Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        WeiboShareHelper.notifyShareUninstalled();
    }
}
