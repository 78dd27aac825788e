/*
 * Keeps the last (progress, duration) seen for each URL so that playback can resume near where it
 * stopped. The map is static and shared by all callers. Recording and lookup do nothing until
 * setEnabled(true) is called.
 */
package com.bravero.common.videosdk.player;

import android.text.TextUtils;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class PlaybackProgressCache {

    private static Map<String, Pair<Integer, Integer>> progressMap = new HashMap<>();
    private static boolean enabled = false;
    private static PlaybackProgressCache instance = new PlaybackProgressCache();

    private PlaybackProgressCache() {
    }

    public static PlaybackProgressCache getInstance() {
        return instance;
    }

    public void recordProgress(String url, int progress, int duration) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Pair<Integer, Integer> pair = new Pair<>(progress, duration);
        progressMap.put(url, pair);
    }

    /**
     * Returns a seek position one second before the stored progress, or -1. For example, 30000 of
     * 60000 gives 29000, while 800 gives -200, which becomes -1.
     */
    public int getRemainingTime(String url) {
        if (!enabled) {
            return -1;
        }
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        Integer seekTo = -1;
        Pair<Integer, Integer> pair = progressMap.get(url);
        if (pair != null && pair.second > 0) {
            float percent = 1f * pair.first / pair.second;
            // Past 99%, the entry is rewritten with progress -1 so later lookups also yield -1;
            // 59500 of 60000 is about 0.992.
            if (percent > 0.99f) {
                //如果上次播放结束了，就记录为播放到头
                recordProgress(url, -1, pair.second);
            } else {
                //seek前移1000毫秒
                seekTo = pair.first - 1000;
                if (seekTo <= 0) {
                    seekTo = -1;
                }
            }
        }
        return seekTo;
    }

    public static void setEnabled(boolean isEnabled) {
        PlaybackProgressCache.enabled = isEnabled;
    }

    public void removeProgress(String mUrl) {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }

        // Unlike recording and lookup, removal works even while the cache is disabled.
        progressMap.remove(mUrl);
    }
}
