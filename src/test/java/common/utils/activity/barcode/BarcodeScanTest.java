/*
 * Builds BarcodeScanActivity and gives it about 3 s of main-looper time before checking the cover
 * and the activity. It then jumps the clock 60 s ahead to reach the timeout. The second test
 * starts TextScanResultActivity through its start helper, builds it from the captured intent, and
 * closes it from the toolbar.
 */
package common.utils.activity.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.bravero.barcodesdk.CollapsibleView;
import com.bravero.hotvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The scanner opens the (blank) camera, unfolds its cover and scans; with no code in sight it
 * gives up after a minute with its message. Scanned plain text gets its own result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {

    @Test
    public void scanWithoutCodeTimesOutWithMessage() throws Exception {
        BarcodeScanActivity activity = Robolectric.buildActivity(BarcodeScanActivity.class).setup().get();
        // 30 rounds of 100 ms of looper time plus a 20 ms real sleep let the unfolding finish
        // before its state is read.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(CollapsibleView.State.UNFOLDED, activity.unfoldableView.getState());
        assertFalse(activity.isFinishing());

        // idleFor(60 s) moves the looper clock forward at once, so delayed work due within that
        // minute runs without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.scan_time_too_long), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plainTextResultIsShownAndClosesBack() {
        // start only fires an intent; the activity is built from that intent so its extras reach
        // it as they would in the app.
        TextScanResultActivity.start(RuntimeEnvironment.getApplication(), "just some text");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TextScanResultActivity result = Robolectric.buildActivity(TextScanResultActivity.class, intent).setup().get();
        assertEquals("just some text", ((TextView) result.findViewById(R.id.et_text)).getText().toString());

        Toolbar toolbar = (Toolbar) result.findViewById(R.id.toolbar);
        // The test clicks the toolbar's first child, which it expects to close the screen.
        toolbar.getChildAt(0).performClick();
        assertTrue(result.isFinishing());
    }
}
