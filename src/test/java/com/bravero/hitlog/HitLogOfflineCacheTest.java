/*
 * Tests the hit-log offline cache. HitLogger writes log lines to a file named HitLogConfig.appKey
 * + "logs.txt" when it is offline, when the server can't be reached, and when an upload is
 * rejected. LogFileCache.readAsJson merges the cached lines with the current log into one JSON
 * array and empties the file. nextUpload polls for the background writes and then reads the cache
 * the same way an upload would.
 */
package com.bravero.hitlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.bravero.hitlog.cache.LogFileCache;
import com.bravero.hitlog.model.UploadResponse;
import com.google.gson.Gson;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The hit-log's offline cache: logs that can't be sent are kept in a file and go out with the
 * next upload, which empties the file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HitLogOfflineCacheTest {

    /**
     * Waits until the background saves have written count lines, then reads the cache the way
     * the next upload does, with currentLog as that upload's own log.
     */
    private static JSONArray nextUpload(String currentLog, int count) throws Exception {
        // A relative path, so the file is resolved against the working directory.
        File file = new File(HitLogConfig.appKey + "logs.txt");
        // Up to 100 waits of 50 ms, about five seconds, ending early once count lines exist.
        for (int i = 0; i < 100 && (!file.exists() || Files.readAllLines(file.toPath()).size() < count); i++) {
            Thread.sleep(50);
        }
        // readAsJson returns a string, which is parsed into an array here.
        return new JSONArray(LogFileCache.getInstance().readAsJson(currentLog));
    }

    @Test
    public void eventLoggedOfflineIsCachedForTheNextUpload() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);

        HitLogger.logEvent("play", new JSONObject().put("gid", "g1"));

        JSONArray logs = nextUpload(null, 1);
        assertEquals(1, logs.length());
        assertEquals("play", logs.getJSONObject(0).getString("action"));
        assertEquals("g1", logs.getJSONObject(0).getString("gid"));
        // The second read returns "", which shows the first read emptied the cache.
        assertEquals("", LogFileCache.getInstance().readAsJson(null));
    }

    @Test
    public void uploadThatCannotReachTheServerPutsItsLogsBackInTheCache() throws Exception {
        // The port is bound and then released, so nothing listens there and the upload's
        // connection fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            HitLogConfig.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/hitlog";
        }

        HitLogger.logEvent("play", new JSONObject().put("gid", "g2"));

        JSONArray logs = nextUpload(null, 1);
        assertEquals(1, logs.length());
        assertEquals("g2", logs.getJSONObject(0).getString("gid"));
    }

    @Test
    public void rejectedUploadPutsItsLogsBackInTheCache() throws Exception {
        String sent = "[{\"action\":\"a\"},{\"action\":\"b\"}]";

        // Code 1 is passed straight in as a rejected upload response, with no network involved.
        HitLogger.handleUploadResult(new Gson().fromJson("{\"code\":1}", UploadResponse.class), sent);

        JSONArray logs = nextUpload("{\"action\":\"c\"}", 2);
        // Two cached logs plus the current one make 3, and the current log comes last at index 2.
        assertEquals(3, logs.length());
        assertEquals("c", logs.getJSONObject(2).getString("action"));
    }
}
