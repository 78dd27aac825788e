/*
 * Maps each decoded value to the download pairs by calling manager.splitPairs on the URL and
 * hotfix strings captured at creation, so the result depends only on those strings.
 */
package common.utils.hotfix;

import android.util.Pair;

import java.util.List;

/**
 * Split download pairs.
 */

final class SplitPairsFunc implements rx.functions.Func1<String, List<Pair<String, String>>> {
    private final HotfixManager manager;
    private final String firstValue;
    private final String secondValue;

    private SplitPairsFunc(HotfixManager manager, String firstValue, String secondValue) {
        this.manager = manager;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public static rx.functions.Func1<String, List<Pair<String, String>>> create(HotfixManager manager, String firstValue, String secondValue) {
        return new SplitPairsFunc(manager, firstValue, secondValue);
    }

    /**
     * Runs only when an item reaches it, so a value removed by the already-applied filter means no
     * pairs and no download.
     */
    @Override
    public List<Pair<String, String>> call(String signature) {
        return manager.splitPairs(firstValue, secondValue);
    }
}
