/*
 * Stateless singleton used with onErrorReturn that turns any error from the config request into a
 * null Config, so the sequence completes instead of failing.
 */
package common.utils.hotfix;

import common.utils.model.news.Config;

/**
 * Maps a config request error to a null Config.
 */

final class ConfigErrorFunc implements rx.functions.Func1<Throwable, Config> {
    private static final ConfigErrorFunc INSTANCE = new ConfigErrorFunc();

    private ConfigErrorFunc() {}

    public static rx.functions.Func1<Throwable, Config> getInstance() {
        return INSTANCE;
    }

    @Override
    public Config call(Throwable throwable) {
        return null;
    }
}
