package com.bravero.rehu.activity;

import com.bravero.rehu.model.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The source and tag lists as the video detail opens them: a source's list has the source's
 * header (its summary) over its videos; a tag's list holds only the videos with that tag.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsListScreenTest {

    @Test
    public void sourceAndTagListsShowTheirVideos() throws Exception {
        Channel source = new Channel();
        source.setLayout_name("开心一刻");
        FeedsListActivity activity = Robolectric.buildActivity(FeedsListActivity.class, FeedsListActivity.createIntent(
                RuntimeEnvironment.getApplication(), source, true, true, "s1", "", false)).setup().get();
        List<String> texts = ListScreens.waitFor(activity, "每天一点快乐", "猫咪第一次见到黄瓜");
        assertTrue("source: " + texts, texts.contains("每天一点快乐") && texts.contains("猫咪第一次见到黄瓜"));
        assertFalse("source: " + texts, texts.contains("街头吉他弹唱"));

        Channel tag = new Channel();
        tag.setLayout_name("萌宠");
        activity = Robolectric.buildActivity(FeedsListActivity.class, FeedsListActivity.createIntent(
                RuntimeEnvironment.getApplication(), tag, false, true, "", "萌宠", true)).setup().get();
        texts = ListScreens.waitFor(activity, "猫咪第一次见到黄瓜", "狗狗学会了开门");
        assertTrue("tag: " + texts, texts.contains("萌宠") && texts.contains("狗狗学会了开门"));
        assertFalse("tag: " + texts, texts.contains("办公室里的恶作剧"));
    }
}
