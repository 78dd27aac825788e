/*
 * Drives StandInServer over real HTTP and decodes each reply with Gson into the app's own model
 * classes. The test logs in, posts a comment with the credentials the login returned, and then
 * lists the comments under the same video twice, the second time from a start_date taken from the
 * first list. The server gets its own port for this test and is stopped in the finally block, so a
 * failed assertion still frees the port. All requests go through get, which reads the whole body
 * as UTF-8.
 */
package com.bravero.standin;

import com.bravero.account.user.Result;
import com.bravero.account.user.User;
import com.bravero.rehu.model.Comment;
import com.bravero.rehu.model.CommentResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import common.utils.model.ModelBase;
import common.utils.model.news.ResultCmt;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The comment job against the stand-in server, read through the app's own models: a signed-in
 * user's comment is listed back first under its video, and the next page (start_date = the last
 * shown pdate) goes on with the older comments.
 */
public class StandInServerTest {

    private final Gson gson = new Gson();

    @Test
    public void postedCommentIsListedBackAndPagedOn() throws Exception {
        StandInServer server = new StandInServer();
        // Port 0 lets the system pick any free port; getBaseUrl then carries the port actually
        // bound.
        server.start(0);
        try {
            String base = server.getBaseUrl();
            // The anonymous TypeToken subclass keeps the generic type Result<User>, so Gson builds
            // a User for getData instead of a plain map.
            Result<User> login = gson.fromJson(get(base + "/user/login?protocol=1&mobile=13800000000&password=123456"),
                    new TypeToken<Result<User>>() { }.getType());
            assertEquals(0, login.errno);
            User user = login.getData();

            // The message is URL-encoded as UTF-8 because it is not ASCII; token, uid and sid from
            // the login tie the comment to that user, while url and pid are sent empty.
            ResultCmt<Comment> posted = gson.fromJson(get(base + "/comment/post?protocol=1&page_key=v09&url=&message="
                    + URLEncoder.encode("好球", "UTF-8") + "&token=" + user.getToken() + "&uid=" + user.getUid()
                    + "&pid=&sid=" + user.getSid()), new TypeToken<ResultCmt<Comment>>() { }.getType());
            assertEquals(0, posted.getErrno());

            List<Comment> first = comments(base + "/comment/lists?protocol=1&page_key=v09&start_date=&intercept=&cookie=");
            // Two comments come back: the new one first, then one that was already listed under
            // v09.
            assertEquals(2, first.size());
            assertEquals("好球", first.get(0).getMessage());
            assertEquals(posted.getData().getCommentId(), first.get(0).getCommentId());

            // start_date is set to the pdate of the first listed comment, and the reply must hold
            // only the comment that came second on the first page.
            List<Comment> next = comments(base + "/comment/lists?protocol=1&page_key=v09&start_date="
                    + first.get(0).getPdate() + "&intercept=&cookie=");
            assertEquals(1, next.size());
            assertEquals(first.get(1).getCommentId(), next.get(0).getCommentId());
        } finally {
            server.stop();
        }
    }

    /**
     * Here errno is an Integer, read through intValue; the login Result exposes a plain int field
     * instead.
     */
    private List<Comment> comments(String url) throws Exception {
        ModelBase<CommentResult> result = gson.fromJson(get(url), new TypeToken<ModelBase<CommentResult>>() { }.getType());
        assertEquals(0, result.getErrno().intValue());
        return result.getData().getComments();
    }

    /**
     * openStream sends a GET request; the try-with-resources block closes the stream after readAll
     * has drained it.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(StandInServer.readAll(in), StandardCharsets.UTF_8);
        }
    }
}
