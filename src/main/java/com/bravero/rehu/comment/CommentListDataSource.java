/*
 * Paged comment-list source for the info-stream framework. loadWith starts again from page 1, load
 * asks for the next page, and both share the pageIndex counter. Each call joins the cookies held
 * for one fixed endpoint into a header string and asks RehuApi for that page. The response is then
 * unwrapped and checked on an RxJava chain, and the comments are emitted paired with a fixed code.
 */
package com.bravero.rehu.comment;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataSource;
import com.bravero.info_stream_architecture.contract.InfoStreamRequest;
import com.bravero.rehu.RehuApi;

import java.util.List;

/**
 * 评论列表请求数据源
 */
public class CommentListDataSource implements InfoStreamDataSource {

    /**
     * Page counter that starts at 0. loadWith sets it to 1 and each load adds one: loadWith
     * followed by two loads requests pages 1, 2 and 3. A first load with no prior loadWith also
     * asks for page 1.
     */
    private int pageIndex;
    private String tag;
    private String url;

    private CommentListDataSource(String url, String tag) {
        this.url = url;
        this.tag = tag;
    }

    static CommentListDataSource create(String url,String tag) {
        return new CommentListDataSource(url,tag);
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> loadWith(InfoStreamRequest request) {
        return loadPage(false);
    }

    // load the next page
    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> load() {
        return loadPage(true);
    }

    private rx.Observable<Pair<Integer, InfoStreamDataList>> loadPage(boolean loadMore) {
        // The counter changes before the request is built, so the page advances even when the call
        // later fails or emits nothing.
        if (loadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        List<okhttp3.Cookie> cookieCacheInfos = common.utils.net.MemoryCookieJar.getInstance().loadForRequest(okhttp3.HttpUrl.parse("https://app.example/comment/post"));
        String cookie = "";
        // Builds name=value pairs separated by semicolons, with none after the last pair. Two
        // cookies a=1 and b=2 give a=1;b=2, and an empty cookie list leaves the string empty.
        for (int i = 0; i < cookieCacheInfos.size(); i++) {
            if(i < cookieCacheInfos.size() -1) {
                cookie += cookieCacheInfos.get(i).name() + "=" +
                        cookieCacheInfos.get(i).value() + ";";
            } else {
                cookie += cookieCacheInfos.get(i).name() + "=" +
                        cookieCacheInfos.get(i).value();
            }
        }
        // Chain order: unwrap the ModelBase data, drop a null CommentResult, take its comment
        // list, drop an empty list, then wrap the list in a Pair. A null or empty page completes
        // without emitting anything. subscribeOn puts the network request on the io scheduler.
        return common.utils.net.ServiceFactory.createServiceForProtocol(
                11, RehuApi.class)
                .fetchComments(url, pageIndex,tag,cookie).map(CommentDataExtractor.getInstance())
                .filter(CommentResultValidator.getInstance()).map(CommentListExtractor.getInstance())
                .filter(CommentListNonEmptyCheck.getInstance())

                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(CommentListToPairMapper.getInstance());
    }

    @Override
    public long getTtl() {
        return 0;
    }

    @Override
    public boolean isValid(Object o) {
        // Reports every object as not valid, whatever is passed in.
        return false;
    }

}
