package com.bravero.common.videosdk.videoplayer;

import common.utils.utils.stats.StatsReporter;
import common.utils.utils.stats.VideoStats;

/**
 * Counts one five-second batch of ticks as watched time on the captured manager and reports it as
 * "playing"; the list itself is not read.
 */
final class ListConsumer implements rx.functions.Action1 {
    private final LivePlayerManager player;

    private ListConsumer(LivePlayerManager player) {
        this.player = player;
    }

    public static rx.functions.Action1 create(LivePlayerManager player) {
        return new ListConsumer(player);
    }

    @Override
    public void call(Object videosBean) {
        this.player.watchedSeconds += 5;
        StatsReporter.send(VideoStats.buildVideoPair("playing", player.sourceTag, player.liveId, player.streamUrl,
                player.watchedSeconds, player.sessionId, player.elapsedMillis, player.errorDetail, player.streamRate));
    }
}
