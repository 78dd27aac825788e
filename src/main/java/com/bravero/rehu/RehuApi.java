/*
 * Retrofit service interface listing the HTTP endpoints of the backend, each returning an RxJava 1
 * Observable of the decoded response, mostly wrapped in ModelBase. Retrofit builds the
 * implementation from the annotations. The path and any fixed query, such as protocol, come from
 * the GET or POST value. Parameters annotated Query become URL query values, and parameters
 * annotated Field become form body fields. Paths starting with a slash resolve from the root of
 * the configured base URL.
 */
package com.bravero.rehu;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.rehu.model.ChannelListResult;
import com.bravero.rehu.model.CheckingStatusResult;
import com.bravero.rehu.model.Comment;
import com.bravero.rehu.model.CommentResult;
import com.bravero.rehu.model.VideoDetail;

import common.utils.model.ModelBase;
import common.utils.model.RefactorNewsItemModel;
import common.utils.model.Source;
import common.utils.model.SplashAdModel;
import common.utils.model.news.Result;
import common.utils.model.news.ResultCmt;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import java.util.List;

public interface RehuApi {
    /**
     * Form-encoded POST: the three Field values go in the request body, while protocol stays in
     * the URL.
     */
    @FormUrlEncoded
    @POST("/api/feedback?protocol=2")
    Observable<Result> postFeedback(@Field("content") String data, @Field("connect") String contact, @Field("feedback_img") String images);

    @FormUrlEncoded
    @POST("/media/editUserChannel?protocol=1&pro=rehu")
    Observable<ModelBase<Object>> editUserChannel(@Field("id") String channelId, @Field("nick_name") String nickName, @Field("description") String description, @Field("head_img") String headImg);

    /**
     * The field is sent under the literal name content[] with the single string given.
     */
    @FormUrlEncoded
    @POST("/api/weblog")
    Observable<ModelBase> postWebLog(@Field("content[]") String data);

    @GET("/search/hotwords?protocol=1")
    Observable<ModelBase<List<String>>> fetchHotWords();

    /**
     * Retrofit omits a Query parameter whose value is null, so tag or source_id can be left out by
     * passing null. page is a primitive int and so is always sent.
     */
    @GET("/search?protocol=2")
    Observable<ModelBase<InfoStreamDataList<RefactorNewsItemModel>>> searchNews(@Query("kw") String key, @Query("tag") String tagId, @Query("source_id") String sourceId, @Query("page") int page);

    @GET("/record/incr?protocol=2")
    Observable<ModelBase> incrementRecord(@Query("gids") String gids);

    @GET("/record/decr?protocol=2")
    Observable<ModelBase> decrementRecord(@Query("gids") String gids);

    @GET("/record/list?protocol=1")
    Observable<ModelBase<InfoStreamDataList<RefactorNewsItemModel>>> fetchRecordList(@Query("page") int page);

    @GET("/comment/userComment?protocol=1")
    Observable<ModelBase<CommentResult>> fetchUserComments(@Query("lastid") String lastId);

    @GET("/collect/list?protocol=2")
    Observable<ModelBase<InfoStreamDataList<RefactorNewsItemModel>>> fetchCollectPage(@Query("page") int page);

    @GET("/collect/incr?protocol=2")
    Observable<ModelBase> incrementCollect(@Query("gid") String gid);

    @GET("/collect/decr?protocol=2")
    Observable<ModelBase> decrementCollect(@Query("gid") String gid);

    @GET("/start/loading")
    Observable<ModelBase<List<SplashAdModel>>> fetchSplashAds(@Query("display") String params);

    @GET("/channel/list?protocol=2")
    Observable<ModelBase<ChannelListResult>> fetchChannelList();

    /**
     * This path has no leading slash, so Retrofit resolves it against the path of the base URL
     * instead of the host root, unlike the other endpoints here.
     */
    @GET("index/list?protocol=1")
    Observable<ModelBase<InfoStreamDataList<RefactorNewsItemModel>>> fetchIndexList(@Query("list_id") String listId, @Query("page") int page);

    @GET("/support/punch?protocol=1&pro=rehu")
    Observable<ModelBase> punchSupport(@Query("key") String
                                               key);

    @GET("/news/source?protocol=1")
    Observable<ModelBase<Source>> fetchNewsSource(@Query("source_id") String sourceId);

    @GET("/news/report")
    Observable<ModelBase> reportNews(@Query("nid") String key, @Query("title") String title, @Query("url") String url);

    @GET("/comment/del?protocol=1")
    Observable<ModelBase> deleteComment(@Query("delete_by") String deleteBy, @Query("comment_id") String commentId, @Query("gid") String gid);

    /**
     * The parameter named key is sent as uid, as it is in postComment and likeComment.
     */
    @GET("/comment/report?protocol=1")
    Observable<ModelBase<CommentResult>> reportComment(@Query("comment_id") String commentId, @Query("comment_pdate") String commentPdate, @Query("comment") String comment, @Query("gid") String gid, @Query("uid") String key);

    /**
     * Returns ResultCmt rather than ModelBase, so the response is decoded into a different wrapper
     * type from the other comment endpoints.
     */
    @GET("/comment/post?protocol=1")
    Observable<ResultCmt<Comment>> postComment(@Query("page_key") String pageKey, @Query("url") String url, @Query("message") String message, @Query("token") String token, @Query("uid") String key, @Query("pid") String pid);

    @GET("/comment/like?protocol=1")
    Observable<ModelBase> likeComment(@Query("page_key") String pageKey, @Query("comment_id") String commentId, @Query("uid") String key);

    /**
     * Uses the same endpoint as fetchCommentsByDate. This variant pages by page number and pid,
     * and the other selects by start_date and intercept.
     */
    @GET("/comment/lists?protocol=1")
    Observable<ModelBase<CommentResult>> fetchComments(@Query("page_key") String pageKey, @Query("page") int page, @Query("pid") String type, @Query("cookie") String cookie);

    @GET("/comment/lists?protocol=1")
    Observable<ModelBase<CommentResult>> fetchCommentsByDate(@Query("page_key") String pageKey, @Query("start_date") String startDate, @Query("intercept") String intercept, @Query("cookie") String cookie);

    /**
     * The vid argument is sent as the gid query value.
     */
    @GET("/trans?protocol=1")
    Observable<ModelBase<VideoDetail>> fetchVideoDetail(@Query("gid") String vid);

    @GET("/user/getCheckingStatus?protocol=1&pro=rehu")
    Observable<ModelBase<CheckingStatusResult>> fetchCheckingStatus();
}
