package common.utils.hotfix;

import common.utils.prefs.AppSettings;

/**
 * Passes only rsa values whose patch has not been applied yet.
 */

final class AlreadyLoadedFilter implements rx.functions.Func1<String, Boolean> {
    private static final AlreadyLoadedFilter INSTANCE = new AlreadyLoadedFilter();

    private AlreadyLoadedFilter() {}

    public static rx.functions.Func1<String, Boolean> getInstance() {
        return INSTANCE;
    }

    /**
     * Compared with values stored by finishPatch, so a finished patch is skipped on every later
     * check.
     */
    @Override
    public Boolean call(String rsaSign) {
        return !AppSettings.isPatchDone(rsaSign);
    }
}
