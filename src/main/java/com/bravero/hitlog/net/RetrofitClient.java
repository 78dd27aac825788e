/*
 * Singleton that builds the Retrofit service used to post log batches. The holder class creates
 * the instance on the first getInstance call. Its constructor builds an OkHttp client with a 20
 * second connect timeout, both interceptors and the memory cookie jar. sendLogs passes
 * HitLogConfig.baseUrl as the full target URL, which replaces the base URL given to the builder.
 */
package com.bravero.hitlog.net;

import com.bravero.hitlog.HitLogConfig;
import com.bravero.hitlog.HitLogger;
import com.bravero.hitlog.model.UploadResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;

/**
 * retrofit 实现网络请求, 日志上传
 */
public class RetrofitClient {

    private static HitLogApi apiService;

    private static class InstanceHolder {
        private static RetrofitClient instance = new RetrofitClient();
    }

    public static RetrofitClient getInstance() {
        return InstanceHolder.instance;
    }

    private RetrofitClient() {
        //创建服务
        createService();
    }

    private void createService() {
        // Needs an app context from HitLogger, which fails when none can be found, so the first
        // upload must come after a context is available.
        if (HitLogger.getContext() == null) {
            throw new RuntimeException("HitLog isn`t initialized!");
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20, TimeUnit.SECONDS);
        // Order matters: HeaderInterceptor runs first, so its query parameters are included in the
        // signature that SignInterceptor computes.
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new SignInterceptor());
        builder.cookieJar(MemoryCookieJar.getInstance());

        apiService = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl("http://api.newsapp.example/")
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(HitLogApi.class);
    }

    private HitLogApi getService() {
        if (apiService == null) {
            createService();
        }
        return apiService;
    }

    public Observable<UploadResponse> sendLogs(String logContent) {
        return getService().postLog(HitLogConfig.baseUrl, logContent);
    }
}
