/*
 * Builds Comment objects from JSON with Gson and binds them into freshly inflated row views
 * through CommentReplyViewObject and CommentViewObject, with no activity or list around them. The
 * like test clicks the count on one row, then binds the same comment again with the raised count;
 * the replies test compares the nested reply layout and the more-replies button for five replies
 * and for three.
 */
package com.bravero.rehu.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.hotvideo.R;
import com.bravero.rehu.model.Comment;
import com.bravero.rehu.prefs.SupportManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Comment rows: a like counts once and shows the count plus one; a comment shows at most three
 * replies, and "more replies" only when it has more than three.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommentRowTest {

    /**
     * user_info and ext are JSON strings inside the JSON, hence the escaped quotes; reply i gets
     * id r plus i and commentId rc plus id plus i, while sub_num is set apart from the number of
     * replies actually listed.
     */
    private static Comment comment(String id, String likes, int subNum, int replies) {
        StringBuilder subs = new StringBuilder();
        for (int i = 0; i < replies; i++) {
            subs.append(i == 0 ? "" : ",").append("{\"id\":\"r").append(i).append("\",\"commentId\":\"rc").append(id)
                    .append(i).append("\",\"message\":\"reply ").append(i)
                    .append("\",\"user_info\":\"{\\\"user_name\\\":\\\"u\\\",\\\"nick_name\\\":\\\"n\\\"}\"}");
        }
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"commentId\":\"c" + id + "\",\"likes\":\"" + likes
                + "\",\"message\":\"hello\",\"user_info\":\"{\\\"user_name\\\":\\\"u\\\"}\",\"ext\":\"{\\\"sub_num\\\":"
                + subNum + "}\",\"sub_comment\":[" + subs + "]}", Comment.class);
    }

    @Test
    public void likeCountsOnceAndShowsCountPlusOne() {
        // A fresh id on each run means the like store cannot already hold c plus this id from an
        // earlier run.
        String id = "like" + System.nanoTime();
        TextView count = bindReply(comment(id, "41", 0, 0));
        count.performClick();
        // 41 shows as 42 after one click, and the like is recorded under the commentId, c plus id,
        // not under id.
        assertEquals("42", count.getText().toString());
        assertTrue(SupportManager.getInstance().isSupported("c" + id));

        // A row bound again later, with the server's new count, takes no second like.
        TextView again = bindReply(comment(id, "42", 0, 0));
        // Rebound with likes 42, the row already counts as liked, so the click leaves 42 instead
        // of going to 43.
        again.performClick();
        assertEquals("42", again.getText().toString());
    }

    private static TextView bindReply(Comment comment) {
        CommentReplyViewObject vo = (CommentReplyViewObject) CommentReplyViewObject.createViewObject(
                comment, RuntimeEnvironment.application, null, null);
        View row = LayoutInflater.from(RuntimeEnvironment.application).inflate(vo.getLayoutId(), null);
        vo.onBindViewHolder(new CommentReplyViewObject.CommentViewVH(row));
        return (TextView) row.findViewById(R.id.tv_support_count);
    }

    @Test
    public void showsAtMostThreeRepliesAndMoreOnlyAboveThree() {
        // Five replies with sub_num 5 add only three reply views, and the more button shows with 5
        // in its text.
        View row = bind(comment("many", "", 5, 5));
        assertEquals(3, ((LinearLayout) row.findViewById(R.id.layout_subject_comment)).getChildCount());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_more_comment_btn).getVisibility());
        assertTrue(((TextView) row.findViewById(R.id.tv_more_comment_btn)).getText().toString().contains("5"));

        // Exactly three replies with sub_num 3 fill all three slots and keep the more button
        // hidden.
        View few = bind(comment("few", "", 3, 3));
        assertEquals(3, ((LinearLayout) few.findViewById(R.id.layout_subject_comment)).getChildCount());
        assertEquals(View.GONE, few.findViewById(R.id.tv_more_comment_btn).getVisibility());
    }

    private static View bind(Comment comment) {
        CommentViewObject vo = (CommentViewObject) CommentViewObject.createViewObject(comment, RuntimeEnvironment.application, null, null);
        View row = LayoutInflater.from(RuntimeEnvironment.application).inflate(vo.getLayoutId(), null);
        vo.onBindViewHolder(new CommentViewObject.CommentViewVH(row));
        return row;
    }
}
