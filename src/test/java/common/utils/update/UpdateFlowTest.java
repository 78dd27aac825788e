package common.utils.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.bravero.hotvideo.R;
import com.bravero.rehu.activity.SettingActivity;
import com.bravero.rehu.start.DebugServerApplication;
import com.bravero.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

/**
 * The settings' upgrade row finds the newer version the server offers, the dialog downloads its
 * apk from the server and hands the whole file to the package installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateFlowTest {

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        StandInServer server = DebugServerApplication.server();
        server.offer("update", "version_code", "99999");
        server.offer("update", "version_name", "9.9");
        server.offer("update", "description", "new things");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.layout_upgrade).performClick();
        AlertDialog dialog = null;
        // The "checking" progress dialog comes first; the offer follows once the server answers.
        for (int i = 0; i < 100 && (dialog == null || dialog instanceof ProgressDialog); i++) {
            idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull(dialog);
        assertEquals("new things", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            idle();
            install = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertTrue(apk.getPath().endsWith("99999.apk"));
        assertEquals(512 * 1024, apk.length());
    }

    /** The server outlives the test class in a shared JVM: it offers the seed's version again. */
    @After
    public void withdrawOffer() {
        DebugServerApplication.server().offer("update", "version_code", "0");
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }
}
