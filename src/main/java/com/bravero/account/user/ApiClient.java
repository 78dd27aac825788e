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

import b.aa;
import b.ac;
import b.q;
import b.t;
import b.u;
import b.x;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class ApiClient {

    private static final Object lock = new Object();
    private static UserApi api = null;

    public static UserApi getApi() {
        synchronized (lock) {
            if (null == api) {
                api = createApi();
            }
            return api;
        }
    }

    private static UserApi createApi() {
        x.a_2 builder = new x.a_2();
        builder.a(CommonParamsInterceptor.getInstance());
        builder.a(SignatureInterceptor.getInstance());
        if (!TextUtils.isEmpty(AccountManager.appKey)) {
            builder.a(HostHeaderInterceptor.getInstance());
        }
        builder.a(InMemoryCookieJar.getInstance());
        builder.a(10000, TimeUnit.SECONDS);
        builder.b(10000, TimeUnit.SECONDS);
        d.n.a_2 retrofitBuilder = new d.n.a_2().a(builder.a()).a(AccountManager.baseUrl).a(d.a.a.i.a());
        retrofitBuilder.a(new StringConverterFactory());
        retrofitBuilder.a(com.bravero.account.converter.ResultConverterFactory.create());
        return retrofitBuilder.a().a(UserApi.class);
    }

    static ac proceedWithCommonParams(u.a_2 chain) throws IOException {
        return proceed(chain, CommonParamsFunction.getInstance());
    }

    static t withCommonParams(u.a_2 chain) {
        t.a_2 builder = chain.a().a().p();
        Map<String, String> params = commonParams();
        if (null != params) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.a(entry.getKey(), entry.getValue());
            }
        }
        return builder.c();
    }

    static ac proceedWithSignature(u.a_2 chain) throws IOException {
        return proceed(chain, SignatureFunction.getInstance());
    }

    static t withSignature(u.a_2 chain) {
        t.a_2 builder = chain.a().a().p();
        Map<String, String> params = signParams(chain.a());
        if (null != params) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.a(entry.getKey(), entry.getValue());
            }
        }
        return builder.c();
    }

    static ac proceedWithHost(u.a_2 chain) throws IOException {
        ac response;
        try {
            aa request = chain.a().e()
                    .b("Host", AccountManager.appKey)
                    .b();
            response = chain.a(request);
        } catch (Throwable t) {
            t.printStackTrace();
            response = chain.a(chain.a());
        }
        return response;
    }

    private static ac proceed(u.a_2 chain, e.c.o<u.a_2, t> function) {
        ac response = null;
        t httpUrl = function.call(chain);
        aa request = chain.a().e().a(httpUrl).b();
        try {
            response = chain.a(request);
        } catch (Throwable t) {
        }
        return response;
    }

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
        params.put("u_time", String.valueOf(System.currentTimeMillis() / 1000L));
        params.put("push_id", AccountManager.accessToken);
        params.put("pro", getProductType());
        return params;
    }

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

    public static boolean isNews360() {
        String product = ApiClient.getProductType();
        return TextUtils.equals("360news", product);
    }

    private static Map<String, String> signParams(aa request) {
        if (null == request) {
            return null;
        }
        TreeMap<String, String> params = new TreeMap<>();
        if (null != request.d() && request.d() instanceof q) {
            q body = (q) request.d();
            for (int i = 0; i < body.a(); i++) {
                String key = URLDecoder.decode(body.a(i));
                String value = URLDecoder.decode(body.b(i));
                params.put(key, value);
            }
        }
        if (null != request.a()) {
            for (int i = 0; i < request.a().m(); i++) {
                String key = request.a().a(i);
                String value = request.a().b(i);
                params.put(key, value);
            }
        }
        // get sign string
        String salt = Md5Utils.generateRandomId();
        params.put("u_salt", salt);
        StringBuilder paramsStr = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            paramsStr.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        if (paramsStr.length() > 0) {
            paramsStr.deleteCharAt(paramsStr.length() - 1);
        }
        paramsStr.append("&").append(AccountManager.appSecret);
        // add param u_sign
        Map<String, String> result = new HashMap<>();
        result.put("u_sign", Md5Utils.md5OfString(paramsStr.toString()) + salt);
        result.put("u_salt", salt);
        return result;
    }

}
