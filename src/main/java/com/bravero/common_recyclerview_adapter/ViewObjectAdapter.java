package com.bravero.common_recyclerview_adapter;

import android.support.v7.util.ListUpdateCallback;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.List;

public interface ViewObjectAdapter {

    /**
     * Receives insert, remove and change notifications from the adapter; getCallbackPosition
     * supplies the value returned by getPosition.
     */
    interface UpdateCallback extends ListUpdateCallback {
        int getCallbackPosition();
    }

    /**
     * viewobject在adapter中的位置
     */
    int getOffset();

    //    viewObject在adapter中的位置，不在时为-1
    int indexOf(ViewObject vo);

    //    adapter中该位置的viewobject
    ViewObject getItem2(int position);

    //    在adapter中查找viewObject
    ViewObject findItem(ViewObjectMatcher matcher);

    //    先get位置，然后替换
    void replace(ViewObject oldViewObject, ViewObject newViewObject);

    void setItems(List<ViewObject> list);

    /**
     * When animate is false the list is swapped without any update being dispatched.
     */
    void setItemsAnimated(List<ViewObject> newList, boolean animate);

    //    底部长度，不包含头部
    int getFooterCount();

    List<ViewObject> getItems();

    List<Object> getDataList();

    int getPosition();

    void onPause();

    void onResume();

    void notifyDataSetChanged();

    //    从adapter中移除viewObject，返回移除的数量
    int removeViewObject(ViewObject vo);

    /**
     * Appends the list when append is true; otherwise replaces the rows with it and leaves the
     * refresh to the caller.
     */
    void setData(List<ViewObject> list, boolean append);

    List<ViewObject> getData();

    void setDataList(List<ViewObject> list);

    //    通知该viewObject的内容已变化
    void updateItem(ViewObject vo);

    //    表格的列数，列表为1
    int getSpanCount();
}
