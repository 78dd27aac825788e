package com.bravero.rehu.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.rehu.model.VideoExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video detail job against the stand-in server: the screen shows the video's detail and lists
 * its comments under it (seed video v01 has two).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailScreenTest {

    @Test
    public void detailShowsTheVideoAndItsComments() throws Exception {
        VideoExtra extra = new VideoExtra();
        extra.setGid("v01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        intent.putExtra("extra_video", extra);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();

        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && !(texts.contains("猫咪第一次见到黄瓜") && texts.contains("我家猫也这样")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            texts = shownTexts(activity.getWindow().getDecorView());
        }
        assertTrue("title: " + texts, texts.contains("猫咪第一次见到黄瓜"));
        assertTrue("comment: " + texts, texts.contains("我家猫也这样"));
    }

    private static List<String> shownTexts(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            } else if (view instanceof TextView && view.isShown() && view.getHeight() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }
}
