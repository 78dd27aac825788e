/*
 * Final step of the news search chain: copies the source's avatar flag onto every item of a page
 * and wraps the list as a result pair with code 2.
 */
package com.bravero.rehu.info_stream;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import common.utils.model.RefactorNewsItemModel;

import java.util.List;

final class PageMergeFunc implements rx.functions.Func1 {


    private final NewsSearchDataSource source;

    private PageMergeFunc(NewsSearchDataSource source) {
        this.source = source;
    }

    public static rx.functions.Func1 create(NewsSearchDataSource source) {
        return new PageMergeFunc(source);
    }

    @Override
    public Object call(Object data) {
        List<RefactorNewsItemModel> list = (List<RefactorNewsItemModel>) data;

        // showAvatar is read at emission time, so a change on the source affects pages emitted
        // afterwards; an empty list is wrapped unchanged.
        if(list!=null&&list.size()>0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setShowAvatar(source.showAvatar);
            }
        }
        return new Pair<>(2, new InfoStreamDataList<>(list));
    }
}
