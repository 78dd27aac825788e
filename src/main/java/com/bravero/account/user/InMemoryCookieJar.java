package com.bravero.account.user;

import b.t;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InMemoryCookieJar implements b.m {

    private final Map<String, ConcurrentHashMap<String, b.l>> cookies = new HashMap<>();
    private static InMemoryCookieJar instance = new InMemoryCookieJar();

    public static InMemoryCookieJar getInstance() {
        return instance;
    }

    private InMemoryCookieJar() {

    }

    @Override
    public void a(t url, List<b.l> cookies) {
        if (cookies != null && cookies.size() > 0) {
            String host = url.f();
            ConcurrentHashMap<String, b.l> urlCookies = new ConcurrentHashMap<>();
            if (this.cookies.containsKey(host)) {
                urlCookies = this.cookies.get(host);
            } else {
                this.cookies.put(host, urlCookies);
            }
            for (b.l cookie : cookies) {
                urlCookies.put(cookie.a(), cookie);
            }
        }
    }

    @Override
    public List<b.l> a(t url) {
        List<b.l> result = new ArrayList<b.l>();
        String host = url.f();
        if (this.cookies.containsKey(host)) {
            ConcurrentHashMap<String, b.l> urlCookies = this.cookies.get(host);
            for (Map.Entry<String, b.l> entry :
                    urlCookies.entrySet()) {
                result.add(entry.getValue());
            }
        }
        return result;
    }

}
