/*
 * Records each in-range index in the manager's retryCount, so callbacks that later add one reach
 * the next pair.
 */
package common.utils.hotfix;

/**
 * Updates the current download index.
 */

final class IndexUpdater implements rx.functions.Action1<Integer> {
    private final HotfixManager manager;

    private IndexUpdater(HotfixManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Action1<Integer> create(HotfixManager manager) {
        return new IndexUpdater(manager);
    }

    @Override
    public void call(Integer indexOfPair) {
        manager.retryCount = indexOfPair;
    }
}
