/*
 * Declares Retrofit endpoints that return RxJava Observables; each request is sent when its
 * Observable is subscribed to. Every GET has protocol=1 fixed in its path, and the annotated
 * arguments add the query or form parameters.
 */
package common.utils.net;

import common.utils.model.ModelBase;
import common.utils.model.news.Config;
import common.utils.model.news.Result;
import common.utils.model.user.WeMediaChannel;
import common.utils.update.UpdateInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Calls shared by the app's servers; ServiceFactory.createApi / createApiForProtocol pick the
 * server. The path strings are what the servers answer to.
 */
public interface ApiService {

    @GET("/app/config?protocol=1")
    Observable<ModelBase<Config>> getConfig();

    @GET("/app/update?protocol=1")
    Observable<ModelBase<UpdateInfo>> getUpdateInfo();

    /**
     * Form-encoded POST: the message goes in the request body as the content field.
     */
    @FormUrlEncoded
    @POST("/log/stats")
    Observable<ModelBase> sendLog(@Field("content") String message);

    /**
     * Raw ModelBase, so the payload has no declared type.
     */
    @GET("/user/qrcodeLogin?protocol=1")
    Observable<ModelBase> loginByQrcode(@Query("key") String key, @Query("uid") String uid);

    @GET("/user/wemediaChannel?protocol=1")
    Observable<ModelBase<WeMediaChannel>> getWeMediaChannel();

    /**
     * Answers with a plain Result rather than a ModelBase, so only errno and errmsg come back.
     */
    @GET("/news/share?protocol=1")
    Observable<Result> shareNews(@Query("url") String url, @Query("nid") String nid, @Query("type") String type);
}
