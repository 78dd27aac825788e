package com.bravero.account.oauth2.weibo;

/**
 * Stateless singleton. Running it shows the uninstalled toast and dispatches the uninstalled
 * event.
 */
final class WeiboUninstalledAction implements e.c.b_2 {
    private static final WeiboUninstalledAction INSTANCE = new WeiboUninstalledAction();

    private WeiboUninstalledAction() {
    }

    public static e.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        WeiboShareHelper.notifyShareUninstalled();
    }
}
