/*
 * Last map step of LocalNewsDataSource: sets every item's channel tag to an empty string and wraps
 * the list in a Pair keyed 2.
 */
package com.bravero.rehu.info_stream;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

import common.utils.model.RefactorNewsItemModel;

import java.util.List;

final class LocalNewsMarker implements rx.functions.Func1 {
    private LocalNewsMarker() {
    }

    private static final LocalNewsMarker INSTANCE = new LocalNewsMarker();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

     @Override
    public Object call(Object data) {
        List<RefactorNewsItemModel> list = (List<RefactorNewsItemModel>)data;
        // The guard skips the loop for a null or empty list, which the earlier filter already
        // removes; the list is wrapped either way.
        if (list != null && list.size() > 0) {
            for (int i = 0;i< list.size();i++) {
                list.get(i).setChannelTag("");
            }
        }
        return new Pair<Integer, InfoStreamDataList>(2, new InfoStreamDataList(list));

    }
}
