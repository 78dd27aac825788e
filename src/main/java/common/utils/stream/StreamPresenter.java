/*
 * Serves as the view side of an information stream, turning calls from an InfoStreamPresenter into
 * operations on a CommonCollectionView, its adapter and its load-more footer. The presenter
 * arrives through setPresenter and is kept in a package-private field, which the listener classes
 * in this package call back into for remote loads. Status codes from the presenter are remapped
 * before they reach the collection view or the footer. An idle scroll starts a background Rx pass
 * that reports the visible items as shown.
 */
package common.utils.stream;

import android.content.Context;
import android.view.View;

import com.bravero.common_recyclerview_adapter.ViewObjectMatcher;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.contract.InfoStreamPresenter;
import com.bravero.info_stream_architecture.contract.InfoStreamView;
import com.bravero.widget.toptoast.TopToast;
import com.bravero.widget.toptoast.TopToastFactory;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.common_collection_view.LoadMoreFooter;
import common.utils.list_components.ListComponentsRegistry;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.List;

public class StreamPresenter implements InfoStreamView {
    /**
     * The single toast currently tracked. showToast dismisses it before showing a new one, so
     * toasts do not stack.
     */
    private TopToast toast;
    private CommonCollectionView collectionView;
    /**
     * Optional observer of footer status. setFooterStatus passes it the raw code rather than the
     * mapped footer status, and also for codes the switch ignores.
     */
    private Action1<Integer> loadingCallback;
    /**
     * Checked first in setLoadingState; while false, every loading state change is ignored.
     */
    private boolean loadingEnabled = true;

    static {
        // Runs once when the class is loaded, so component registration happens before any
        // StreamPresenter is built.
        ListComponentsRegistry.registerAll();
    }
    public StreamPresenter(CommonCollectionView collectionView) {
        this.collectionView = collectionView;
    }

    /**
     * Package-private so the click and refresh listeners in this package can call load. It stays
     * null until setPresenter runs, and the listeners installed in setupView use it without a
     * check.
     */
    InfoStreamPresenter presenter;

    @Override
    public void setupView() {
        collectionView.setErrorViewClickListener(ErrorViewClickListener.create(this));
        collectionView.setEmptyViewClickListener(EmptyViewClickListener.create(this));
        // Both a retry and a load-more request from the footer ask the presenter for more data and
        // return true.
        getFooter().setFooterListener(new LoadMoreFooter.FooterListener() {
            @Override
            public boolean canRetry() {
                presenter.loadMore();
                return true;
            }

            @Override
            public boolean canLoadMore() {
                presenter.loadMore();
                return true;
            }
        });
        collectionView.addItemClickListener(new CommonCollectionView.ItemClickListener() {
            @Override
            public void onItemClick(View clickedView, int position) {
                // The scroll state given as position: idle (0) reports the currently visible items.
                if (position == 0) {
                    processVisibleItems();
                }
            }

            @Override
            public void onItemLongClick(View longClickedView, int longClickedPosition, int lastVisibleItemPosition) {
                super.onItemLongClick(longClickedView, longClickedPosition, lastVisibleItemPosition);
            }
        });
    }

    @Override
    public void dismissToast() {
        if (toast != null) {
            toast.dismiss();
        }
    }

    @Override
    public void onResume() {
        if (collectionView != null && collectionView.getAdapter() != null) {
            collectionView.getAdapter().onResume();
        }
    }

    @Override
    public void onPause() {
        if (collectionView != null && collectionView.getAdapter() != null) {
            collectionView.getAdapter().onPause();
        }
    }

    @Override
    public Context getContext() {
        return collectionView.getContext();
    }

