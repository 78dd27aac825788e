/*
 * OkHttp interceptor that appends a fixed set of client description fields to every request as URL
 * query parameters, not HTTP headers. The fixed set is built once, on the first request, into a
 * static map. Each request copies that map and refreshes timestamp and net.
 */
package com.bravero.hitlog.net;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.bravero.hitlog.util.AppInfo;
import com.bravero.hitlog.util.ChannelUtil;
import com.bravero.hitlog.util.DeviceUtil;
import com.bravero.hitlog.util.NetworkUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HeaderInterceptor implements Interceptor {
    private static Map<String, String> commonHeaders;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        HttpUrl.Builder builder = originalRequest.url().newBuilder();

        //公用参数
        if (commonHeaders == null) {
            commonHeaders = buildCommonHeaders();
        }
        // Copying keeps the per-request values out of the shared cache; timestamp is in seconds,
        // e.g. 12345678 ms becomes 12345.
        Map<String, String> params = new HashMap<>(commonHeaders);
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("net", NetworkUtil.getNetType());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // addQueryParameter appends, so a name already present in the URL appears twice.
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }

        return chain.proceed(originalRequest.newBuilder().url(builder.build()).build());
    }

    private Map<String, String> buildCommonHeaders() {
        // channel, carrier and the other fixed values are read only once per process.
        Map<String, String> headers = new HashMap<>();

        headers.put("ver", String.valueOf(AppInfo.getVersionCode()));
        headers.put("channel", ChannelUtil.getChannel());
        headers.put("os", android.os.Build.DISPLAY);
        headers.put("os_ver", String.valueOf(android.os.Build.VERSION.SDK_INT));
        headers.put("os_type", "Android");
        headers.put("carrier", NetworkUtil.getCarrier());
        headers.put("token", DeviceUtil.getDeviceId());
        headers.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        headers.put("src", "lx_android");
        headers.put("net", NetworkUtil.getNetType());

        return headers;
    }
}
