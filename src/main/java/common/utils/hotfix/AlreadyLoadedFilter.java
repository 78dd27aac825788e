package common.utils.hotfix;

import common.utils.prefs.AppSettings;

/**
 * Passes only rsa values whose patch has not been applied yet.
 */

final class AlreadyLoadedFilter implements e.c.o<String, Boolean> {
    private static final AlreadyLoadedFilter INSTANCE = new AlreadyLoadedFilter();

    private AlreadyLoadedFilter() {}

    public static e.c.o<String, Boolean> getInstance() {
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
