/*
 * Loads user comments page by page, using the id of the last comment received as the cursor.
 * loadWith restarts from an empty cursor, while load continues from the stored one; both record
 * the request start time, which getTtl returns. The request runs on the io scheduler, and the
 * filtering, cursor and pairing steps after observeOn run on the Android main thread.
 */
package com.bravero.rehu.info_stream;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataSource;
import com.bravero.info_stream_architecture.contract.InfoStreamRequest;
import com.bravero.rehu.RehuApi;
import com.bravero.rehu.model.Comment;
import com.bravero.rehu.model.CommentResult;

import common.utils.net.ServiceFactory;

import rx.Observable;

import java.util.List;

public class CommentDataSource implements InfoStreamDataSource {
    /**
     * Paging cursor; the empty string asks for the first page. It is package-private so the static
     * helpers can update it.
     */
    String lastCommentId;
    private long lastRequestTime;
    @Override
    public Observable<Pair<Integer, InfoStreamDataList>> loadWith(InfoStreamRequest infoStreamRequest) {
        lastCommentId = "";
        lastRequestTime = System.currentTimeMillis();
        return requestComments();
    }

    @Override
    public Observable<Pair<Integer, InfoStreamDataList>> load() {
        lastRequestTime = System.currentTimeMillis();
        return requestComments();
    }

    @Override
    public long getTtl() {
        return lastRequestTime;
    }

    @Override
    public boolean isValid(Object o) {
        // Always false, whatever object is passed.
        return false;
    }

    /**
     * The cursor is read when the chain is built, so a cursor update from one page only affects
     * requests built afterwards.
     */
    private Observable<Pair<Integer, InfoStreamDataList>> requestComments() {
        return ServiceFactory.createServiceForProtocol(
                11,
                RehuApi.class).fetchUserComments(lastCommentId)
                .map(CommentDataFunc.getInstance()).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).filter(CommentDataMapper.getInstance())
                .doOnNext(CommentDataAction.create(this))
                .map(CommentListExtractor.getInstance())
                .map(ResultPairWrapper.getInstance());
    }

    static Boolean hasComments(CommentResult result) {
        // Rejects a missing result or comment list; an empty list still passes.
        return result != null && result.getComments() != null;
    }

    // Keeps the id of the last loaded comment as the cursor for the next page.
    static void updateLastCommentId(CommentDataSource source, CommentResult result) {
        // Requires a non-null comment list, and an empty list keeps the old cursor. Example: with
        // three comments, size becomes 2 and the cursor takes the id at index 2.
        int size = result.getComments().size();
        if (size > 0) {
            List<Comment> comments = result.getComments();
            size--;
            source.lastCommentId = comments.get(size).getId();
        }
    }

    static Pair toResultPair(List list) {
        // Code 2 is the same marker the news search source pairs with its lists.
        return new Pair<>(2, new InfoStreamDataList<>(list));
    }
}