    @Override
    public void setPresenter(InfoStreamPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setData(List<ViewObject> newData, boolean append) {
        if (collectionView != null && collectionView.getAdapter() != null) {
            collectionView.getAdapter().setData(newData, append);
            // Only a full replacement triggers notifyDataSetChanged here; appends issue no notify
            // call from this method.
            if (!append) {
                collectionView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public List<ViewObject> getData() {
        return collectionView.getAdapter().getData();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        collectionView.setRefreshing(refreshing);
    }

    @Override
    public void showToast(String msg) {
        // Toasts appear only while the collection view is shown. Otherwise the message is dropped
        // and any earlier toast stays.
        if (collectionView != null && collectionView.isShown()) {
            if (toast != null) {
                toast.dismiss();
            }
            toast = TopToastFactory.show(collectionView, msg);
        }
    }

    @Override
    public void setLoadingState(int status) {
        if (!loadingEnabled || collectionView == null) {
            return;
        }
        // Presenter codes are remapped as follows: 0 stays 0, 1 becomes 2, 2 becomes 3 and 3
        // becomes 1; other codes are ignored. For example, presenter status 2 sets collection
        // state 3.
        switch (status) {
            case 0:
                collectionView.setLoadingState(0);
                break;
            case 1:
                collectionView.setLoadingState(2);
                break;
            case 2:
                collectionView.setLoadingState(3);
                break;
            case 3:
                collectionView.setLoadingState(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void setFooterStatus(int status) {
        if (collectionView == null || collectionView.getAdapter() == null) {
            return;
        }

        // Codes map to footer states: 0 is loading, 1 error, 2 idle and 3 full. Unknown codes
        // leave the footer unchanged.
        switch (status) {
            case 0:
                getFooter().setStatus(LoadMoreFooter.FooterStatus.loading);
                break;
            case 1:
                getFooter().setStatus(LoadMoreFooter.FooterStatus.error);
                break;
            case 2:
                getFooter().setStatus(LoadMoreFooter.FooterStatus.idle);
                break;
            case 3:
                getFooter().setStatus(LoadMoreFooter.FooterStatus.full);
                break;
            default:
                break;
        }
        if (loadingCallback != null) {
            loadingCallback.call(status);
        }
    }

    public LoadMoreFooter getFooter() {
        return collectionView.getFooterView();
    }

    @Override
    public void scrollToPosition(int position) {
        if (collectionView != null) {
            collectionView.scrollToPosition(position, false);
        }
    }

    @Override
    public void enableRefresh() {
        if (collectionView != null) {
            collectionView.setDefaultOnRefreshListener(RefreshListener.create(this));
        }
    }

    @Override
    public void loadMoreAtBottom() {
        // Bottom mode calls loadMore when the list reaches its end and ignores scroll deltas.
        collectionView.enableBottomLoadMore();
        collectionView.setOnLoadMoreListener(new CommonCollectionView.LoadMoreListener() {
            @Override
            public void onScrollToBottom(int totalItemCount, int lastItem) {
                presenter.loadMore();
            }

            @Override
            public void onScrollDelta(int dx) {

            }
        });
    }

    @Override
    public void loadMoreOnScroll() {
        // Scroll mode calls loadMore on every scroll delta callback and ignores the bottom event.
        collectionView.enableScrollLoadMore();
        collectionView.setOnLoadMoreListener(new CommonCollectionView.LoadMoreListener() {
            @Override
            public void onScrollToBottom(int totalItemCount, int lastItem) {

            }

            @Override
            public void onScrollDelta(int dx) {
                presenter.loadMore();
            }
        });
    }

    @Override
    public void updateItem(ViewObject item) {
        if (
                this.collectionView != null
                        && this.collectionView.getAdapter() != null
                        && item != null
                ) {
            this.collectionView.getAdapter().updateItem(item);
        }
    }

    @Override
    public ViewObject findItem(ViewObjectMatcher matcher) {
        ViewObject vo = null;
        if (
                collectionView != null && collectionView.getAdapter() != null
                ) {
            vo = collectionView.getAdapter().findItem(matcher);
        }
        return vo;
    }


    /**
     * Returns a view of the adapter data from the first to the last visible index, with the last
     * index clamped to the end of the data. Example: first 3 and last 10 with 8 items gives
     * min(10, 7) = 7 and subList(3, 8), which is items 3 to 7. Returns null when either index is
     * -1, or when subList throws, for example when the first index lies past the end of the data.
     */
    private List<ViewObject> getVisibleItems() {
        List<ViewObject> visibleItems = null;
        int firstVisibleItem = collectionView.getFirstVisibleItemIdx();
        int lastVisibleItem = collectionView.getLastVisibleItemIdx();
        if (firstVisibleItem != -1 && lastVisibleItem != -1) {
            int visibleItemCount = Math.min(lastVisibleItem, getData().size() - 1);
            try {
                visibleItems = getData().subList(firstVisibleItem, visibleItemCount + 1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return visibleItems;
    }

    // Reports the visible items as shown, and as group items when their parent is a module 7 news item
    private void processVisibleItems(){
        // getVisibleItems runs twice, once for the null check and once as the source. The chain
        // runs on the io scheduler. Every item with an ItemShownListener is reported as shown, and
        // only those whose parent is a module 7 RefactorNewsItemModel go on to the group report.
        // The filter order matters because each later step casts what the earlier ones checked. An
        // error in any step ends the stream and is printed.
        if (getVisibleItems() != null) {
            Observable.from(getVisibleItems())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .filter(ItemObservablePredicate.getInstance())
                    .doOnNext(ItemShownAction.getInstance())
                    .filter(HasParentPredicate.getInstance())
                    .filter(ParentIsNewsPredicate.getInstance())
                    .filter(ParentIsModule7Predicate.getInstance())
                    .doOnNext(GroupItemShownAction.getInstance())
                    .subscribe(ItemNoopAction.getInstance(), ErrorPrinter.getInstance());
        }
    }
}
