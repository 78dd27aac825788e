/*
 * Final map step of ChannelDataSource: stamps each item with the source channel's tag and wraps
 * the list in a Pair keyed 2.
 */
package com.bravero.rehu.info_stream;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

import common.utils.model.RefactorNewsItemModel;

import java.util.List;

final class ChannelTagMarker implements rx.functions.Func1 {

    private final ChannelDataSource source;
    private ChannelTagMarker(ChannelDataSource source) {
        this.source = source;
    }

    public static rx.functions.Func1 create(ChannelDataSource source) {
        return new ChannelTagMarker(source);
    }


    @Override
    public Object call(Object data) {
        List<RefactorNewsItemModel> list = (List<RefactorNewsItemModel>)data;
        // Items are left untouched when the list is null or empty or the channel is null; a null
        // list is still wrapped.
        if (list != null && list.size() > 0 && source.channel != null) {
            for (int i = 0;i< list.size();i++) {
                list.get(i).setChannelTag(source.channel.getTag());
                // Avatars show for every tag except "partner", a null tag included.
                list.get(i).setShowAvatar(!"partner".equals(source.channel.getTag()));
            }
        }
        return new Pair<Integer, InfoStreamDataList>(2, new InfoStreamDataList(list));
    }
}
