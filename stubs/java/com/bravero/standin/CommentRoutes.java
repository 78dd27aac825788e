/*
 * Stand-in for the app's servers: comments under videos (post, list, replies, like, delete,
 * report) and the signed-in user's own comments.
 */
package com.bravero.standin;

import com.bravero.standin.StandInData.Comment;
import com.bravero.standin.StandInData.User;
import com.bravero.standin.StandInServer.Request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static com.bravero.standin.StandInData.fail;
import static com.bravero.standin.StandInData.obj;
import static com.bravero.standin.StandInData.ok;

/**
 * RehuApi's /comment paths. Top-level comments of a video are listed newest first, after the
 * start_date cursor (a pdate in ms); the replies of a thread (pid = any comment of it) page by
 * page. Posting needs a signed-in user, deleting needs the author.
 */
final class CommentRoutes {

    private CommentRoutes() {
    }

    /**
     * Maps one comment path to its answer, or gives null for any path not listed here. The report
     * path only checks that the comment exists and stores nothing.
     */
    static Object handle(StandInData data, Request request) {
        switch (request.path) {
            case "/comment/lists":
                return list(data, request);
            case "/comment/post":
                return post(data, request);
            case "/comment/like":
                return like(data, request);
            case "/comment/del":
                return delete(data, request);
            case "/comment/report":
                return find(data, request.get("comment_id")) == null ? fail(1, "评论不存在") : ok(null);
            case "/comment/userComment":
                return userComments(data, request);
            default:
                return null;
        }
    }

    /**
     * Linear scan of every stored comment that returns the first one whose id matches. It gives
     * null when nothing matches, and so also for an empty or missing id.
     */
    static Comment find(StandInData data, String id) {
        for (Comment comment : data.comments) {
            if (comment.id.equals(id)) {
                return comment;
            }
        }
        return null;
    }

    /** CommentResult {comments, total}. */
    private static Object list(StandInData data, Request request) {
        List<Object> page = new ArrayList<>();
        // A non-empty pid asks for one thread's replies. Without one, the video's top-level
        // comments are listed instead.
        String pid = request.get("pid");
        if (!pid.isEmpty()) {
            Comment parent = find(data, pid);
            if (parent == null) {
                return fail(1, "评论不存在");
            }
            // A reply's root holds its top-level comment's id, so pid may name any comment of the
            // thread. For example, with top-level A and reply B (root A), pid=B still lists
            // replies(A).
            List<Comment> replies = data.replies(parent.root.isEmpty() ? parent.id : parent.root);
            for (Comment reply : StandInData.page(replies, request.getInt("page", 1))) {
                page.add(data.comment(reply, false));
            }
            // total is the size of the whole thread, not of this page.
            return ok(obj("comments", page, "total", replies.size()));
        }
        // page_key carries the video's gid.
        String gid = request.get("page_key");
        long before = Long.MAX_VALUE;
        try {
            // A missing or non-numeric start_date leaves before at Long.MAX_VALUE, so every
            // comment passes the cursor test.
            before = Long.parseLong(request.get("start_date"));
        } catch (NumberFormatException e) {
            // no cursor: the newest comments
        }
        List<Comment> top = new ArrayList<>();
        for (Comment comment : data.comments) {
            if (comment.gid.equals(gid) && comment.root.isEmpty()) {
                // Inserting at index 0 reverses storage order. Since post appends each new
                // comment, the latest posted comes first.
                top.add(0, comment);
            }
        }
        for (Comment comment : top) {
            // Only comments strictly older than the cursor are kept, up to PAGE_SIZE. For example,
            // with pdates 300, 200 and 100 and start_date=200, only 100 is returned.
            if (comment.pdate < before && page.size() < StandInData.PAGE_SIZE) {
                page.add(data.comment(comment, false));
            }
        }
        // total counts every top-level comment of the video, not only those after the cursor.
        return ok(obj("comments", page, "total", top.size()));
    }

