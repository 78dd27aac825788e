/*
 * Side step in the decode chain that saves each decoded value passing the already-applied filter
 * into cachedRsa, which finishPatch later marks as done.
 */
package common.utils.hotfix;

/**
 * Stores the current rsa.
 */

final class StoreRsaAction implements rx.functions.Action1<String> {
    private final HotfixManager manager;

    private StoreRsaAction(HotfixManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Action1<String> create(HotfixManager manager) {
        return new StoreRsaAction(manager);
    }

    @Override
    public void call(String rsaSign) {
        manager.cachedRsa = rsaSign;
    }
}
