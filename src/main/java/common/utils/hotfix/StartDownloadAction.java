/*
 * Subscriber of the decode-and-split chain that hands the pair list to downloadPatches, which
 * ignores a null or empty list and otherwise starts at index 0.
 */
package common.utils.hotfix;

import android.util.Pair;

import java.util.List;

/**
 * Starts download of given pairs.
 */

final class StartDownloadAction implements rx.functions.Action1<List<Pair<String, String>>> {
    private final HotfixManager manager;

    private StartDownloadAction(HotfixManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Action1<List<Pair<String, String>>> create(HotfixManager manager) {
        return new StartDownloadAction(manager);
    }

    @Override
    public void call(List<Pair<String, String>> pairs) {
        manager.downloadPatches(pairs);
    }
}
