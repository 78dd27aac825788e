package common.utils.common_collection_view;

import android.view.View;

/**
 * Hands each scroll of the inner list to CommonCollectionView.handleScrolled, which decides
 * whether to ask for more data.
 */
final class LoadMoreScrollListener extends CommonCollectionView.ItemClickListener {

    private final CommonCollectionView host;

    private LoadMoreScrollListener(CommonCollectionView host) {
        this.host = host;
    }

    public static CommonCollectionView.ItemClickListener create(CommonCollectionView host) {
        return new LoadMoreScrollListener(host);
    }

    @Override
    public void onItemLongClick(View view, int dx, int dy) {
        CommonCollectionView.handleScrolled(host, dy);
    }
}
