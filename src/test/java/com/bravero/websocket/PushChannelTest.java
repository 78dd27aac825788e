package com.bravero.websocket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravero.rehu.start.DebugServerApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The push channel from the app's start: the config's ws_url takes WebSocketClient to the
 * stand-in's socket, where it reaches CONNECTED (it sends its first heartbeat on entering that
 * state), acks a pushed request, and after the server drops it comes back through its own retry
 * (5 to 59 s later) and reaches CONNECTED again. The stand-in's driver routes push, read and drop.
 */
@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {

    @Test
    public void connectsAcksPushAndReconnectsAfterDrop() throws Exception {
        String base = DebugServerApplication.server().getBaseUrl();
        JSONObject state = await(base, "heartbeats", 1, 30);
        assertEquals(1, state.getInt("opened"));

        long reqId = get(base + "/ws/push?service=news&method=notify&payload=hello").getJSONObject("data").getLong("req_id");
        state = await(base, "acks", 1, 10);
        assertEquals(reqId, state.getJSONArray("acks").getLong(0));

        get(base + "/ws/drop");
        state = await(base, "heartbeats", 2, 75);
        assertEquals(2, state.getInt("opened"));
        assertEquals(1, state.getInt("open"));
    }

    /** Lets the app run until the state's count (a number, or an array's length) reaches min. */
    private static JSONObject await(String base, String key, int min, int seconds) throws Exception {
        JSONObject state = null;
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            state = get(base + "/ws/state").getJSONObject("data");
            Object value = state.get(key);
            if ((value instanceof Number ? ((Number) value).intValue() : state.getJSONArray(key).length()) >= min) {
                return state;
            }
            Thread.sleep(100);
        }
        throw new AssertionError(key + " stayed below " + min + ": " + state);
    }

    private static JSONObject get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
