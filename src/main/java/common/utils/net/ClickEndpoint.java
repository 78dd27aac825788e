/*
 * Supplies BaseEndpoint with a base URL only; getDefaultParams, signParams and getConverter each
 * return null.
 */
package common.utils.net;

import okhttp3.Interceptor;
import okhttp3.Request;

import java.util.Map;

public class ClickEndpoint extends BaseEndpoint{
    @Override
    public String getBaseUrl() {
        return "https://click.newsapp.example/";
    }

    @Override
    public Map<String, String> getDefaultParams() {
        return null;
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
