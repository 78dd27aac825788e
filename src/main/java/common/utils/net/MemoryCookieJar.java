/*
 * Keeps one process-wide cookie store for OkHttp, shared through getInstance. The client passes
 * response cookies to saveFromResponse and asks loadForRequest for the cookies to send, and both
 * work on one two-level map.
 */
package common.utils.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookies live only in memory and are lost when the process ends. They are grouped by url.host(),
 * then keyed by Cookie.name(), so a later cookie with the same name() replaces the earlier one.
 */
public class MemoryCookieJar implements CookieJar {

    public static MemoryCookieJar getInstance() {
        return instance;
    }

    private static MemoryCookieJar instance = new MemoryCookieJar();

    /**
     * Outer map from host to an inner map from cookie name to cookie; both levels are concurrent,
     * so saves and loads on different threads can interleave.
     */
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookies;

    private MemoryCookieJar() {
        cookies = new ConcurrentHashMap<>();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Null or empty lists return early, so no empty host entry is ever created.
        if(cookies == null || cookies.size() <= 0){
            return;
        }
        String urlString = url.host();
        ConcurrentHashMap<String, Cookie> mapCookies;
        // Get-or-create runs under a lock, so two threads saving for a new host share one inner
        // map instead of one overwriting the other's.
        synchronized (this.cookies) {
            if(this.cookies.containsKey(urlString)) {
                mapCookies = this.cookies.get(urlString);
            }else{
                mapCookies = new ConcurrentHashMap<>();
                this.cookies.put(urlString, mapCookies);
            }
        }
        for(Cookie item: cookies){
            mapCookies.put(item.name(), item);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // Returns a fresh list, empty for an unknown host. Matching uses the exact host string, so
        // cookies saved for a.example are not returned for b.a.example.
        List<Cookie> cookies = new ArrayList<>();
        String urlString = url.host();
        if(this.cookies.containsKey(urlString)){
            for(Map.Entry<String, Cookie> item: this.cookies.get(urlString).entrySet()) {
                cookies.add(item.getValue());
            }
        }
        return cookies;
    }
}
