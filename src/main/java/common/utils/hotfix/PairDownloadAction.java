/*
 * Runs on the main thread for each in-range index: it takes the pair at that index and downloads
 * its first value as the URL, passing its second value on for verification.
 */
package common.utils.hotfix;

import android.util.Pair;

import java.util.List;

/**
 * Downloads the pair at the given index.
 */

final class PairDownloadAction implements rx.functions.Action1<Integer> {
    private final HotfixManager manager;
    private final List list;

    private PairDownloadAction(HotfixManager manager, List list) {
        this.manager = manager;
        this.list = list;
    }

    public static rx.functions.Action1<Integer> create(HotfixManager manager, List list) {
        return new PairDownloadAction(manager, list);
    }

    @Override
    public void call(Integer index) {
        manager.downloadFile((String)((Pair) list.get(index)).first,
                (String)((Pair) list.get(index)).second);
    }
}
