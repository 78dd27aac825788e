/*
 * Spreads one fetched Config across the app. The hotfix values start a patch download on the
 * manager, and a websocket address is stored on the manager for the later connect step. The
 * authentication flag, activities and complaint data go to settings and the news config holder.
 */
package common.utils.hotfix;

import android.text.TextUtils;

import common.utils.newsconfig.NewsConfigHolder;
import common.utils.model.news.Config;
import common.utils.prefs.AppSettings;

/**
 * Applies the fetched config.
 */

final class ConfigUpdateAction implements rx.functions.Action1<Config> {
    private final HotfixManager manager;

    private ConfigUpdateAction(HotfixManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Action1<Config> create(HotfixManager manager) {
        return new ConfigUpdateAction(manager);
    }

    @Override
    public void call(Config config) {
        // A null Config, such as the one produced by the error mapping, is skipped entirely.
        if (config != null) {
            // Both values are required because downloadPatch pairs them up by index.
            if (!TextUtils.isEmpty(config.getHotfix_rsa()) && !TextUtils.isEmpty(config.getHotfix_url())) {
                manager.downloadPatch(config.getHotfix_url(), config.getHotfix_rsa());
            }

            if (!TextUtils.isEmpty(config.getWs_url())) {
                manager.wsUrl = config.getWs_url();
            }

            if (!TextUtils.isEmpty(config.getNeed_authenticate())) {
                AppSettings.setNeedAuthenticate(config.getNeed_authenticate());
            }
            
            // Unlike the fields above, these two are passed on even when empty.
            NewsConfigHolder.getInstance().setActivities(config.getHuodong());
            NewsConfigHolder.getInstance().setComplaint(config.getComplaint());
        }
    }
}
