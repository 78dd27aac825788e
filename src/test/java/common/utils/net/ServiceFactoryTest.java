/*
 * Each test sends one blocking request through a ServiceFactory service to a loopback HTTP server
 * that stands in for both API hosts, then checks what that request carried. Before each test the
 * server starts on a free port, and HostRules sends both API hosts to it. Its handler decodes the
 * query string and the form body of every request into two maps, which the tests read once the
 * call has returned. The sign check rebuilds the expected value from those two maps with the same
 * md5 helper and compares it to the one the request sent.
 */
package common.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravero.base_utilities.Md5Utils;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Requests made by ServiceFactory services reach a loopback server through a host rule; the server
 * reads the parameters they carry and checks the signature as the app's servers do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceFactoryTest {

    private HttpServer server;
    /**
     * Written on the server's handler thread for each request and read by the test after the
     * blocking call returns. The handler fills both maps before it sends the response, so they are
     * set by the time the call completes.
     */
    private Map<String, String> query;
    private Map<String, String> form;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the local base url is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The "/" context matches every path, so any endpoint the services call lands in this
        // handler.
        server.createContext("/", exchange -> {
            query = parse(exchange.getRequestURI().getRawQuery());
            form = parse(readAll(exchange.getRequestBody()));
            // The same fixed body is sent for every request; the tests look only at what was sent
            // to the server.
            byte[] body = "{\"errno\":0,\"errmsg\":\"\",\"data\":{}}".getBytes("UTF-8");
            // The declared length matches the body exactly, so the client knows where the response
            // ends.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String local = "http://127.0.0.1:" + server.getAddress().getPort();
        // Both hosts go to the same local server, so services of either protocol are recorded
        // here.
        HostRules.route("https://api.app.newsapp.example", local, "https://api.newsapp.example", local);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void signedEndpointsSendCommonParams() {
        // toBlocking().first() waits for the response, so the query map is filled before the
        // asserts run.
        ServiceFactory.createApiForProtocol(ServiceFactory.PROTOCOL_APP_API).getUpdateInfo().toBlocking().first();

        assertEquals("Android", query.get("os_type"));
        assertEquals("rehu", query.get("pro"));
        // Only the presence of these keys is checked, not their values.
        for (String key : new String[]{"ver", "channel", "os_ver", "net", "token", "timestamp"}) {
            assertTrue(key, query.containsKey(key));
        }
        assertEquals("1", query.get("protocol"));
    }

    @Test
    public void signatureCoversQueryAndFormFields() {
        // The space and ampersand check that the value survives encoding; an unencoded '&' would
        // be split by parse into two pairs.
        ServiceFactory.createApiForProtocol(ServiceFactory.PROTOCOL_API).sendLog("a b&c").toBlocking().first();

        assertEquals("a b&c", form.get("content"));
        assertTrue(query.containsKey("os_type"));
        // Services of this protocol carry os_type but not pro.
        assertFalse(query.containsKey("pro"));
        assertEquals(expectedSign(), query.get("sign"));
    }

    /**
     * What the server accepts: md5 of the sorted, decoded key=value pairs of query and form (sign
     * left out) with the salt appended, characters 3 to 9.
     */
    private String expectedSign() {
        // TreeMap keeps the keys sorted. Query values go in after form values, so a key found in
        // both takes the query's value.
        TreeMap<String, String> params = new TreeMap<>(form);
        params.putAll(query);
        params.remove("sign");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // For example {a=1, b=2} gives "a=1&b=2", and the salt is appended right after it.
            sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        // substring(3, 10) keeps the seven characters at indices 3 to 9 of the hex digest.
        return Md5Utils.md5OfString(sb.append("YOUR_SIGN_SALT").toString()).substring(3, 10);
    }

    /**
     * Null or empty input gives an empty map. A pair with no '=' maps to "", so "x=1&y" gives
     * {x=1, y=""}. Keys and values are URL-decoded as UTF-8.
     */
    private static Map<String, String> parse(String encoded) throws java.io.UnsupportedEncodingException {
        Map<String, String> map = new TreeMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                // When there is no '=', eq is the pair's length, so the whole pair is the key and
                // the value is empty.
                int eq = pair.indexOf('=') < 0 ? pair.length() : pair.indexOf('=');
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        eq < pair.length() ? URLDecoder.decode(pair.substring(eq + 1), "UTF-8") : "");
            }
        }
        return map;
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns -1 (or 0), and the bytes are decoded as UTF-8 at the end.
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
