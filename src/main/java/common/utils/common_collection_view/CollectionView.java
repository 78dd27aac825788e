package common.utils.common_collection_view;

import android.view.View;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.List;

/**
 * Common surface over the RecyclerView and ListView implementations, so callers can switch between
 * them by type. Footer handling and listeners go through the same methods.
 */
interface CollectionView {

    /**
     * 获取所有 Item
     *
     * @return all items in collection
     */
    List<ViewObject> getItems();

    /**
     * 设置一排几个Item
     * @param columns 1-列表；2-表格
     */
    void setColumnCount(int columns);

    /**
     * 滚动到指定位置
     *
     * @param position 顶部位置
     * @param smooth 是否平滑
     */
    void scrollToItem(int position, boolean smooth);

    /**
     * 添加数据集更改监听器
     */
    void addDataListener(CommonCollectionView.CollectionEventListener dataListener);

    /**
     * 添加视图滚动监听器
     *
     * @param scrollListener 视图滚动监听器
     */
    void addScrollListener(CommonCollectionView.ItemClickListener scrollListener);

    /**
     * 设置底部视图
     */
    void setFooterView(LoadMoreFooter footerView, boolean atTop);

    /**
     * 获取底部 Adapter
     * @return adapter
     */
    FooterAdapter getFooterAdapter();

    /**
     * 转换为原始视图
     * @return view
     */
    View asView();

    /**
     * 获取第一个Item索引值
     * @return index
     */
    int getFirstVisibleItem();

    /**
     * 获取最后一个Item索引值
     * @return index
     */
    int getLastVisibleItem();


}
