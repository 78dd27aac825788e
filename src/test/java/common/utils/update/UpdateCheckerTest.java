/*
 * Before each test, a loopback server is started that answers any request with an update record,
 * and HostRules points the app API host at it. RxJava's IO scheduler is swapped for the immediate
 * one so the check's network work runs on the calling thread. check() runs one UpdateChecker,
 * drains the main looper and counts the shown dialogs that are not progress dialogs. Shown dialogs
 * pile up over a test, so each assert compares a running total.
 */
package common.utils.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.bravero.base_utilities.ConfigBase;
import com.sun.net.httpserver.HttpServer;

import common.utils.net.HostRules;
import common.utils.prefs.AppSettings;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * UpdateChecker against a loopback update server (reached through a host rule): the dialog shows
 * only for a newer version, and silent checks offer it at most once in three days.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateCheckerTest {

    /**
     * One day in milliseconds.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private HttpServer server;
    /**
     * Volatile because the test thread writes it and the server's handler thread reads it.
     */
    private volatile int serverVersion;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The version is read on each request, so a test can change it between checks.
            byte[] body = ("{\"errno\":0,\"data\":{\"version_code\":" + serverVersion
                    + ",\"force_update\":0,\"version_name\":\"x\",\"description\":\"d\"}}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        HostRules.route("https://api.app.newsapp.example", "http://127.0.0.1:" + server.getAddress().getPort());
        // Every IO scheduler becomes Schedulers.immediate(), so the request finishes inside
        // checkUpdate; idling the looper then delivers the result.
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Removes the scheduler hook so it does not reach later tests.
        RxJavaHooks.reset();
        server.stop(0);
    }

    /**
     * Runs one check and returns how many update offers (dialogs other than the progress one)
     * have been shown so far.
     */
    private int check(boolean silent) {
        new UpdateChecker(activity, false, silent).checkUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        int offers = 0;
        // The shown list covers every check so far in this test, not just the last one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!(dialog instanceof ProgressDialog)) {
                offers++;
            }
        }
        return offers;
    }

    @Test
    public void onlyNewerVersionIsOffered() {
        // The same version code as the app gives no offer; one higher gives the first offer.
        serverVersion = ConfigBase.getVersionCode();
        assertEquals(0, check(false));

        serverVersion = ConfigBase.getVersionCode() + 1;
        assertEquals(1, check(false));
    }

    @Test
    public void silentCheckOffersAtMostEveryThreeDays() {
        serverVersion = ConfigBase.getVersionCode() + 1;
        // Two days ago is inside the three-day window, so the silent check stays quiet.
        AppSettings.setLastUpdateTime(System.currentTimeMillis() - 2 * DAY);
        assertEquals(0, check(true));

        // Three days and one minute ago is past the window, so this check offers and the total
        // becomes 1.
        AppSettings.setLastUpdateTime(System.currentTimeMillis() - 3 * DAY - 60000);
        assertEquals(1, check(true));

        // Offering it stored the time, so the next silent check waits again.
        assertEquals(1, check(true));
    }
}
