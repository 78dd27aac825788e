/*
 * Supplies BaseEndpoint with a base URL and the shared default parameters unchanged. signParams
 * returns null for every request, and getConverter returns null.
 */
package common.utils.net;

import okhttp3.Interceptor;
import okhttp3.Request;

import java.util.Map;

public class MpEndpoint extends BaseEndpoint{

    @Override
    public String getBaseUrl() {
        return "https://mp.newsapp.example";
    }

    @Override
    public Map<String, String> getDefaultParams() {
        Map<String, String> defaultParams = BaseEndpoint.defaultParams();
        return defaultParams;
    }

    @Override
    public Map<String, String> signParams(Request request) {
        return null;
    }

    @Override
    public Interceptor getConverter() {
        return null;
    }
}
