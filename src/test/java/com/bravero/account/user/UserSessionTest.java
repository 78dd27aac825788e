/*
 * Tests sign-in through AccountManager and UserSession against an HttpServer on a free loopback
 * port, which answers each request path with the body stored in replies. setUp points
 * AccountManager at that server and registers a RecordingListener that appends event names to
 * events. Each test sets the replies it needs, starts an action, then polls with await, which
 * pumps the Robolectric main looper, until the expected event or saved preference shows up.
 * AccountManager and UserSession are reached through static calls, so tearDown unregisters the
 * listener, clears the current user and stops the server before the next test.
 */
package com.bravero.account.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.bravero.account.AccountManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;

/**
 * Sign-in rules of AccountManager and UserSession, against a loopback account server that
 * answers each path with the JSON the test sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserSessionTest {
    /**
     * Written by the test and read by the server's handler thread, hence a concurrent map.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * A copy-on-write list can be read by await while another thread appends to it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private AccountManager.AccountListener listener;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port. Backlog 0 leaves the queue length to the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A path with no reply still gets HTTP 200, with an errno 404 body, so failures show
            // up only through errno.
            String body = replies.getOrDefault(exchange.getRequestURI().getPath(), "{\"errno\":404}");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length must be sent before the body stream is written. Passing the exact byte
            // count gives a fixed-length response.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The base URL is built from the port actually bound, so tests never clash on a fixed
        // port.
        AccountManager.configure("http://127.0.0.1:" + server.getAddress().getPort() + "/", "", "");
        listener = new RecordingListener(events);
        AccountManager.addListener(listener);
    }

    @After
    public void tearDown() {
        AccountManager.removeListener(listener);
        // Clears the signed-in user so the next test starts signed out.
        UserSession.setCurrentUser(null, false);
        server.stop(0);
    }

    @Test
    public void loginKeepsTheUserAndSavesTheSession() throws Exception {
        replies.put("/user/login", "{\"errno\":0,\"data\":{\"uid\":\"7\",\"sid\":\"s-7\"}}");
        // subscribe() is called with no callbacks, so the outcome is checked only through listener
        // events and UserSession.
        AccountManager.login("13800000000", "secret", "", "").subscribe();

        await(() -> events.contains("loginSuccess"));
        assertEquals("s-7", UserSession.getSid());
        // The session is saved to preferences apart from the event, so the test waits for it as
        // well.
        await(() -> savedSession().contains("s-7"));
    }

    @Test
    public void refusedLoginLeavesTheUserSignedOut() throws Exception {
        replies.put("/user/login", "{\"errno\":1001,\"errmsg\":\"wrong password\"}");
        AccountManager.login("13800000000", "wrong", "", "").subscribe();

        await(() -> events.contains("loginFailed"));
        assertTrue(UserSession.isLoggedOut());
    }

    @Test
    public void errno50010OnRefreshEndsTheRestoredSession() throws Exception {
        // Seeds a stored session in the "session" prefs file under "usr". commit() writes it
        // synchronously, so it is in place before loadSession reads it.
        prefs().edit().putString("usr", "{\"uid\":\"9\",\"sid\":\"s-9\",\"real_uid\":\"r9\"}").commit();
        replies.put("/user/getinfo", "{\"errno\":50010}");

        // loadSession hands back the stored sid at once, before the getinfo reply has been
        // handled.
        assertEquals("s-9", UserSession.loadSession(RuntimeEnvironment.getApplication()).getSid());

        // Only after the errno 50010 reply to getinfo is handled do the logout event, the cleared
        // user and the removed prefs entry appear.
        await(() -> events.contains("logout"));
        assertTrue(UserSession.isLoggedOut());
        assertFalse(events.contains("loginSuccess"));
        await(() -> savedSession().isEmpty());
        assertNull(prefs().getString("usr", null));
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    private static String savedSession() {
        return prefs().getString("usr", "");
    }

    /**
     * Runs the main looper until the condition holds; fails after five seconds.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Deadline of 5000 ms from now.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Runs tasks posted to the paused main looper so that callbacks queued there are
            // delivered. The sleep gives background work time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Notes each account event by name.
     */
    private static final class RecordingListener implements AccountManager.AccountListener {
        private final List<String> events;

        RecordingListener(List<String> events) {
            this.events = events;
        }

        @Override
        public void onLoginSuccess(int resultCode) {
            events.add("loginSuccess");
        }

        @Override
        public void onLoginFailed(int resultCode) {
            events.add("loginFailed");
        }

        @Override
        public void onLogout() {
            events.add("logout");
        }

        @Override
        public void onShareSuccess(int resultCode) {
        }

        @Override
        public void onShareFailed(int resultCode) {
        }

        @Override
        public void uninstalled(int resultCode) {
        }

        @Override
        public void onLoginCancel() {
        }

        @Override
        public void onShareCancel() {
        }
    }
}
