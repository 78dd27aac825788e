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

    //    从adapter中移除viewObject，返回移除的数量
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
}
