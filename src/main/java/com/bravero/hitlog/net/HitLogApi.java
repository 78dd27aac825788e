/*
 * Retrofit contract for the upload: a form-encoded POST with the batch in field content, sent to
 * the full URL passed on each call, with the reply parsed into UploadResponse.
 */
package com.bravero.hitlog.net;

import com.bravero.hitlog.model.UploadResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

public interface HitLogApi {
    @FormUrlEncoded
    @POST
    Observable<UploadResponse> postLog(@Url String url, @Field("content") String content);
}
