/*
 * Builds and caches the Retrofit client for the user endpoints, and holds the logic that its
 * OkHttp interceptors call. Each request first gets device and session query parameters, then a
 * salted MD5 signature over all its form and query parameters, then a Host header when an app key
 * was set at build time. Cookies are kept in one shared in-memory jar. The built api is shared
 * under a lock until reset() drops it, after which the next getApi() rebuilds it from
 * AccountManager's current values.
 */
package com.bravero.account.user;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bravero.account.AccountManager;
import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.DeviceUtils;
import com.bravero.base_utilities.Md5Utils;
import com.bravero.base_utilities.NetworkUtils;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.functions.Func1;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class ApiClient {

    /**
     * Guards api so that concurrent getApi() and reset() calls build and see at most one instance
     * at a time.
     */
    private static final Object lock = new Object();
    private static UserApi api = null;

    /**
     * Builds the api lazily on first use; later calls return the same instance until reset()
     * clears it.
     */
    public static UserApi getApi() {
        synchronized (lock) {
            if (null == api) {
                api = createApi();
            }
            return api;
        }
    }

    /**
     * Drops the built api, so the next getApi() is built with the current base url and app key.
     */
    public static void reset() {
        synchronized (lock) {
            api = null;
        }
    }

    private static UserApi createApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Interceptors run in the order they are added, so the signature step sees the common
        // parameters already in the URL and signs them too.
        builder.addInterceptor(CommonParamsInterceptor.getInstance());
        builder.addInterceptor(SignatureInterceptor.getInstance());
        // Whether the Host interceptor is present is fixed when the client is built; an empty app
        // key leaves it out.
        if (!TextUtils.isEmpty(AccountManager.appKey)) {
            builder.addInterceptor(HostHeaderInterceptor.getInstance());
        }
        // The jar is one static instance, so every client built here shares it and cookies survive
        // reset().
        builder.cookieJar(InMemoryCookieJar.getInstance());
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().client(builder.build()).baseUrl(AccountManager.baseUrl).addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        // Retrofit asks converter factories in order. The string factory claims String bodies and
        // returns null for other types, which then fall through to Gson.
        retrofitBuilder.addConverterFactory(new StringConverterFactory());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        return retrofitBuilder.build().create(UserApi.class);
    }

    /**
     * Rebuilds the request URL with the common query parameters appended and passes the request
     * down the chain.
     */
    static Response proceedWithCommonParams(Interceptor.Chain chain) throws IOException {
        return proceed(chain, CommonParamsFunction.getInstance());
    }

    /**
     * Appends to the existing query; a name already in the URL is added a second time, not
     * replaced.
     */
    static HttpUrl withCommonParams(Interceptor.Chain chain) {
        HttpUrl.Builder builder = chain.request().url().newBuilder();
        Map<String, String> params = commonParams();
        if (null != params) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    static Response proceedWithSignature(Interceptor.Chain chain) throws IOException {
        return proceed(chain, SignatureFunction.getInstance());
    }

    /**
     * Appends u_sign and u_salt, computed from the request as it reached this interceptor, common
     * parameters included.
     */
    static HttpUrl withSignature(Interceptor.Chain chain) {
        HttpUrl.Builder builder = chain.request().url().newBuilder();
        Map<String, String> params = signParams(chain.request());
        if (null != params) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Adds a Host header carrying the app key. If building the request or anything further down
     * the chain throws, the error is printed and the unchanged request is sent through the chain
     * once more; an exception from that second call reaches the caller.
     */
    static Response proceedWithHost(Interceptor.Chain chain) throws IOException {
        Response response;
        try {
            Request request = chain.request().newBuilder()
                    .addHeader("Host", AccountManager.appKey)
                    .build();
            response = chain.proceed(request);
        } catch (Throwable t) {
            t.printStackTrace();
            response = chain.proceed(chain.request());
        }
        return response;
    }

    /**
     * Shared by the two URL-rewriting interceptors: the function supplies the new URL, and the
     * rest of the request (method, headers, body) is kept.
     */
    private static Response proceed(Interceptor.Chain chain, Func1<Interceptor.Chain, HttpUrl> function) throws IOException {
        Response response = null;
        HttpUrl httpUrl = function.call(chain);
        Request request = chain.request().newBuilder().url(httpUrl).build();
        response = chain.proceed(request);
        return response;
    }

    /**
     * Values are gathered fresh for every request. HashMap order is unspecified, which does not
     * affect the signature because signParams sorts the keys.
     */
    private static Map<String, String> commonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("os", android.os.Build.DISPLAY);
        params.put("os_ver", String.valueOf(android.os.Build.VERSION.SDK_INT));
        params.put("os_type", "Android");
        params.put("carrier", NetworkUtils.getCarrier());
        params.put("token", DeviceUtils.getDeviceId2());
        params.put("sid", UserSession.getSid());
        params.put("src", "lx_android");
        params.put("net", NetworkUtils.getNetworkType());
        // Seconds since the epoch; for example 1700000000123 ms gives 1700000000.
        params.put("u_time", String.valueOf(System.currentTimeMillis() / 1000L));
        params.put("push_id", AccountManager.accessToken);
        params.put("pro", getProductType());
        return params;
    }

    /**
     * Reads the PRODUCT_TYPE meta-data from the app manifest. Returns an empty string when there
     * is no context or when anything throws, such as when the app has no meta-data bundle; returns
     * null when the bundle lacks the key.
     */
    public static String getProductType() {
        try {
            Context context = ActivityTracker.getContext();
            if (null != context) {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(),
                        PackageManager.GET_META_DATA
                );
                return appInfo.metaData.getString("PRODUCT_TYPE");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "";
    }

    /**
     * TextUtils.equals is null-safe, so a null product gives false.
     */
    public static boolean isNews360() {
        String product = ApiClient.getProductType();
        return TextUtils.equals("360news", product);
    }

    /**
     * Returns null only for a null request. Otherwise builds the string to hash from the form
     * fields and query parameters, sorted by name, plus a random salt, and appends the app secret.
     */
    private static Map<String, String> signParams(Request request) {
        if (null == request) {
            return null;
        }
        // TreeMap keeps keys in natural String order, so the same string can be rebuilt from the
        // same parameters. A query parameter overwrites a form field of the same name, and for a
        // repeated query name the last value wins.
        TreeMap<String, String> params = new TreeMap<>();
        if (null != request.body() && request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                // Form names and values are stored URL-encoded; decoding them matches the decoded
                // values read from the URL below.
                String key = URLDecoder.decode(body.encodedName(i));
                String value = URLDecoder.decode(body.encodedValue(i));
                params.put(key, value);
            }
        }
        if (null != request.url()) {
            for (int i = 0; i < request.url().querySize(); i++) {
                String key = request.url().queryParameterName(i);
                String value = request.url().queryParameterValue(i);
                params.put(key, value);
            }
        }
        // get sign string
        String salt = Md5Utils.generateRandomId();
        // The salt is itself one of the signed parameters.
        params.put("u_salt", salt);
        StringBuilder paramsStr = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            paramsStr.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // Drops the trailing '&'. The map always holds at least u_salt, so the builder is never
        // empty here.
        if (paramsStr.length() > 0) {
            paramsStr.deleteCharAt(paramsStr.length() - 1);
        }
        // For example, a=1, b=2 and salt S give "a=1&b=2&u_salt=S&" followed by the secret, before
        // hashing.
        paramsStr.append("&").append(AccountManager.appSecret);
        // add param u_sign
        Map<String, String> result = new HashMap<>();
        // The salt is sent twice: appended after the MD5 digest in u_sign, and on its own as
        // u_salt.
        result.put("u_sign", Md5Utils.md5OfString(paramsStr.toString()) + salt);
        result.put("u_salt", salt);
        return result;
    }

}
