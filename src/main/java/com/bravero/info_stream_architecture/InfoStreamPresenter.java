package com.bravero.info_stream_architecture;

import android.support.v4.util.Pair;

import com.bravero.common_recyclerview_adapter.ViewObjectMatcher;
import com.bravero.common_recyclerview_adapter.factory.DefaultViewObjectFactory;
import com.bravero.common_recyclerview_adapter.factory.TypedViewObjectFactory;
import com.bravero.common_recyclerview_adapter.registry.FallbackRegistry;
import com.bravero.common_recyclerview_adapter.registry.ActionHandler;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.common_recyclerview_adapter.view_object.ViewObjectGroup;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataSource;
import com.bravero.info_stream_architecture.contract.InfoStreamRequest;
import com.bravero.info_stream_architecture.contract.InfoStreamView;
import com.bravero.info_stream_architecture.merge.MergeStrategy;
import com.bravero.info_stream_architecture.presenter.ViewObjectProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Drives one info stream: loads pages from the data source, turns their items into view objects
 * with the creators registered for the items' classes, merges them with the merge strategy and
 * shows them with the provider's header or footer rows in the view. Actions raised by the rows go to the
 * delegates registered for their action id and data class. Call everything on the main thread.
 */
public class InfoStreamPresenter implements com.bravero.info_stream_architecture.contract.InfoStreamPresenter {

    /**
     * The layout type of the stream's own rows, passed to the merge strategy.
     */
    public static final int LAYOUT_TYPE_STREAM = 0;

    protected final InfoStreamView view;
    protected final InfoStreamDataSource dataSource;
    protected final ViewObjectProvider viewObjectProvider;
    protected final MergeStrategy mergeStrategy;

    private final DefaultViewObjectFactory viewObjectFactory = new DefaultViewObjectFactory();
    private final FallbackRegistry adapterConfig = new FallbackRegistry();

    /**
     * The stream's top-level view objects (groups stay whole here), and the header rows.
     */
    private List<ViewObject> items = new ArrayList<>();
    private List<ViewObject> headers = new ArrayList<>();

    private Subscription loadSubscription;
    private Subscription headerSubscription;
    private boolean loading;
    private boolean hasMore = true;

    public InfoStreamPresenter(InfoStreamView view, InfoStreamDataSource dataSource,
                               ViewObjectProvider viewObjectProvider, MergeStrategy mergeStrategy) {
        this.view = view;
        this.dataSource = dataSource;
        this.viewObjectProvider = viewObjectProvider;
        this.mergeStrategy = mergeStrategy;
    }

    public <T> void registerViewObjectCreator(Class<T> itemClass, TypedViewObjectFactory<T> creator) {
        viewObjectFactory.register(itemClass, creator);
    }

    /**
     * The delegate handles the rows' actions with this id whose data is a valueClass.
     */
    @SuppressWarnings("unchecked")
    public <T> void registerActionDelegate(int actionId, Class<T> valueClass, ActionHandler<? super T> delegate) {
        adapterConfig.registerHandlerById(actionId, valueClass, (ActionHandler<T>) (ActionHandler) delegate);
    }

    public InfoStreamView getView() {
        return view;
    }

    @Override
    public void init() {
        view.setPresenter(this);
        view.setupView();
        view.enableRefresh();
        if (mergeStrategy.isAppendable()) {
            view.loadMoreAtBottom();
        }
        if (viewObjectProvider != null) {
            viewObjectProvider.onAttach();
            headerSubscription = viewObjectProvider.loadViewObjects(view.getContext(), adapterConfig, viewObjectFactory)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(HeaderLoadCallback.create(this), ErrorLogger.getInstance());
        }
        load(InfoStreamRequest.TYPE_REMOTE);
    }

    @Override
    public void unInit() {
        unsubscribe(loadSubscription);
        unsubscribe(headerSubscription);
        loading = false;
        if (viewObjectProvider != null) {
            viewObjectProvider.onDetach();
        }
        view.dismissToast();
    }

    @Override
    public void refresh(boolean keepPos) {
        load(InfoStreamRequest.TYPE_REMOTE);
        if (!keepPos) {
            view.scrollToPosition(0);
        }
    }

    @Override
    public void load(int type) {
        load(new InfoStreamRequest(type));
    }

    /**
     * Loads the stream from its start; a load still running is dropped. The result replaces the
     * stream's rows as the merge strategy's merge says.
     */
    @Override
    public void load(InfoStreamRequest request) {
        unsubscribe(loadSubscription);
        loading = true;
        view.setLoadingState(0);
        loadSubscription = dataSource.loadWith(request)
                .map(PairMapper.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoadSubscriber.create(this, false));
    }

    /**
     * Loads the next page when the last page was not empty and no load runs (an appending
     * strategy also loads at the bottom, others on a click on the footer). The page joins the
     * rows through the strategy's mergeLists. A source whose load() answers null has no further
     * pages: it counts as an empty page, which ends the stream.
     */
    @Override
    public void loadMore() {
        if (loading || !hasMore) {
            return;
        }
        Observable<Pair<Integer, InfoStreamDataList>> next = dataSource.load();
        loading = true;
        view.setFooterStatus(0);
        loadSubscription = (next == null ? Observable.<Pair<Integer, InfoStreamDataList>>empty() : next)
                .map(PairMapper.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoadSubscriber.create(this, true));
    }

