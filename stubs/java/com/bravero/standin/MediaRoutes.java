/*
 * Stand-in for the app's image and video hosts: solid-colour PNGs made per id, the image-code
 * picture, uploaded avatars, a placeholder video stream with Range support, and the seed's plain
 * web pages (ad landing pages, privacy).
 */
package com.bravero.standin;

import com.bravero.standin.StandInServer.Request;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Paths under /img/KIND/ID.png (w and h in the query, else a size per kind), /upload/,
 * and /stream/NAME. Made images and streams are kept in a small cache.
 */
final class MediaRoutes {

    static final int STREAM_BYTES = 512 * 1024;
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    /** Segments a..g of a seven-segment digit, as x, y, width, height in a 14 x 28 box. */
    private static final int[][] SEGMENTS = {{0, 0, 14, 3}, {11, 0, 3, 15}, {11, 13, 3, 15}, {0, 25, 14, 3},
            {0, 13, 3, 15}, {0, 0, 3, 15}, {0, 12, 14, 3}};
    private static final int[] DIGIT_SEGMENTS = {0x7E, 0x30, 0x6D, 0x79, 0x33, 0x5B, 0x5F, 0x70, 0x7F, 0x7B};

    private static final Map<String, byte[]> cache = new LinkedHashMap<String, byte[]>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > 200;
        }
    };

    private MediaRoutes() {
    }

    /** Answers a media path and returns true, or returns false for any other path. */
    static boolean serve(StandInData data, Request request, HttpExchange exchange) throws IOException {
        String path = request.path;
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            String[] parts = path.substring("/img/".length(), path.length() - 4).split("/", 2);
            String kind = parts[0];
            boolean wide = "cover".equals(kind);
            boolean tall = "ad".equals(kind);
            int w = clamp(request.getInt("w", wide ? 640 : tall ? 720 : 120));
            int h = clamp(request.getInt("h", wide ? 360 : tall ? 1280 : 120));
            StandInServer.send(exchange, 200, "image/png", solidPng(path, w, h));
        } else if (path.startsWith("/upload/")) {
            byte[] bytes;
            synchronized (data) {
                bytes = data.uploads.get(path);
            }
            StandInServer.send(exchange, bytes == null ? 404 : 200, "image/jpeg", bytes == null ? new byte[0] : bytes);
        } else if (path.startsWith("/stream/")) {
            sendRange(exchange, path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", stream(path));
        } else if (path.startsWith("/page/")) {
            StandInData.Page page = data.seed.pages.get(path.substring("/page/".length()));
            String html = page == null ? "<html><body><h1>404</h1></body></html>"
                    : "<html><head><meta charset=\"utf-8\"><title>" + page.title + "</title></head><body><h1>"
                    + page.title + "</h1><p>" + page.text + "</p></body></html>";
            StandInServer.send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            return false;
        }
        return true;
    }

    private static int clamp(int size) {
        return Math.max(1, Math.min(size, 2048));
    }

    /** A w x h PNG in one colour, the same colour for the same path. */
    static byte[] solidPng(String path, int w, int h) throws IOException {
        String key = path + "?" + w + "x" + h;
        synchronized (cache) {
            if (cache.containsKey(key)) {
                return cache.get(key);
            }
        }
        float hue = (path.hashCode() & 0x7fffffff) % 360 / 360f;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB(hue, 0.45f, 0.85f)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        byte[] png = png(image);
        synchronized (cache) {
            cache.put(key, png);
        }
        return png;
    }

    /** The image-code picture: the digits drawn as seven-segment figures (no fonts needed). */
    static byte[] digitsPng(String digits) {
        BufferedImage image = new BufferedImage(24 * digits.length() + 10, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x203050));
        for (int i = 0; i < digits.length(); i++) {
            int mask = DIGIT_SEGMENTS[digits.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((mask & (0x40 >> s)) != 0) {
                    int[] r = SEGMENTS[s];
                    g.fillRect(8 + 24 * i + r[0], 6 + r[1], r[2], r[3]);
                }
            }
        }
        g.dispose();
        try {
            return png(image);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** STREAM_BYTES placeholder bytes per name: an MP4 "ftyp" box, then bytes seeded by the name. */
    static byte[] stream(String path) {
        synchronized (cache) {
            byte[] bytes = cache.get(path);
            if (bytes == null) {
                bytes = new byte[STREAM_BYTES];
                new Random(path.hashCode()).nextBytes(bytes);
                byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                        'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
                System.arraycopy(ftyp, 0, bytes, 0, ftyp.length);
                cache.put(path, bytes);
            }
            return bytes;
        }
    }

    /** The whole body (200) or the asked byte range (206); 416 for a range past the end. */
    static void sendRange(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m == null || !m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            StandInServer.send(exchange, 200, type, bytes);
            return;
        }
        int length = bytes.length;
        long from = m.group(1).isEmpty() ? length - Long.parseLong(m.group(2)) : Long.parseLong(m.group(1));
        long to = m.group(1).isEmpty() || m.group(2).isEmpty() ? length - 1 : Math.min(length - 1, Long.parseLong(m.group(2)));
        from = Math.max(0, from);
        if (from >= length || to < from) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
            StandInServer.send(exchange, 416, type, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        StandInServer.send(exchange, 206, type, Arrays.copyOfRange(bytes, (int) from, (int) to + 1));
    }
}
