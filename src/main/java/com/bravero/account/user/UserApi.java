/*
 * Retrofit declarations for the account endpoints, each a GET that returns an RxJava Observable.
 * Every call passes through the client's interceptors, so its URL also carries the common
 * parameters and the signature. The paths begin with '/', so Retrofit resolves them from the root
 * of the base URL's host and drops any path the base URL has.
 */
package com.bravero.account.user;

import common.utils.model.ModelBase;
import retrofit2.http.Query;
import rx.Observable;

public interface UserApi {

    @retrofit2.http.GET("/user/reg?protocol=1")
    Observable<Result<User>> register(
            @Query("mobile") String mobile,
            @Query("password") String password,
            @Query("code") String code
    );

    @retrofit2.http.GET("/user/login?protocol=1")
    Observable<Result<User>> login(
            @Query("mobile") String mobile,
            @Query("password") String password,
            @Query("imgcode") String imgcode,
            @Query("vcode") String vcode
    );

    @retrofit2.http.GET("/user/rcode?protocol=1")
    Observable<Result> sendSmsCode(
            @Query("rtime") String rtime,
            @Query("mobile") String mobile,
            @Query("imgcode") String imgcode,
            @Query("vcode") String vcode,
            @Query("ac") String ac
    );

    @retrofit2.http.GET("/user/changePasswd?protocol=1")
    Observable<Result<User>> changePassword(
            @Query("mobile") String mobile,
            @Query("password") String password,
            @Query("code") String code
    );

    /**
     * Unlike the others, this returns ModelBase. Its explicit u_time is followed in the URL by the
     * common u_time, and the signature uses the later value because signParams overwrites repeated
     * names.
     */
    @retrofit2.http.GET("/user/authlogin?protocol=1")
    Observable<ModelBase<User>> thirdPartyLogin(
            @Query("from") String from,
            @Query("fuid") String fuid,
            @Query("access_token") String accessToken,
            @Query("code") String code,
            @Query("u_time") String time
    );

    @retrofit2.http.GET("/user/findpwd?protocol=1")
    Observable<Result<User>> findPassword(
            @Query("mobile") String mobile,
            @Query("password") String password,
            @Query("code") String code
    );

    @retrofit2.http.GET("/user/rimgcode?protocol=1")
    Observable<Result<ImgCodeData>> getImgCode(@Query("rand") String rand);

    @retrofit2.http.GET("/user/logout?protocol=1")
    Observable<Result> logout();

    /**
     * sid is passed here and again by the common parameters, so the URL holds it twice.
     */
    @retrofit2.http.GET("/user/getinfo?protocol=1")
    Observable<Result<User>> getUserInfo(
            @Query("sid") String sid,
            @Query("real_uid") String uid
    );

}
