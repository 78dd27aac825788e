/*
 * Opens the video detail screen for a seed gid through an intent that carries a VideoExtra, then
 * drives its controls and checks what it shows or which screen it starts next. One test checks the
 * title and a comment of v01; the other walks v02 through like, favorite (signed out, then signed
 * in), source, tag and play, and ends by opening v16, which must show the removed placeholder.
 * launch, nextStarted and waitFor are the steps both tests share.
 */
package com.bravero.rehu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.account.user.ApiClient;
import com.bravero.account.user.UserSession;
import com.bravero.hotvideo.R;
import com.bravero.rehu.model.VideoExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video detail job against the stand-in server: the screen shows the video's detail and lists
 * its comments under it (seed video v01 has two); like, favorite, source, tag and play act on it,
 * and a removed video shows the removed placeholder.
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

        List<String> texts = ListScreens.waitFor(activity, "猫咪第一次见到黄瓜", "我家猫也这样");
        assertTrue("title: " + texts, texts.contains("猫咪第一次见到黄瓜"));
        assertTrue("comment: " + texts, texts.contains("我家猫也这样"));
    }

    @Test
    public void detailLikesFavoritesOpensListsPlaysAndShowsRemoved() throws Exception {
        VideoDetailActivity activity = launch("v02");
        // Waiting for the play-count text means the detail reply has arrived, so the counts
        // clicked below are the ones the server sent.
        assertTrue(waitFor(activity, "9400次播放"));
        TextView support = (TextView) activity.findViewById(R.id.tv_support_count);
        // Two clicks are checked to leave 151, so a repeated click must not add a second like.
        support.performClick();
        support.performClick();
        assertEquals("151", support.getText().toString());

        // Signed out, the favorite click starts phone login instead of favoriting.
        activity.findViewById(R.id.tv_collect_count).performClick();
        assertEquals(PhoneLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The session is set directly from a blocking login call; the finally block clears it so
        // the steps after it, and later tests, run signed out even if the check fails.
        UserSession.setCurrentUser(ApiClient.getApi().login("13800000000", "123456", "", "").toBlocking().first().getData(), false);
        try {
            activity.findViewById(R.id.tv_collect_count).performClick();
            assertTrue("favorite count", waitFor(activity, "13"));
        } finally {
            UserSession.setCurrentUser(null, false);
        }

        activity.findViewById(R.id.tv_source).performClick();
        // Source and tag clicks are checked only through the extras of the next started intent.
        assertEquals("s1", nextStarted().getStringExtra("source_id"));
        ((ViewGroup) activity.findViewById(R.id.layout_tag)).getChildAt(0).performClick();
        assertEquals("狗狗", nextStarted().getStringExtra("tag"));

        // On a mobile network the player asks first; once it plays, the play event bumps the count.
        Dialog confirm = ShadowDialog.getLatestDialog();
        // A continue-play dialog may or may not be open; with none, the loop walks an empty list,
        // and the click happens only if that button is found.
        for (View view : confirm == null ? new ArrayList<View>() : ListScreens.views(confirm.getWindow().getDecorView())) {
            if (view instanceof TextView && activity.getString(R.string.dialog_button_continue_play).equals(((TextView) view).getText().toString())) {
                view.performClick();
            }
        }
        // The play count must go from 9400 to 9401 once playback reports a play.
        assertTrue("played", waitFor(activity, "9401次播放"));

        VideoDetailActivity removed = launch("v16");
        // The test expects the server to report v16 as removed, so the screen must show the
        // removed placeholder title.
        assertTrue(waitFor(removed, removed.getString(R.string.placeholder_content_has_removed_title)));
    }

    private static VideoDetailActivity launch(String gid) {
        VideoExtra extra = new VideoExtra();
        extra.setGid(gid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        intent.putExtra("extra_video", extra);
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }

    private static Intent nextStarted() {
        // Each call takes the next started intent off the application's queue, so calls must come
        // in the same order as the launches they check.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static boolean waitFor(VideoDetailActivity activity, String text) throws InterruptedException {
        // True once the screen shows text, or false when ListScreens.waitFor gives up after about
        // 5 s.
        return ListScreens.waitFor(activity, text).contains(text);
    }
}
