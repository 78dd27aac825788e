package com.bravero.info_stream_architecture.contract;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.ViewObjectMatcher;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.List;

/**
 * The list that shows a stream, as its presenter drives it.
 */
public interface InfoStreamView {

    /**
     * Loading states: 0 loading, 1 empty, 2 error, 3 showing data.
     */
    void setLoadingState(int status);

    /**
     * Footer states: 0 loading, 1 error, 2 idle, 3 nothing more to load.
     */
    void setFooterStatus(int status);

    void setupView();

    void setPresenter(InfoStreamPresenter presenter);

    Context getContext();

    /**
     * Appends the rows, or replaces all rows with them.
     */
    void setData(List<ViewObject> data, boolean append);

    List<ViewObject> getData();

    void updateItem(ViewObject item);

    ViewObject findItem(ViewObjectMatcher matcher);

    void setRefreshing(boolean refreshing);

    void scrollToPosition(int position);

    void showToast(String msg);

    void dismissToast();

    /**
     * Pull to refresh reloads the stream.
     */
    void enableRefresh();

    /**
     * More is loaded when the list reaches its bottom.
     */
    void loadMoreAtBottom();

    /**
     * More is loaded as the list scrolls near its end.
     */
    void loadMoreOnScroll();

    void onResume();

    void onPause();
}
