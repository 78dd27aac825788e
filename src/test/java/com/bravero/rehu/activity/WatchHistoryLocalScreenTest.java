/*
 * Seeds the local read store with three items, two of type 3 and one of type 1, opens the local
 * history screen and checks which items it lists and in what order. It then deletes through the
 * toolbar menu, confirms in the dialog, and checks that the screen finishes and that only the
 * type-1 item is left in the store.
 */
package com.bravero.rehu.activity;

import android.support.v7.widget.Toolbar;

import com.bravero.hotvideo.R;
import com.google.gson.Gson;

import common.utils.db.ReadNewsItemDbHelper;
import common.utils.model.RefactorNewsItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The local watch history over the Realm store: stored reads of type 3 are listed newest first
 * (other types are not), and the menu's delete (after the dialog's confirm) empties the store.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchHistoryLocalScreenTest {

    @Test
    public void localHistoryListsAndDeletesAll() throws Exception {
        // The readTime values 1 and 2 make v05 newer than v01, so v05 must be listed above it; v09
        // has type 1 and must not show at all.
        ReadNewsItemDbHelper.InsertOrReplace(read("v01", 3, 1L, "猫咪第一次见到黄瓜"));
        ReadNewsItemDbHelper.InsertOrReplace(read("v05", 3, 2L, "街头吉他弹唱"));
        ReadNewsItemDbHelper.InsertOrReplace(read("v09", 1, 3L, "本周十佳进球"));
        WatchHistoryLocalActivity activity = Robolectric.buildActivity(WatchHistoryLocalActivity.class).setup().get();
        List<String> texts = ListScreens.waitFor(activity, "猫咪第一次见到黄瓜", "街头吉他弹唱");
        assertTrue("local: " + texts, texts.indexOf("街头吉他弹唱") >= 0 && texts.indexOf("猫咪第一次见到黄瓜") > texts.indexOf("街头吉他弹唱"));
        assertTrue("local: " + texts, !texts.contains("本周十佳进球"));

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Firing the menu item through the toolbar's menu opens the confirm dialog that the next
        // line clicks in.
        toolbar.getMenu().performIdentifierAction(R.id.message_menu, 0);
        ListScreens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        ListScreens.settle(activity);
        assertTrue(activity.isFinishing());
        assertEquals(0, ReadNewsItemDbHelper.QueryAllByType(3).size());
        assertEquals(1, ReadNewsItemDbHelper.QueryAllByType(1).size());
    }

    /**
     * Builds the model through Gson so its fields are set from JSON as a stored read would be; the
     * title is pasted in unescaped, so it must hold no quote or backslash.
     */
    private static RefactorNewsItemModel read(String gid, int type, long readTime, String title) {
        return new Gson().fromJson("{\"gid\":\"" + gid + "\",\"type\":" + type + ",\"readTime\":" + readTime
                + ",\"data\":{\"title\":\"" + title + "\",\"source\":\"s\"},\"ext\":{\"watches\":\"1\"}}", RefactorNewsItemModel.class);
    }
}