    /** ResultCmt {errno, message, data}: the new comment or reply. */
    private static Object post(StandInData data, Request request) {
        User user = data.currentUser(request);
        String message = request.get("message").trim();
        String pid = request.get("pid");
        Comment parent = pid.isEmpty() ? null : find(data, pid);
        // Checks run in order: signed in, then uid (skipped when empty) matching the session user,
        // non-empty message, existing video, then an existing parent when pid is given.
        String error = user == null ? "请先登录"
                : !request.get("uid").isEmpty() && !request.get("uid").equals(user.uid) ? "用户不匹配"
                : message.isEmpty() ? "评论内容不能为空"
                : !data.videos.containsKey(request.get("page_key")) ? "视频不存在"
                : !pid.isEmpty() && parent == null ? "回复的评论不存在" : null;
        if (error != null) {
            // No data field on failure. errno is 1001 only when nobody is signed in, and 1 for
            // every other error.
            return obj("errno", user == null ? 1001 : 1, "message", error);
        }
        Comment comment = new Comment();
        comment.id = data.nextId();
        comment.gid = request.get("page_key");
        comment.pid = pid;
        // Threads stay one level deep: replying to reply B (root A) gives root A, while pid keeps
        // B as the exact comment answered.
        comment.root = parent == null ? "" : parent.root.isEmpty() ? parent.id : parent.root;
        comment.uid = user.uid;
        comment.message = message;
        // This pdate is what list compares against the start_date cursor.
        comment.pdate = data.nextPdate();
        // Appending keeps storage order equal to posting order, which list and userComments
        // reverse.
        data.comments.add(comment);
        return obj("errno", 0, "message", "", "data", data.comment(comment, false));
    }

    /** A like counts once per uid (the device id the app sends). */
    private static Object like(StandInData data, Request request) {
        Comment comment = find(data, request.get("comment_id"));
        if (comment == null) {
            return fail(1, "评论不存在");
        }
        // The liker is uid, else token. With neither, such likes all share the empty key and count
        // once together.
        String liker = request.get("uid").isEmpty() ? request.get("token") : request.get("uid");
        // likes rises only when add reports a new liker. No path here takes a like back.
        if (comment.likers.add(liker)) {
            comment.likes++;
        }
        // The count goes back as a string.
        return ok(obj("likes", String.valueOf(comment.likes)));
    }

    /** Only the author deletes; a top-level comment goes with its replies. */
    private static Object delete(StandInData data, Request request) {
        User user = data.currentUser(request);
        Comment comment = find(data, request.get("comment_id"));
        if (comment == null) {
            return fail(1, "评论不存在");
        }
        if (user == null || !user.uid.equals(comment.uid)) {
            // The same 1001 answers both a missing session and a comment written by someone else.
            return fail(1001, "只能删除自己的评论");
        }
        for (Iterator<Comment> it = data.comments.iterator(); it.hasNext(); ) {
            Comment each = it.next();
            // Removes the comment itself plus every comment whose root is its id. A top-level
            // comment therefore takes its whole thread, while deleting a reply removes only that
            // reply, since no comment carries a reply's id as root.
            if (each == comment || comment.id.equals(each.root)) {
                it.remove();
            }
        }
        return ok(null);
    }

    /** The user's comments newest first, after the one with id lastid. */
    private static Object userComments(StandInData data, Request request) {
        User user = data.currentUser(request);
        if (user == null) {
            return fail(1001, "请先登录");
        }
        List<Comment> own = new ArrayList<>();
        for (Comment comment : data.comments) {
            if (comment.uid.equals(user.uid)) {
                // Reversed storage order, so the user's latest comments come first.
                own.add(0, comment);
            }
        }
        int from = 0;
        for (int i = 0; i < own.size(); i++) {
            if (own.get(i).id.equals(request.get("lastid"))) {
                // from points just past the lastid match. No match, or an empty lastid, keeps it
                // at 0; the loop does not stop, so with several matches the last wins. For
                // example, own=[C,B,A] and lastid=B give from=2, a page of [A].
                from = i + 1;
            }
        }
        List<Object> page = new ArrayList<>();
        // The end is clamped to the list size. from may equal the size, which yields an empty
        // page.
        for (Comment comment : own.subList(from, Math.min(from + StandInData.PAGE_SIZE, own.size()))) {
            page.add(data.comment(comment, true));
        }
        // total counts all of the user's comments, not just this page.
        return ok(obj("comments", page, "total", own.size()));
    }
}
