package common.utils.common_collection_view;

import com.bravero.common_recyclerview_adapter.ViewObjectAdapter;

/**
 * 有尾部视图的 Adapter
 */
public interface FooterAdapter extends ViewObjectAdapter {

    /**
     * 获取原始数据个数（不包含Footer）
     * @return 数据个数
     */
    int getDataItemCount();
}
