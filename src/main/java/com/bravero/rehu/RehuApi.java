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

import d.c.c_2;
import d.c.f;
import d.c.o;
import d.c.t;

import e.e_2;

import java.util.List;

/**
 * Each annotation string is the exact path or field name sent to the server. Java parameter names
 * can change freely, but those strings cannot. The protocol and pro query values are fixed inside
 * each path.
 */
public interface RehuApi {
    @d.c.e_2
    @o(a = "/api/feedback?protocol=2")
    e_2<Result> postFeedback(@c_2(a = "content") String data, @c_2(a = "connect") String contact, @c_2(a = "feedback_img") String images);

    @d.c.e_2
    @o(a = "/media/editUserChannel?protocol=1&pro=rehu")
    e_2<ModelBase<Object>> editUserChannel(@c_2(a = "id") String channelId, @c_2(a = "nick_name") String nickName, @c_2(a = "description") String description, @c_2(a = "head_img") String headImg);

    /**
     * The field key "content[]" is sent with its brackets exactly as written.
     */
    @d.c.e_2
    @o(a = "/api/weblog")
    e_2<ModelBase> postWebLog(@c_2(a = "content[]") String data);

    @f(a = "/search/hotwords?protocol=1")
    e_2<ModelBase<List<String>>> fetchHotWords();

    /**
     * Endpoints mix protocol=1 and protocol=2, so check the value before copying a path from a
     * neighbouring method.
     */
    @f(a = "/search?protocol=2")
    e_2<ModelBase<InfoStreamDataList<RefactorNewsItemModel>>> searchNews(@t(a = "kw") String key, @t(a = "tag") String tagId, @t(a = "source_id") String sourceId, @t(a = "page") int page);

    @f(a = "/record/incr?protocol=2")
    e_2<ModelBase> incrementRecord(@t(a = "gids") String gids);

    @f(a = "/record/decr?protocol=2")
    e_2<ModelBase> decrementRecord(@t(a = "gids") String gids);

    @f(a = "/record/list?protocol=1")
    e_2<ModelBase<InfoStreamDataList<RefactorNewsItemModel>>> fetchRecordList(@t(a = "page") int page);

    @f(a = "/comment/userComment?protocol=1")
    e_2<ModelBase<CommentResult>> fetchUserComments(@t(a = "lastid") String lastId);

    @f(a = "/collect/list?protocol=2")
    e_2<ModelBase<InfoStreamDataList<RefactorNewsItemModel>>> fetchCollectPage(@t(a = "page") int page);

    @f(a = "/collect/incr?protocol=2")
    e_2<ModelBase> incrementCollect(@t(a = "gid") String gid);

    @f(a = "/collect/decr?protocol=2")
    e_2<ModelBase> decrementCollect(@t(a = "gid") String gid);

    @f(a = "/start/loading")
    e_2<ModelBase<List<SplashAdModel>>> fetchSplashAds(@t(a = "display") String params);

    @f(a = "/channel/list?protocol=2")
    e_2<ModelBase<ChannelListResult>> fetchChannelList();

    @f(a = "index/list?protocol=1")
    e_2<ModelBase<InfoStreamDataList<RefactorNewsItemModel>>> fetchIndexList(@t(a = "list_id") String listId, @t(a = "page") int page);

    @f(a = "/support/punch?protocol=1&pro=rehu")
    e_2<ModelBase> punchSupport(@t(a = "key") String
                                               key);

    @f(a = "/news/source?protocol=1")
    e_2<ModelBase<Source>> fetchNewsSource(@t(a = "source_id") String sourceId);

    /**
     * The Java parameter key is sent as nid.
     */
    @f(a = "/news/report")
    e_2<ModelBase> reportNews(@t(a = "nid") String key, @t(a = "title") String title, @t(a = "url") String url);

    @f(a = "/comment/del?protocol=1")
    e_2<ModelBase> deleteComment(@t(a = "delete_by") String deleteBy, @t(a = "comment_id") String commentId, @t(a = "gid") String gid);

    /**
     * Here the Java parameter key is sent as uid, not as a key field.
     */
    @f(a = "/comment/report?protocol=1")
    e_2<ModelBase<CommentResult>> reportComment(@t(a = "comment_id") String commentId, @t(a = "comment_pdate") String commentPdate, @t(a = "comment") String comment, @t(a = "gid") String gid, @t(a = "uid") String key);

    /**
     * key is sent as uid, and pid is passed through unchanged.
     */
    @f(a = "/comment/post?protocol=1")
    e_2<ResultCmt<Comment>> postComment(@t(a = "page_key") String pageKey, @t(a = "url") String url, @t(a = "message") String message, @t(a = "token") String token, @t(a = "uid") String key, @t(a = "pid") String pid);

    @f(a = "/comment/like?protocol=1")
    e_2<ModelBase> likeComment(@t(a = "page_key") String pageKey, @t(a = "comment_id") String commentId, @t(a = "uid") String key);

    /**
     * This method and fetchCommentsByDate share the same path and differ only in their query
     * fields: page and pid here, start_date and intercept there. The parameter named type is sent
     * as pid.
     */
    @f(a = "/comment/lists?protocol=1")
    e_2<ModelBase<CommentResult>> fetchComments(@t(a = "page_key") String pageKey, @t(a = "page") int page, @t(a = "pid") String type, @t(a = "cookie") String cookie);

    @f(a = "/comment/lists?protocol=1")
    e_2<ModelBase<CommentResult>> fetchCommentsByDate(@t(a = "page_key") String pageKey, @t(a = "start_date") String startDate, @t(a = "intercept") String intercept, @t(a = "cookie") String cookie);

    /**
     * The Java parameter vid is sent under the name gid.
     */
    @f(a = "/trans?protocol=1")
    e_2<ModelBase<VideoDetail>> fetchVideoDetail(@t(a = "gid") String vid);

    @f(a = "/user/getCheckingStatus?protocol=1&pro=rehu")
    e_2<ModelBase<CheckingStatusResult>> fetchCheckingStatus();
}
