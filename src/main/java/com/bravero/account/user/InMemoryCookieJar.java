/*
 * Keeps cookies in process memory for OkHttp, grouped by exact host name and then by cookie name,
 * and returns them for later requests to the same host; nothing outlives the process.
 */
package com.bravero.account.user;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InMemoryCookieJar implements CookieJar {

    /**
     * The outer map is keyed by host and the inner map by cookie name, so a new cookie replaces an
     * older one of the same name whatever its path or domain.
     */
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookies = new ConcurrentHashMap<>();
    private static InMemoryCookieJar instance = new InMemoryCookieJar();

    public static InMemoryCookieJar getInstance() {
        return instance;
    }

    private InMemoryCookieJar() {

    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (cookies != null && cookies.size() > 0) {
            String host = url.host();
            ConcurrentHashMap<String, Cookie> urlCookies = new ConcurrentHashMap<>();
            // The check-then-put is locked so that two responses for a new host cannot each
            // install their own inner map and lose cookies.
            synchronized (this.cookies) {
                if (this.cookies.containsKey(host)) {
                    urlCookies = this.cookies.get(host);
                } else {
                    this.cookies.put(host, urlCookies);
                }
            }
            for (Cookie cookie : cookies) {
                urlCookies.put(cookie.name(), cookie);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<Cookie>();
        String host = url.host();
        // Every cookie stored for the host is returned as it is; an unknown host gives an empty
        // list.
        if (this.cookies.containsKey(host)) {
            ConcurrentHashMap<String, Cookie> urlCookies = this.cookies.get(host);
            for (Map.Entry<String, Cookie> entry :
                    urlCookies.entrySet()) {
                result.add(entry.getValue());
            }
        }
        return result;
    }

}
