/*
 * Process-wide, in-memory OkHttp cookie store keyed first by host and then by cookie name. A newer
 * cookie with the same name replaces the old one, and nothing survives a restart.
 */
package com.bravero.hitlog.net;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryCookieJar implements CookieJar {

    private static MemoryCookieJar instance = new MemoryCookieJar();

    /**
     * The outer HashMap is guarded by synchronizing on it; each inner ConcurrentHashMap is read
     * and written outside that lock.
     */
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookieStore;

    public static MemoryCookieJar getInstance() {
        return instance;
    }

    private MemoryCookieJar() {
        cookieStore = new HashMap<>();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // A null or empty list creates no host entry.
        if (cookies == null || cookies.size() <= 0) {
            return;
        }
        ConcurrentHashMap<String, Cookie> map;
        String key = url.host();

        synchronized (cookieStore) {
            if (cookieStore.containsKey(key)) {
                map = cookieStore.get(key);
            } else {
                map = new ConcurrentHashMap<>();
                cookieStore.put(key, map);
            }
        }

        for (Cookie cookie : cookies) {
            map.put(cookie.name(), cookie);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        // Lookup is by exact host only, so cookies saved for one host are not sent to its
        // subdomains.
        String key = url.host();

        ConcurrentHashMap<String, Cookie> map;
        synchronized (cookieStore) {
            map = cookieStore.get(key);
        }

        if (map != null) {
            Iterator<Map.Entry<String, Cookie>> it = map.entrySet().iterator();

            while (it.hasNext()) {
                cookies.add(it.next().getValue());
            }
        }
        return cookies;
    }
}
