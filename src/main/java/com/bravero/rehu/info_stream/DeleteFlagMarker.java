/*
 * Map step that sets every item's delete flag to the current DeleteFlagDataSource.deleteFlag and
 * returns the same list. It relies on NonEmptyChecker earlier in the chain, because a null list
 * would throw here.
 */
package com.bravero.rehu.info_stream;

import common.utils.model.RefactorNewsItemModel;

import java.util.List;

final class DeleteFlagMarker implements rx.functions.Func1 {
    private DeleteFlagMarker() {
    }

    private static final DeleteFlagMarker INSTANCE = new DeleteFlagMarker();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

     @Override
    public Object call(Object data) {
        List<RefactorNewsItemModel> list = (List<RefactorNewsItemModel>) data;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setDelete(DeleteFlagDataSource.deleteFlag);
        }

        return list;

    }
}