    /**
     * Removes the first row that matches: a top-level view object, or a child of a group (a
     * group left with no other rows goes too).
     */
    public void remove(ViewObjectMatcher matcher) {
        if (removeMatching(matcher, false)) {
            showItems();
        }
    }

    public void removeAll(ViewObjectMatcher matcher) {
        if (removeMatching(matcher, true)) {
            showItems();
        }
    }

    private boolean removeMatching(ViewObjectMatcher matcher, boolean all) {
        boolean removed = false;
        for (ViewObject vo : new ArrayList<>(items)) {
            if (matcher.matches(vo)) {
                items.remove(vo);
                removed = true;
            } else if (vo instanceof ViewObjectGroup) {
                ViewObjectGroup group = (ViewObjectGroup) vo;
                for (int i = 0; i < group.getViewObjectCount() && (all || !removed); i++) {
                    ViewObject child = group.getViewObject(i);
                    if (child != group && matcher.matches(child)) {
                        group.removeViewObject(child);
                        removed = true;
                        i--;
                    }
                }
                if (!hasOtherRows(group)) {
                    items.remove(group);
                }
            }
            if (removed && !all) {
                break;
            }
        }
        return removed;
    }

    private static boolean hasOtherRows(ViewObjectGroup group) {
        for (int i = 0; i < group.getViewObjectCount(); i++) {
            if (group.getViewObject(i) != group) {
                return true;
            }
        }
        return false;
    }

    /**
     * The provider's rows, then the stream's rows; a provider with nothing after its rows
     * (hasMore false, a footer) comes last instead. The loading state says whether any are left.
     */
    private void showItems() {
        boolean footer = viewObjectProvider != null && !viewObjectProvider.hasMore();
        List<ViewObject> rows = new ArrayList<>(footer ? items : headers);
        rows.addAll(footer ? headers : items);
        view.setData(rows, false);
        if (!loading) {
            view.setLoadingState(rows.isEmpty() ? 1 : 3);
        }
    }

    void onLoadHeader(List<ViewObject> headerRows) {
        headers = headerRows == null ? new ArrayList<ViewObject>() : new ArrayList<>(headerRows);
        showItems();
    }

    /**
     * A page arrived: it replaces the rows (append false) or joins them (append true). An empty
     * page ends the stream.
     */
    void onLoaded(List<ViewObject> page, boolean append) {
        loading = false;
        view.setRefreshing(false);
        List<ViewObject> current = new ArrayList<>(items);
        List<ViewObject> update = new ArrayList<>(page);
        items = append
                ? mergeStrategy.mergeLists(LAYOUT_TYPE_STREAM, current, update)
                : mergeStrategy.merge(LAYOUT_TYPE_STREAM, current, update);
        hasMore = !page.isEmpty();
        showItems();
        view.setFooterStatus(hasMore ? 2 : 3);
    }

    /**
     * A failed first page shows the error view when there is nothing to show, else keeps the rows
     * and says so in a toast; a failed next page shows the footer's retry.
     */
    void onLoadFailed(Throwable error, boolean append) {
        loading = false;
        error.printStackTrace();
        view.setRefreshing(false);
        if (append) {
            view.setFooterStatus(1);
        } else {
            boolean empty = items.isEmpty() && headers.isEmpty();
            view.setLoadingState(empty ? 2 : 3);
            if (!empty) {
                view.showToast(view.getContext().getString(com.bravero.common.R.string.net_error));
            }
        }
    }

    /**
     * Makes the view objects of one page. Items with no creator for their class are left out.
     */
    static List<ViewObject> handleLoadedPair(InfoStreamPresenter presenter, Pair<Integer, InfoStreamDataList> pair) {
        List<ViewObject> viewObjects = new ArrayList<>();
        InfoStreamDataList page = pair == null ? null : pair.second;
        if (page == null || page.getData() == null) {
            return viewObjects;
        }
        for (Object item : page.getData()) {
            ViewObject vo = item == null ? null
                    : presenter.viewObjectFactory.createViewObject(item, presenter.view.getContext(), presenter.adapterConfig);
            if (vo != null) {
                viewObjects.add(vo);
            }
        }
        return viewObjects;
    }

    /**
     * Ends the subject a load reports its end on.
     */
    static void handleLoadCompleted(rx.subjects.Subject subject) {
        subject.onCompleted();
    }

    private static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Hands one load's page, or its failure, to InfoStreamPresenter.onLoaded / onLoadFailed. A
     * load that ends without a page (its source filtered the answer out) counts as an empty page.
     */
    static final class LoadSubscriber extends Subscriber<Object> {
        private final InfoStreamPresenter presenter;
        private final boolean append;
        private boolean received;

        private LoadSubscriber(InfoStreamPresenter presenter, boolean append) {
            this.presenter = presenter;
            this.append = append;
        }

        static LoadSubscriber create(InfoStreamPresenter presenter, boolean append) {
            return new LoadSubscriber(presenter, append);
        }

        @Override
        public void onCompleted() {
            if (!received) {
                presenter.onLoaded(new ArrayList<ViewObject>(), append);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.onLoadFailed(e, append);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onNext(Object page) {
            received = true;
            presenter.onLoaded((List<ViewObject>) page, append);
        }
    }
}
