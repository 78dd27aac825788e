package common.utils.hotfix;

/**
 * Stores the current rsa.
 */

final class StoreRsaAction implements e.c.c_2<String> {
    private final HotfixManager manager;

    private StoreRsaAction(HotfixManager manager) {
        this.manager = manager;
    }

    public static e.c.c_2<String> create(HotfixManager manager) {
        return new StoreRsaAction(manager);
    }

    /**
     * Kept so finishPatch can mark this decoded value done once the patch is applied.
     */
    @Override
    public void call(String rsaSign) {
        manager.cachedRsa = rsaSign;
    }
}
