/*
 * Stand-in for the app's servers: one small HTTP server on a loopback port that answers every
 * path the app calls on its hosts (rehu, api, app api, click, h5, mp, vote, the account server,
 * the hit-log upload, the play API and the config fetch), computing each answer from the request
 * and an in-memory state seeded from standin/seed.json.
 */
package com.bravero.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in server. start(port) binds 127.0.0.1 (port 0 picks a free one); the app reaches it
 * through ServerConfigManager's debug host rules (see getHostRulesJson), AccountManager.configure
 * and HitLogConfig.baseUrl = getBaseUrl() + "/hitlog". JSON calls run one at a time on the shared
 * state; images and the video stream are served outside that lock.
 */
public class StandInServer implements HttpHandler {

    /** The app hosts whose paths this server answers; a host rule maps each to the server. */
    static final String[] APP_HOSTS = {
            "https://rehu.newsapp.example", "https://api.app.newsapp.example", "https://api.newsapp.example",
            "https://click.newsapp.example", "https://h5.newsapp.example", "https://mp.newsapp.example",
            "https://voteapi.newsapp.example", "http://api.newsapp.example", "https://h5.video-portal.example"};

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private HttpServer server;
    private ExecutorService executor;
    private StandInData data;
    private PushSocketServer push;

    /**
     * Starts on 127.0.0.1:port (0 = any free port) with a fresh state from the seed file, and the
     * push channel (PushSocketServer) on a free loopback port of its own.
     */
    public synchronized void start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        data = new StandInData("http://127.0.0.1:" + server.getAddress().getPort());
        push = PushSocketServer.open();
        data.wsUrl = push.url();
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public String getBaseUrl() {
        return data.base;
    }

    /** The push channel's "ws://127.0.0.1:PORT/ws" (its own port), the config's ws_url. */
    public String getWsUrl() {
        return data.wsUrl;
    }

    /** The public key (Base64 X.509) for passwords, for AppConfig.publicKeyPrimary. */
    public String getPasswordKey() {
        return AccountRoutes.passwordKey();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            try {
                push.stop();
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The rules JSON that ServerConfigManager parses ({"data":{"standin":{host: replacement}}}):
     * with serverKey "standin" every app host is sent to this server. Also served at /api, the
     * path of the debug config fetch.
     */
    public String getHostRulesJson() {
        return GSON.toJson(StandInData.obj("data", StandInData.obj("standin", data.hostRules())));
    }

    /**
     * Sets one field of what the server offers from now on: section "update" (the newer version
     * /app/update hands out) or "config" (/app/config). For tests; the seed file stays as it is.
     */
    public void offer(String section, String field, String value) {
        synchronized (data) {
            if ("update".equals(section)) {
                data.seed.update.addProperty(field, value);
            } else {
                data.seed.config.addProperty(field, value);
            }
        }
    }

    /** Starts on the loopback port given as the first argument (default: any free port). */
    public static void main(String[] args) throws IOException {
        StandInServer standIn = new StandInServer();
        standIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server listening on " + standIn.getBaseUrl());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            if (!MediaRoutes.serve(data, request, exchange)) {
                Object body;
                synchronized (data) {
                    body = route(request);
                }
                if (body == null) {
                    sendJson(exchange, 404, StandInData.fail(404, "no such path: " + request.path));
                } else {
                    sendJson(exchange, 200, body);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, StandInData.fail(500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private Object route(Request request) {
        if ("/api".equals(request.path)) {
            return StandInData.obj("data", StandInData.obj("standin", data.hostRules()));
        }
        Object body = FeedRoutes.handle(data, request);
        if (body == null) {
            body = CommentRoutes.handle(data, request);
        }
        if (body == null) {
            body = AccountRoutes.handle(data, request);
        }
        if (body == null) {
            body = push.handle(request);
        }
        return body;
    }

    static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : (bytes.length == 0 ? -1 : bytes.length));
        if (!head && bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    /**
     * One request: its path (a leading "/" added when missing), and its query and form fields,
     * each name with all its values in order (query first).
     */
    static final class Request {
        final String path;
        final Map<String, List<String>> params = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            String rawPath = exchange.getRequestURI().getPath();
            path = rawPath.startsWith("/") ? rawPath : "/" + rawPath;
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            }
        }

        private void parse(String encoded) throws UnsupportedEncodingException {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                List<String> values = params.get(name);
                if (values == null) {
                    values = new ArrayList<>();
                    params.put(name, values);
                }
                values.add(value);
            }
        }

        /** The first value of name, "" when absent. */
        String get(String name) {
            List<String> values = params.get(name);
            return values == null ? "" : values.get(0);
        }

        List<String> all(String name) {
            List<String> values = params.get(name);
            return values == null ? new ArrayList<String>() : values;
        }

        int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
