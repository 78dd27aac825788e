/*
 * Opens PhotoActivity at index 1 of two image URLs served by the server and waits until both pager
 * pages have loaded. It then presses the toolbar's first menu item and waits for a media-scanner
 * broadcast and then a toast. Each wait runs up to 100 rounds of 100 ms of main-looper time plus a
 * 50 ms real sleep, because loading and saving finish off the main thread and post their results
 * back.
 */
package common.utils.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.hotvideo.R;
import com.bravero.rehu.start.DebugServerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo viewer opens on the given page of the server's images, shows each photo as it arrives, and its save item writes the
 * current photo to the download folder and tells the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {

    @Test
    public void opensOnGivenPageAndSavesCurrentPhoto() throws Exception {
        String base = DebugServerApplication.server().getBaseUrl();
        ArrayList<String> urls = new ArrayList<>();
        urls.add(base + "/img/cover/p1.png");
        urls.add(base + "/img/cover/p2.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putStringArrayListExtra(PhotoActivity.EXTRA_URLS, urls).putExtra(PhotoActivity.EXTRA_INDEX, 1);
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.photo_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // Both pages are built; each hides its loading animation once its photo has arrived.
        for (int i = 0; i < 100 && loadingShown(pager) > 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // With two items and ViewPager's default offscreen limit of one page, both pages exist as
        // children.
        assertEquals(2, pager.getChildCount());
        assertEquals(0, loadingShown(pager));

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // component_onMenuItemClick returns true when it handles the item, which is the first one
        // in the toolbar menu.
        assertTrue(activity.component_onMenuItemClick(toolbar.getMenu().getItem(0)));
        Intent scan = null;
        for (int i = 0; i < 100 && scan == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            // All broadcasts sent so far are scanned on each round; if several scan requests
            // match, the last one is kept.
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            for (Intent each : sent) {
                if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(each.getAction())) {
                    scan = each;
                }
            }
        }
        assertNotNull(scan);
        // The scan request's data path is the written file, so it must lie under a download folder
        // and must not be empty.
        File saved = new File(scan.getData().getPath());
        assertTrue(saved.getPath().contains("/download/") && saved.length() > 0);
        // The toast is awaited separately because it may arrive after the broadcast.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts the pages whose child at index 1 is VISIBLE; the test treats that child as the
     * loading animation, so 0 means every photo has arrived.
     */
    private static int loadingShown(ViewPager pager) {
        int shown = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            shown += page.getChildAt(1).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }
}
