/*
 * Records two watches on the server through the API, opens the history screen and waits for both
 * titles, then enters edit mode, deletes v05 by the delete marker in its row, and clears the rest
 * after the dialog's confirm. Each change is checked both on screen and by fetching page 1 of the
 * record list from the server.
 */
package com.bravero.rehu.activity;


import com.bravero.hotvideo.R;
import com.bravero.rehu.RehuApi;

import common.utils.model.RefactorNewsItemModel;
import common.utils.net.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The watch history job against the stand-in server: watched videos are listed, edit mode shows
 * the delete markers, one item's marker deletes it on the server, and clear (after the dialog's
 * confirm) empties the history.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchHistoryScreenTest {

    @Test
    public void historyListsDeletesAndClears() throws Exception {
        RehuApi api = ServiceFactory.createServiceForProtocol(11, RehuApi.class);
        // Records are added before the screen is built, so its first load includes both.
        api.incrementRecord("v01").toBlocking().first();
        api.incrementRecord("v05").toBlocking().first();
        WatchHistoryActivity activity = Robolectric.buildActivity(WatchHistoryActivity.class).setup().get();
        List<String> texts = ListScreens.waitFor(activity, "猫咪第一次见到黄瓜", "街头吉他弹唱");
        assertTrue("history: " + texts, texts.contains("猫咪第一次见到黄瓜") && texts.contains("街头吉他弹唱"));

        activity.findViewById(R.id.tv_action).performClick();
        ListScreens.settle(activity);
        // near climbs from the row's title text view up through its parents to find that row's
        // delete marker, so the click removes v05 and no other row.
        ListScreens.near(activity.getWindow().getDecorView(), "街头吉他弹唱", R.id.iv_delete).performClick();
        texts = ListScreens.settle(activity);
        assertFalse("deleted: " + texts, texts.contains("街头吉他弹唱"));
        assertTrue("kept: " + texts, texts.contains("猫咪第一次见到黄瓜"));
        // The items come back untyped, hence the cast; none may still carry gid v05.
        for (Object item : api.fetchRecordList(1).toBlocking().first().getData().getData()) {
            assertFalse("v05".equals(((RefactorNewsItemModel) item).getGid()));
        }

        activity.findViewById(R.id.tv_clear).performClick();
        ListScreens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        texts = ListScreens.settle(activity);
        assertFalse("cleared: " + texts, texts.contains("猫咪第一次见到黄瓜"));
        assertTrue(api.fetchRecordList(1).toBlocking().first().getData().getData().isEmpty());
    }
}
