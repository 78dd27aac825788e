/*
 * OkHttp interceptor that adds a sign query parameter derived from all form fields and query
 * parameters of the request. It runs after HeaderInterceptor, so those common parameters are
 * signed too.
 */
package com.bravero.hitlog.net;

import android.text.TextUtils;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.bravero.hitlog.util.SignUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名
 */
public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        //签名
        Map<String, String> sign = computeSign(originalRequest);
        //构建新Builder
        HttpUrl.Builder builder = originalRequest.url().newBuilder();

        for (Map.Entry<String, String> entry : sign.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return chain.proceed(originalRequest.newBuilder().url(builder.build()).build());
    }

    private Map<String, String> computeSign(Request request) {
        if (request == null) return null;

        // TreeMap sorts by name, so the signed string has a fixed order; a query parameter
        // overwrites a form field of the same name.
        @SuppressWarnings("unchecked")
        TreeMap<String, String> params = new TreeMap();

        //post参数
        if (request.body() != null && request.body() instanceof FormBody) {
            FormBody formBody = (FormBody) request.body();

            for (int i = 0; i < formBody.size(); i++) {
                // Form fields are decoded, so they are signed as plain text, the same way as the
                // already decoded query values.
                params.put(URLDecoder.decode(formBody.encodedName(i)), URLDecoder.decode(formBody.encodedValue(i)));
            }
        }

        //get参数
        if (request.url() != null) {

            for (int i = 0; i < request.url().querySize(); i++) {
                params.put(request.url().queryParameterName(i), request.url().queryParameterValue(i));
            }
        }

        StringBuilder submitParams = new StringBuilder();
        Iterator entries = params.entrySet().iterator();

        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            submitParams.append((String) entry.getKey());
            submitParams.append("=");
            // Builds name=value& pairs; a null query value, as in ?a, becomes a=.
            submitParams.append(entry.getValue() != null ? (String) entry.getValue() : "");
            submitParams.append("&");
        }

        if (submitParams.length() > 0) {
            // Drops the trailing &, e.g. a=1&b=2& becomes a=1&b=2, before the fixed suffix is
            // appended and the whole string is hashed.
            submitParams.deleteCharAt(submitParams.length() - 1);
        }
        String md5Sign = SignUtil.hash(submitParams.append("SIGN_SALT_PLACEHOLDER").toString());

        Map<String, String> response = new HashMap<>();
        // Only the seven characters from index 3 to 9 of the hash are sent; an empty hash gives an
        // empty sign.
        response.put("sign", !TextUtils.isEmpty(md5Sign) ? md5Sign.substring(3, 10) : "");

        return response;
    }
}
