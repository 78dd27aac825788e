/*
 * Runs the search screen's keyword list. init registers view-object creators for keyword groups
 * and single keywords, and delegates for the delete and click action ids, before the base
 * presenter starts. removeKeyword drops a keyword from the stored history and from the owner's
 * stream. applyKeyword puts it in the owner's input and searches. Both act on fields of the owner
 * activity.
 */
package com.bravero.rehu.activity;

import android.content.Context;
import android.text.TextUtils;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.hotvideo.R;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataSource;
import com.bravero.info_stream_architecture.InfoStreamPresenter;
import com.bravero.info_stream_architecture.contract.InfoStreamView;
import com.bravero.info_stream_architecture.merge.MergeStrategy;
import com.bravero.info_stream_architecture.presenter.ViewObjectProvider;
import com.bravero.rehu.model.KeywordGroup;
import com.bravero.rehu.prefs.CommonPreference;

/**
 * The search screen's keyword list: the history and hot-word groups. A keyword's delete icon
 * removes it from the history; a tap on a keyword searches for it in the owner activity.
 */
class FeedsSearchStreamController extends InfoStreamPresenter {
    final FeedsSearchActivity owner;

    FeedsSearchStreamController(FeedsSearchActivity activity, InfoStreamView view, InfoStreamDataSource dataSource, ViewObjectProvider viewObjectProvider, MergeStrategy mergeStrategy) {
        super(view, dataSource, viewObjectProvider, mergeStrategy);
        owner = activity;
    }

    @Override
    public void init() {
        registerViewObjectCreator(KeywordGroup.class, SearchKeywordGroupCreator.getInstance());
        registerViewObjectCreator(String.class, SearchKeywordViewCreator.getInstance());
        registerActionDelegate(R.id.vo_action_id_delete, String.class, FeedsSearchItemClickDelegate.create(this));
        registerActionDelegate(R.id.vo_action_id_click, String.class, FeedsSearchItemSecondaryDelegate.create(this));

        // Everything is registered before the base init runs, so it starts with every creator and
        // delegate in place.
        super.init();
    }

    final void removeKeyword(Context context, int position, String keyword, ViewObject<?> sender) {
        CommonPreference.getInstance().removeSearchKeyword(keyword);

        // Rows are removed through a filter built from the sender, then the stream is refreshed so
        // the removal shows.
        owner.keywordStream.removeAll(FeedsSearchDuplicateFilter.create(sender));
        owner.keywordStream.refresh(true);
    }

    final void applyKeyword(Context context, int position, String keyword, ViewObject<?> sender) {
        owner.keywordInput.setText(keyword);
        // The isEmpty check also covers null, which would fail on length(). Otherwise the cursor
        // goes after the text, so "cat" puts it at 3.
        if (!TextUtils.isEmpty(keyword)) {
            owner.keywordInput.setSelection(keyword.length());
        }
        owner.search(keyword);
    }

    /**
     * A view object matches the sender when its data is non-null and equal to the sender's.
     */
    static boolean isDuplicate(ViewObject sender, ViewObject viewObject) {
        // Null data never matches, even when the sender's data is null too.
        return viewObject.getData() != null
                && viewObject.getData().equals(sender.getData());
    }
}
