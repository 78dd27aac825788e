package common.utils.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.bravero.rehu.start.DebugServerApplication;
import com.bravero.standin.StandInServer;

import common.utils.prefs.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/**
 * The start-up config check: a patch offered with a signature the patch key did not make is
 * refused (never fetched, never marked done), and the websocket goes to the ws_url of the config.
 */
@RunWith(RobolectricTestRunner.class)
public class HotfixCheckTest {

    @Test
    public void unsignedPatchIsRefusedAndSocketUsesConfigUrl() throws Exception {
        StandInServer server = DebugServerApplication.server();
        String sign = Base64.encodeToString(new byte[128], Base64.NO_WRAP);
        server.offer("config", "hotfix_url", server.getBaseUrl() + "/stream/patch.apk");
        server.offer("config", "hotfix_rsa", sign);
        AppSettings.setWebSocketUrl("");

        HotfixManager.getInstance().checkUpdate();
        for (int i = 0; i < 50 && AppSettings.getWebSocketUrl().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(500);

        assertEquals(server.getWsUrl(), AppSettings.getWebSocketUrl());
        assertFalse(new File(HotfixManager.patchPath).exists());
        assertFalse(AppSettings.isPatchDone(sign));
    }

    /** The server outlives the test class in a shared JVM: it offers no patch again. */
    @After
    public void withdrawPatch() {
        DebugServerApplication.server().offer("config", "hotfix_url", "");
        DebugServerApplication.server().offer("config", "hotfix_rsa", "");
    }
}
