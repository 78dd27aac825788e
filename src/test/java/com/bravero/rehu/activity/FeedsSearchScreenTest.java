package com.bravero.rehu.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bravero.hotvideo.R;

import common.utils.common_collection_view.LoadMoreFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The search job against the stand-in server: hot words show, a search lists the matching videos
 * and pages on to the end, the keyword comes back as a history chip when the input is cleared,
 * the chip's delete icon removes it, and a tap on a hot word searches for it.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsSearchScreenTest {

    @Test
    public void searchShowsResultsAndKeepsHistory() throws Exception {
        FeedsSearchActivity activity = Robolectric.buildActivity(FeedsSearchActivity.class).setup().get();
        List<String> texts = ListScreens.waitFor(activity, "热门搜索", "足球");
        assertTrue("hot words: " + texts, texts.contains("足球"));

        ((EditText) activity.findViewById(R.id.et_keyword)).setText("数码");
        texts = ListScreens.waitFor(activity, "新手机上手评测");
        assertTrue("results: " + texts, texts.contains("新手机上手评测"));
        RecyclerView results = ListScreens.recycler(activity.findViewById(R.id.collection_view));
        for (int i = 0; i < 4; i++) {
            results.scrollBy(0, 600);
            texts = ListScreens.waitFor(activity, "自制冰淇淋", "没有更多了");
        }
        assertTrue("last result: " + texts, texts.contains("自制冰淇淋") && texts.contains("没有更多了"));
        assertFalse("results: " + texts, texts.contains("钢琴即兴演奏"));

        activity.findViewById(R.id.iv_clear_input).performClick();
        texts = ListScreens.waitFor(activity, "搜索历史", "数码");
        assertTrue("history: " + texts, texts.contains("搜索历史"));
        ListScreens.near(activity.getWindow().getDecorView(), "数码", R.id.iv_del).performClick();
        texts = ListScreens.waitFor(activity, "热门搜索");
        assertFalse("history: " + texts, texts.contains("搜索历史"));

        ListScreens.clickText(activity.findViewById(R.id.collection_view_keyword), "足球");
        texts = ListScreens.waitFor(activity, "本周十佳进球");
        assertTrue("hot word: " + texts, texts.contains("本周十佳进球"));
    }

    /** The hot words have no further page: a tap on their footer ends the list, and nothing throws. */
    @Test
    public void hotWordsFooterTapEndsTheList() throws Exception {
        FeedsSearchActivity activity = Robolectric.buildActivity(FeedsSearchActivity.class).setup().get();
        ListScreens.waitFor(activity, "热门搜索", "点击加载更多");
        for (View view : ListScreens.views(activity.findViewById(R.id.collection_view_keyword))) {
            if (view instanceof LoadMoreFooter) {
                view.performClick();
            }
        }
        List<String> texts = ListScreens.waitFor(activity, "没有更多了");
        assertTrue("footer: " + texts, texts.contains("没有更多了") && texts.contains("足球"));
    }
}
