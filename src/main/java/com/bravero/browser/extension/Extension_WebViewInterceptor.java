package com.bravero.browser.extension;

import java.util.Map;

/**
 * Lets a feature rewrite what WebViewEx loads or reports. Each method returns null or false when
 * it leaves the value alone.
 */
public class Extension_WebViewInterceptor {

    /**
     * The url and headers of a loadUrl call. An interceptor changes the fields and returns true.
     */
    public static class InterceptRequest {
        public String url;
        public Map<String, String> headers;

        public InterceptRequest(String url, Map<String, String> headers) {
            this.url = url;
            this.headers = headers;
        }
    }

    public boolean intercept_LoadUrl(InterceptRequest request) {
        return false;
    }

    public String intercept_GetUrl(String url) {
        return null;
    }

    public String intercept_GetOriginalUrl(String url) {
        return null;
    }

    public String intercept_GetTitle(String title) {
        return null;
    }
}
