/*
 * Loads pages of comments for one target id as an Rx stream for the info-stream list. Each call
 * builds a cookie header from the in-memory cookie jar, fetches by a date cursor, reports the
 * server total through an optional callback, appends the received comments to the shared comments
 * list and emits them wrapped for the list. The next load reads its cursor from that list, so each
 * load depends on the earlier ones having finished; loadWith starts over from an empty cursor.
 */
package com.bravero.rehu.comment;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataSource;
import com.bravero.info_stream_architecture.cache.StreamCache;
import com.bravero.info_stream_architecture.contract.InfoStreamRequest;
import com.bravero.rehu.RehuApi;
import com.bravero.rehu.model.Comment;
import com.bravero.rehu.model.CommentResult;

import common.utils.net.MemoryCookieJar;
import common.utils.net.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class CommentDataSource implements InfoStreamDataSource {
    private String targetId;
    /**
     * All comments received so far, in arrival order; the last one's pdate is the cursor for the
     * next page, and only a load with isRefresh false empties it.
     */
    List<Comment> comments = new ArrayList<>();
    private String pageCursor;
    /**
     * Optional receiver of the server-side total; it must be set before a load to hear about that
     * load.
     */
    rx.functions.Action1<Integer> totalCallback;

    private CommentDataSource(String targetId) {
        this.targetId = targetId;
    }

    public void setTotalCallback(rx.functions.Action1<Integer> totalCallback) {
        this.totalCallback = totalCallback;
    }

    public static CommentDataSource create(String targetId) {
        return new CommentDataSource(targetId);
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> loadWith(InfoStreamRequest infoStreamRequest) {
        return load(false);
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> load() {
        return load(true);
    }

    /**
     * isRefresh false clears the list and cursor and fetches the first page; true keeps the list
     * and uses the last comment's pdate as cursor, e.g. pdate 1500 gives "1500". With true and an
     * empty list the cursor keeps its previous value, null before any load.
     */
    private rx.Observable<Pair<Integer, InfoStreamDataList>> load(boolean isRefresh) { // 刷新或者加载
        if (!isRefresh) {
            comments.clear();
            pageCursor = "";
        } else if ((comments != null) && (comments.size() > 0)) {
            int lastPos = comments.size() - 1;
            if (lastPos >= 0) {
                Comment lastBean = comments.get(lastPos);

                if (lastBean != null) {
                    long pdate = lastBean.getPdate();
                    pageCursor = pdate + "";
                }
            }
        }

        List<okhttp3.Cookie> cookies = MemoryCookieJar.getInstance().loadForRequest(okhttp3.HttpUrl.parse("https://api.example/comment/post"));

        // Joins the cookies as name=value pairs separated by ';' with no trailing separator, e.g.
        // a=1 and b=2 give "a=1;b=2"; an empty cookie list gives an empty string.
        String hisCookie = "";
        for (int i = 0; i < cookies.size(); i++) {
            if (i < cookies.size() - 1) {
                hisCookie = hisCookie + cookies.get(i).name() + "=" + cookies.get(i).value() + ";";
            } else {
                hisCookie = hisCookie + cookies.get(i).name() + "=" + cookies.get(i).value();
            }
        }
        // subscribeOn affects the whole upstream subscription wherever it sits in the chain, so
        // the request is made on the io scheduler; this chain sets no observeOn.
        return ServiceFactory.createServiceForProtocol(11, RehuApi.class)
                .fetchCommentsByDate(targetId, pageCursor, "", hisCookie)
                .map(ModelDataExtractor.getInstance())
                .filter(CommentResultMapper.getInstance())
                .doOnNext(CommentResultAction.create(this))
                .map(CommentResultToListFunc.getInstance())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .filter(CommentListFilterFunc.getInstance())
                .doOnNext(CommentListAction.create(this))
                .flatMap(CommentListFlattenFunc.getInstance())
                .filter(CommentMapper.getInstance())
                .compose(StreamCache.create())
                .map(CommentListTransformFunc.getInstance());

    }

    static Boolean hasComments(CommentResult result) {
        // Any nonzero total, negative included, counts as having comments.
        return result.getTotal() != 0;
    }

    static void notifyTotal(CommentDataSource source, CommentResult result) {
        if (source.totalCallback != null) {
            source.totalCallback.call(result.getTotal());
        }
    }

    static Boolean isListNotNull(List list) {
        return list != null;
    }

    // 标记样式后追加到已加载的评论列表
    static void appendComments(CommentDataSource source, List list) {
        for (int i = 0; i < list.size(); i++) {
            ((Comment) list.get(i)).setStyle(0);
            source.comments.add((Comment) list.get(i));
        }
    }

    static Boolean isCommentNotNull(Comment comment) {
        return comment != null;
    }

    static Pair toPair(List list) {
        return new Pair<>(2, new InfoStreamDataList<>(list));
    }

    @Override
    public long getTtl() {
        return 0;
    }

    @Override
    public boolean isValid(Object data) {
        return false;
    }


}
