package common.utils.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.bravero.rehu.start.DebugServerApplication;
import com.bravero.standin.StandInServer;
import com.tencent.tinker.lib.service.TinkerPatchService;

import common.utils.base.AppConfig;
import common.utils.tinker.service.TinkerResultService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;

/**
 * A patch signed with the patch key (here the test's own key pair) is downloaded and handed to
 * Tinker; the host runs the patch service Tinker starts, and Tinker's answer (this patch was not
 * made by Tinker's build tools, so it is refused) reaches TinkerResultService, which goes on to
 * the next pair.
 */
@RunWith(RobolectricTestRunner.class)
public class HotfixTinkerTest {

    @Test
    public void signedPatchReachesTinkerAndResultService() throws Exception {
        StandInServer server = DebugServerApplication.server();
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        AppConfig.publicKeySecondary = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        String url = server.getBaseUrl() + "/stream/patch.apk";
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keys.getPrivate());
        try (InputStream in = new URL(url).openStream()) {
            signature.update(in.readAllBytes());
        }
        server.offer("config", "hotfix_url", url);
        server.offer("config", "hotfix_rsa", Base64.encodeToString(signature.sign(), Base64.NO_WRAP));

        HotfixManager.getInstance().checkUpdate();
        Intent patch = nextService(TinkerPatchService.class);
        assertEquals(HotfixManager.patchPath, TinkerPatchService.getPatchPathExtra(patch));
        Robolectric.buildIntentService(TinkerPatchService.class, patch).create().handleIntent();
        Robolectric.buildIntentService(TinkerResultService.class, nextService(TinkerResultService.class))
                .create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();

        boolean refused = false;
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("tinker")) {
            refused |= log.msg.equals("patch fail, please check reason");
        }
        assertTrue(refused);
    }

    /** Waits for the app to start a service of the given class and returns its intent. */
    private static Intent nextService(Class<?> service) throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100; i++) {
            Intent started = app.getNextStartedService();
            if (started != null && started.getComponent().getClassName().equals(service.getName())) {
                return started;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        throw new AssertionError(service.getName() + " was not started");
    }
}
