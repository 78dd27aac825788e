/*
 * Gives BaseEndpoint a base URL, the shared default parameters and no converter interceptor. It
 * signs each request with an MD5 digest of its sorted form and query parameters followed by a
 * salt.
 */
package common.utils.net;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;

import com.bravero.base_utilities.Md5Utils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class H5Endpoint extends BaseEndpoint{
    @Override
    public String getBaseUrl() {
        return "https://h5.newsapp.example/";
    }

    @Override
    public Map<String, String> getDefaultParams() {
        return BaseEndpoint.defaultParams();
    }

    @Override
    public Map<String, String> signParams(Request request) {
        if(request == null) {
            return null;
        }
        TreeMap<String, String> params = new TreeMap<>();
        if(request.body() != null) {
            if(request.body() instanceof FormBody){
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    // Only a FormBody contributes, and its encoded names and values are
                    // URL-decoded first. A body of any other type is left out of the signature.
                    params.put(URLDecoder.decode(body.encodedName(i)), URLDecoder.decode(body.encodedValue(i)));
                }
            }
        }
        if(request.url() != null) {
            for (int i = 0; i < request.url().querySize(); i++) {
                params.put(request.url().queryParameterName(i), request.url().queryParameterValue(i));
            }
        }
        StringBuilder sb = new StringBuilder();
        // The TreeMap yields keys in ascending order, so query b=2&a=1 is joined as a=1&b=2. A
        // parameter with no value, as in ?flag, adds flag= .
        for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
            sb.append(stringStringEntry.getKey());
            sb.append("=");
            sb.append(stringStringEntry.getValue() != null ? stringStringEntry.getValue() : "");
            sb.append("&");
        }
        if (sb.length() > 0) {
            // Drops the trailing ampersand. With no parameters nothing was appended, and the hash
            // covers the salt alone.
            sb.deleteCharAt(sb.length() - 1);
        }
        String sign = "YOUR_SIGN_SALT";
        String md5 = Md5Utils.md5OfString(sb.append(sign).toString());
        Map<String, String> map = new HashMap<>();
        map.put("sign", md5 != null ? md5.substring(3, 10) : "");
        return map;
    }

    @Override
    public Interceptor getConverter() {
        return null;
    }
}
