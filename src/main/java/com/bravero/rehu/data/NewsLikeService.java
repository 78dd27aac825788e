package com.bravero.rehu.data;

import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.ListenerList;
import com.bravero.rehu.RehuApi;
import com.bravero.rehu.prefs.CachedPreference;
import com.bravero.rehu.prefs.SupportManager;

import common.service_interface.INewsLikeService;
import common.utils.model.ModelBase;
import common.utils.net.ServiceFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The app's news like service (router "info"/"news_like_service"), behind the share panel's like,
 * dislike and report items. Each news id's status is kept on this device: "1" liked, "2" neither,
 * "3" disliked. A like is also sent to the server as a support punch and marked in SupportManager,
 * as the feed's like button does; a report goes to /news/report. Answers arrive on the main thread.
 */
@RouterExport
public class NewsLikeService implements INewsLikeService {
    private final CachedPreference statuses = new CachedPreference("news_like_preference", 1);
    private final ListenerList<NewsLikeListener> listeners = new ListenerList<>();

    /**
     * s_log carries the share panel's request: "1" like, "3" take the like back, "2" dislike,
     * "4" take the dislike back. Answers whether the request was carried out.
     */
    @Override
    public Observable<Boolean> feedback(String id, String type, String s_log) {
        if ("1".equals(s_log)) {
            return ServiceFactory.createService(RehuApi.class)
                    .punchSupport(id)
                    .subscribeOn(Schedulers.io())
                    .map(AcceptedFunc.getInstance())
                    .doOnNext(LikeSavedAction.create(this, id))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        statuses.putString(id, "2".equals(s_log) ? "3" : "2");
        if ("3".equals(s_log)) {
            SupportManager.getInstance().markSupported(id, false);
        }
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> report(String id, String type, String content) {
        return ServiceFactory.createService(RehuApi.class)
                .reportNews(id, type, content)
                .subscribeOn(Schedulers.io())
                .map(AcceptedFunc.getInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The stored status, or "1" for news the user has liked from the feed or detail screen. A page
     * shared from the browser has no news id: it reads as "".
     */
    @Override
    public Observable<String> getNewsAustere(String newsId) {
        newsId = newsId == null ? "" : newsId;
        String liked = SupportManager.getInstance().isSupported(newsId) ? "1" : "2";
        return Observable.just(statuses.getString(newsId, liked));
    }

    @Override
    public void registerNotify(NewsLikeListener listener) {
        listeners.addListener(listener);
    }

    @Override
    public void unregisterNotify(NewsLikeListener listener) {
        listeners.removeListener(listener);
    }

    static void saveLike(NewsLikeService service, String id, Boolean accepted) {
        if (accepted) {
            service.statuses.putString(id, "1");
            SupportManager.getInstance().markSupported(id, true);
        }
    }

    /** True when the server answered errno 0. */
    static final class AcceptedFunc implements Func1<ModelBase, Boolean> {
        private static final AcceptedFunc INSTANCE = new AcceptedFunc();

        static AcceptedFunc getInstance() {
            return INSTANCE;
        }

        @Override
        public Boolean call(ModelBase model) {
            return model != null && model.getErrno() != null && model.getErrno() == 0;
        }
    }

    /** Records an accepted like: forwards to NewsLikeService.saveLike. */
    static final class LikeSavedAction implements rx.functions.Action1<Boolean> {
        private final NewsLikeService service;
        private final String id;

        private LikeSavedAction(NewsLikeService service, String id) {
            this.service = service;
            this.id = id;
        }

        static LikeSavedAction create(NewsLikeService service, String id) {
            return new LikeSavedAction(service, id);
        }

        @Override
        public void call(Boolean accepted) {
            saveLike(service, id, accepted);
        }
    }
}
