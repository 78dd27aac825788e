/*
 * Drives the comment screens end to end: comments are posted straight through the API as the
 * signed-in seed user, then the detail, reply thread, write and my-comments screens are opened and
 * their lists, dialogs and results are checked. pump runs the main looper in 100 ms steps for a
 * span of wall-clock time so server replies can land; waitFor, texts, views, row and clickInDialog
 * read and drive what is on screen. Sign-in state lives in UserSession and is shared across tests,
 * so signOut clears it after each one.
 */
package com.bravero.rehu.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.account.user.ApiClient;
import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.hotvideo.R;
import com.bravero.rehu.RehuApi;
import com.bravero.rehu.activity.PhoneLoginActivity;
import com.bravero.rehu.activity.UserCommentActivity;
import com.bravero.rehu.activity.VideoDetailActivity;
import com.bravero.rehu.model.Comment;
import com.bravero.rehu.model.VideoExtra;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.net.ServiceFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The comment jobs against the stand-in server: the list under a video (load more, like, delete,
 * report), the reply thread, writing a comment, and the user's own comments.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

    /**
     * Runs after each test, failed ones included, so no test starts signed in.
     */
    @After
    public void signOut() {
        UserSession.setCurrentUser(null, false);
    }

    @Test
    public void commentListLoadsMoreLikesDeletesAndReports() throws Exception {
        signIn();
        // Twelve comments, c0 to c11, are posted in order; the first page shows c2 but not c1, so
        // it holds the ten newest, c11 down to c2.
        for (int i = 0; i < 12; i++) {
            post("v03", "c" + i, "");
        }
        VideoDetailActivity detail = detail("v03");
        assertTrue(waitFor(detail, "c2"));
        assertFalse(texts(detail).contains("c1"));
        ((CommonCollectionView) detail.findViewById(R.id.rv_all_comment)).getFooterView().performClick();
        // The footer click loads the next page, which must reach the oldest comment, c0.
        assertTrue("next page by start_date", waitFor(detail, "c0"));

        // A freshly posted comment shows 1 after a single like.
        TextView like = (TextView) views(detail.findViewById(R.id.rv_all_comment), R.id.tv_support_count).get(0);
        like.performClick();
        assertEquals("1", like.getText().toString());

        // The first delete button belongs to the newest row, c11, which is the one checked as gone
        // after the confirm.
        views(detail.findViewById(R.id.rv_all_comment), R.id.tv_delete_btn).get(0).performClick();
        clickInDialog(detail.getString(R.string.dialog_button_confirm));
        pump(1500);
        assertFalse(texts(detail).contains("c11"));

        // Reporting is done signed out and must still end in the success toast.
        signOut();
        row(detail.findViewById(R.id.rv_all_comment)).performLongClick();
        clickInDialog(detail.getString(R.string.option_report));
        pump(1000);
        assertEquals(detail.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyThreadCopiesRepliesAndDeletes() throws Exception {
        signIn();
        // Passing the top comment's id as pid makes the post a reply in that thread.
        Comment top = post("v04", "top", "");
        post("v04", "first reply", top.getId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentReplyActivity.class)
                .putExtra("extra_gid", "v04").putExtra("extra_comment_url", "http://item.video.example/v04")
                .putExtra("extra_comment", top);
        CommentReplyActivity thread = Robolectric.buildActivity(CommentReplyActivity.class, intent).setup().get();
        assertTrue(waitFor(thread, "first reply"));

        // Long-pressing the top comment opens its options dialog; copy must put its message on the
        // clipboard.
        thread.findViewById(R.id.layout_comment_reply).performLongClick();
        clickInDialog(thread.getString(R.string.option_copy));
        ClipboardManager clipboard = (ClipboardManager) thread.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("top", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        thread.findViewById(R.id.layout_comment_reply).performLongClick();
        clickInDialog(thread.getString(R.string.option_reply));
        // Choosing reply starts a screen with the top comment as its extra; that screen is not
        // run, the reply is posted directly instead, and its result handed back must make the
        // thread reload.
        Intent reply = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(top.getId(), ((Comment) reply.getParcelableExtra("extra_comment")).getId());
        Comment second = post("v04", "second reply", top.getId());
        shadowOf(thread).receiveResult(reply, Activity.RESULT_OK, new Intent().putExtra("extra_comment", second));
        assertTrue("reloaded after a reply", waitFor(thread, "second reply"));

        // Deleting the top comment ends the thread, so the screen must finish.
        thread.findViewById(R.id.layout_comment_reply).performLongClick();
        clickInDialog(thread.getString(R.string.option_delete));
        clickInDialog(thread.getString(R.string.dialog_button_confirm));
        pump(1500);
        assertTrue(thread.isFinishing());
    }

    @Test
    public void writingNeedsLoginThenPostsIntoTheList() throws Exception {
        // This test starts signed out, so the first send must be turned away.
        VideoDetailActivity detail = detail("v05");
        assertTrue(waitFor(detail, "街头吉他弹唱"));
        detail.findViewById(R.id.tv_write_comment).performClick();
        // The write intent is used twice: to build the send screen, and as the request whose
        // result is fed back to the detail screen.
        Intent write = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SendCommentActivity send = Robolectric.buildActivity(SendCommentActivity.class, write).setup().get();
        ((TextView) send.findViewById(R.id.et_write_comment)).setText("hello there");
        send.findViewById(R.id.tv_send_comment).performClick();
        assertEquals(PhoneLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        signIn();
        send.findViewById(R.id.tv_send_comment).performClick();
        pump(1500);
        assertTrue(send.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        // The send screen's result intent is delivered to the detail screen as if it had returned,
        // and the new comment must then appear in its list.
        shadowOf(detail).receiveResult(write, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        assertTrue("new comment listed", waitFor(detail, "hello there"));
    }

    @Test
    public void myCommentsListAndLongPressDelete() throws Exception {
        signIn();
        post("v06", "mine one", "");
        post("v07", "mine two", "");
        UserCommentActivity mine = Robolectric.buildActivity(UserCommentActivity.class).setup().get();
        assertTrue(waitFor(mine, "mine one"));
        assertTrue(texts(mine).contains("mine two"));
        // The first row is the newer comment, mine two, posted last; deleting it must leave mine
        // one.
        row(mine.findViewById(R.id.collection_view)).performLongClick();
        clickInDialog(mine.getString(R.string.option_delete));
        clickInDialog(mine.getString(R.string.dialog_button_confirm));
        pump(1500);
        assertFalse(texts(mine).contains("mine two"));
        assertTrue(texts(mine).contains("mine one"));
    }

    /**
     * Loops on wall-clock time, idling 100 ms of looper time then sleeping 30 ms each round, so
     * replies from other threads get posted to the looper and handled; how much looper time passes
     * depends on how many rounds fit in millis.
     */
    private static void pump(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /** Signs the seed user in once the app has configured its account server. */
    private static void signIn() throws InterruptedException {
        pump(1000);
        UserSession.setCurrentUser(ApiClient.getApi().login("13800000000", "123456", "", "").toBlocking().first().getData(), false);
    }

    /** Posts as the signed-in user straight to the server, as another screen would have. */
    private static Comment post(String gid, String message, String pid) {
        // Needs a signed-in user: with none, user is null and the call below throws.
        User user = UserSession.getCurrentUser();
        // The url argument goes in already percent-encoded, unlike the plain url the reply thread
        // gets in its extras.
        return ServiceFactory.createServiceForProtocol(11, RehuApi.class).postComment(gid, "http%3A%2F%2Fitem.video.example%2F" + gid,
                message, user.getToken(), user.getUid(), pid).toBlocking().first().getData();
    }

    private static VideoDetailActivity detail(String gid) {
        VideoExtra extra = new VideoExtra();
        extra.setGid(gid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("extra_video", extra);
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }

    private static boolean waitFor(Activity activity, String text) throws InterruptedException {
        // Polls up to 50 times with a 100 ms pump each, so it gives up after roughly 5 s and then
        // reports whether the text showed.
        for (int i = 0; i < 50 && !texts(activity).contains(text); i++) {
            pump(100);
        }
        return texts(activity).contains(text);
    }

    /**
     * Unlike ListScreens.texts, this keeps shown text views even when they have zero height.
     */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View view : views(activity.getWindow().getDecorView(), 0)) {
            if (view instanceof TextView && view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The views under root with the id (0: all of them), in layout order. */
    private static List<View> views(View root, int id) {
        // all grows while it is walked, so the index loop also visits the children appended after
        // it, giving breadth-first order.
        List<View> all = new ArrayList<>();
        List<View> found = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            View view = all.get(i);
            if (id == 0 || view.getId() == id) {
                found.add(view);
            }
            for (int c = 0; view instanceof ViewGroup && c < ((ViewGroup) view).getChildCount(); c++) {
                all.add(((ViewGroup) view).getChildAt(c));
            }
        }
        return found;
    }

    /** The first row of the list under root. */
    private static View row(View root) {
        // Takes the first RecyclerView breadth first and returns its first attached child, which
        // is null if the list has no children.
        for (View view : views(root, 0)) {
            if (view instanceof RecyclerView) {
                return ((RecyclerView) view).getChildAt(0);
            }
        }
        throw new AssertionError("no list");
    }

    /**
     * Pumps first so the dialog opened by the last click is the latest one, clicks only the first
     * matching text view, then pumps again so the click's effect lands.
     */
    private static void clickInDialog(String text) throws InterruptedException {
        pump(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (View view : views(dialog.getWindow().getDecorView(), 0)) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                view.performClick();
                pump(200);
                return;
            }
        }
        // Failing here names the missing button instead of letting the test go on without the
        // click.
        throw new AssertionError("no " + text + " in the dialog");
    }
}
