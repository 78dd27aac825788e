/*
 * Checks one chain in order. A video link given to the home screen opens the video detail, and a
 * channel link selects the home tab and that channel's page. A link handed to DummyActivity is
 * forwarded to the home screen, and a push payload leads through a fetch to a DummyActivity intent
 * that opens the video. A plain host activity gives ListScreens.settle something to run against
 * between steps, and each started intent is read back from the application's record.
 */
package com.bravero.rehu.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.bravero.common.push.PushService;
import com.bravero.hotvideo.R;
import com.bravero.rehu.model.VideoExtra;
import com.bravero.rehu.start.DebugServerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Deep links and push: rehu://app/goto/video_news opens the video, rehu://app/goto/channel turns the home
 * screen to that channel's tab and page, and a push payload's pushUrl is fetched and its page
 * opened through DummyActivity, which hands channel links to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkPushTest {

    @Test
    public void linksAndPushOpenTheirPages() throws Exception {
        // Plain activity used only as a handle for settling while other screens start and finish.
        Activity host = Robolectric.setupActivity(Activity.class);
        ListScreens.settle(host);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("rehu://app/goto/video_news?gid=v03"))).setup().get();
        ListScreens.settle(home);
        // The link's gid query value reaches VideoDetailActivity as the video extra's gid.
        assertEquals("v03", videoOf(next()));

        home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rehu://app/goto/channel?listid=music"))).setup().get();
        ListScreens.waitFor(home, "音乐");
        // The channel link selects the home tab and turns the pager to the page titled with the
        // channel name.
        assertEquals(R.id.rb_tab_home_selected, ((android.widget.RadioGroup) home.findViewById(R.id.rg_tab_bar)).getCheckedRadioButtonId());
        ViewPager pager = ListScreens.pager(home.getWindow().getDecorView());
        assertEquals("音乐", String.valueOf(pager.getAdapter().getPageTitle(pager.getCurrentItem())));

        Intent link = new Intent().putExtra("open_url", "rehu://app/goto/channel?listid=music");
        // DummyActivity does not show the channel itself; it starts HomeActivity with a data uri
        // that keeps the listid.
        Robolectric.buildActivity(DummyActivity.class, link).setup();
        ListScreens.settle(host);
        Intent started = next();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("music", started.getData().getQueryParameter("listid"));

        // The payload's pushUrl points at the debug server's push info path for id v05.
        String payload = "{\"pushUrl\":\"" + DebugServerApplication.server().getBaseUrl() + "/push/info?id=v05\"}";
        PushService.deliver(payload.getBytes(StandardCharsets.UTF_8));
        Intent dummy = null;
        // The DummyActivity intent appears only once the fetched reply is handled, so this polls
        // up to 50 settles.
        for (int i = 0; i < 50 && dummy == null; i++) {
            ListScreens.settle(host);
            dummy = next();
        }
        assertNotNull(dummy);
        // The fetched page turns id v05 into a video link carried in the open_url extra.
        assertEquals("rehu://app/goto/video_news?gid=v05", dummy.getStringExtra("open_url"));
        Activity trampoline = Robolectric.buildActivity(DummyActivity.class, dummy).setup().get();
        ListScreens.settle(host);
        // The trampoline finishes itself after starting the video detail for v05.
        assertTrue(trampoline.isFinishing());
        assertEquals("v05", videoOf(next()));
    }

    /**
     * Returns null when nothing new has been started, which the polling loop above relies on.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String videoOf(Intent intent) {
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Fails unless the intent targets VideoDetailActivity, then reads the gid from its
        // parcelable extra.
        return ((VideoExtra) intent.getParcelableExtra("extra_video")).getGid();
    }
}
