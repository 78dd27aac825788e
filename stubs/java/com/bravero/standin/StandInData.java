/*
 * Stand-in for the app's servers: the in-memory state of StandInServer, seeded from
 * standin/seed.json, and the JSON shapes of the app's models built from it.
 */
package com.bravero.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Videos, channels, sources, comments, users and each viewer's likes, favorites and history.
 * A viewer is the signed-in user (found by the request's sid, or a token that is a user's) or
 * else the device token. Lists are paged PAGE_SIZE at a time from page 1; a page past the end is
 * empty. Callers hold the lock on this object.
 */
final class StandInData {

    static final int PAGE_SIZE = 10;
    static final String SEED_RESOURCE = "/standin/seed.json";
    static final String SEED_FILE = "stubs/resources/standin/seed.json";
    private static final Gson GSON = new Gson();

    final String base;
    /** The push channel's url, which /app/config hands out as ws_url. */
    String wsUrl;
    final long startSeconds = System.currentTimeMillis() / 1000L;
    final Seed seed;
    final Map<String, Video> videos = new LinkedHashMap<>();
    final Map<String, Source> sources = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Viewer> viewers = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, String> imageCodes = new HashMap<>();
    final Map<String, Integer> searchCounts = new HashMap<>();
    /** Each content[] entry /api/weblog received, in order. */
    final List<String> webLogs = new ArrayList<>();
    final Map<String, Map<String, Integer>> startRanks = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Random random = new Random();
    private long lastPdate;
    private int nextId = 1000;

    StandInData(String base) {
        this.base = base;
        seed = GSON.fromJson(readSeed(), Seed.class);
        for (Source source : seed.sources) {
            sources.put(source.source_id, source);
        }
        for (Video video : seed.videos) {
            video.pdate = startSeconds - video.age_minutes * 60L;
            videos.put(video.gid, video);
        }
        for (User user : seed.users) {
            addUser(user, user.mobile);
        }
        for (Comment comment : seed.comments) {
            comment.id = nextId();
            comment.pdate = (startSeconds - comment.age_minutes * 60L) * 1000L;
            comments.add(comment);
        }
        for (Channel channel : seed.channels) {
            Map<String, Integer> ranks = new HashMap<>();
            List<Video> list = channelVideos(channel);
            for (int i = 0; i < list.size(); i++) {
                ranks.put(list.get(i).gid, i + 1);
            }
            startRanks.put(channel.listid, ranks);
        }
    }

    private static String readSeed() {
        try (InputStream resource = StandInData.class.getResourceAsStream(SEED_RESOURCE);
             InputStream in = resource != null ? resource : new FileInputStream(new File(SEED_FILE))) {
            return new String(StandInServer.readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in seed not found: " + SEED_RESOURCE, e);
        }
    }

    String nextId() {
        return String.valueOf(++nextId);
    }

    /** A comment time in ms, after every earlier one, so start_date paging never skips one. */
    long nextPdate() {
        lastPdate = Math.max(System.currentTimeMillis(), lastPdate + 1);
        return lastPdate;
    }

    // ---- lookups

    Channel channel(String listid) {
        for (Channel channel : seed.channels) {
            if (channel.listid.equals(listid)) {
                return channel;
            }
        }
        return null;
    }

    /** A channel's videos: a rank channel by watches (most first), a category by time (newest first). */
    List<Video> channelVideos(Channel channel) {
        List<Video> list = new ArrayList<>();
        for (Video video : videos.values()) {
            boolean member = "rank".equals(channel.tag)
                    ? channel.of == null || channel.of.contains(video.channel)
                    : channel.listid.equals(video.channel);
            if (member && !video.removed) {
                list.add(video);
            }
        }
        Collections.sort(list, "rank".equals(channel.tag) ? BY_WATCHES : BY_TIME);
        return list;
    }

    static final Comparator<Video> BY_TIME = new Comparator<Video>() {
        @Override
        public int compare(Video a, Video b) {
            return Long.compare(b.pdate, a.pdate);
        }
    };

    static final Comparator<Video> BY_WATCHES = new Comparator<Video>() {
        @Override
        public int compare(Video a, Video b) {
            return Long.compare(b.watches, a.watches);
        }
    };

    /** The signed-in user of a request: by sid, else by a token value that is a user's token. */
    User currentUser(StandInServer.Request request) {
        String sid = request.get("sid");
        for (User user : users.values()) {
            if ((!sid.isEmpty() && sid.equals(user.sid)) || request.all("token").contains(user.token)) {
                return user;
            }
        }
        return null;
    }

    User userByUid(String uid) {
        for (User user : users.values()) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    Viewer viewer(StandInServer.Request request) {
        User user = currentUser(request);
        String key = user != null ? "u:" + user.uid : "d:" + request.get("token");
        Viewer viewer = viewers.get(key);
        if (viewer == null) {
            viewer = new Viewer();
            viewers.put(key, viewer);
        }
        return viewer;
    }

    /** Gives the user ids and a session and keeps it under key (its mobile, or "from:fuid"). */
    User addUser(User user, String key) {
        user.real_uid = nextId();
        user.uid = "u" + user.real_uid;
        newSession(user);
        users.put(key, user);
        return user;
    }

    void newSession(User user) {
        user.sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        user.token = Long.toHexString(random.nextLong());
    }

    int commentCount(String gid) {
        int n = 0;
        for (Comment comment : comments) {
            if (comment.gid.equals(gid)) {
                n++;
            }
        }
        return n;
    }

    List<Comment> replies(String rootId) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : comments) {
            if (rootId.equals(comment.root)) {
                list.add(comment);
            }
        }
        Collections.reverse(list);
        return list;
    }

    static <T> List<T> page(List<T> list, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + PAGE_SIZE, list.size())));
    }

    // ---- JSON shapes

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** ModelBase / account Result {errno 0, errmsg "", data}. */
    static Map<String, Object> ok(Object data) {
        return obj("errno", 0, "errmsg", "", "data", data);
    }

    static Map<String, Object> fail(int errno, String errmsg) {
        return obj("errno", errno, "errmsg", errmsg);
    }

    String image(String kind, String id) {
        return base + "/img/" + kind + "/" + id + ".png";
    }

    String pageUrl(Video video) {
        return "http://item.video.example/" + video.gid;
    }

    /** A RefactorNewsItemModel; in a rank channel with its position and its move since start. */
    Map<String, Object> item(Video video, Viewer viewer, Channel rankChannel, int position) {
        Source source = sources.get(video.source_id);
        String rank = "";
        int trend = 0;
        if (rankChannel != null) {
            Integer before = startRanks.get(rankChannel.listid).get(video.gid);
            rank = String.valueOf(position);
            trend = before == null || position < before ? 1 : position == before ? 2 : 3;
        }
        List<Object> tags = new ArrayList<>();
        for (String tag : video.tags) {
            tags.add(obj("name", tag));
        }
        int commentCount = commentCount(video.gid);
        Map<String, Object> data = obj("covers", Collections.singletonList(image("cover", video.gid)),
                "title", video.title, "summary", video.summary,
                "source", source == null ? "" : source.name, "source_id", video.source_id,
                "source_img", image("source", video.source_id), "duration", video.duration,
                "url", pageUrl(video), "share", pageUrl(video), "pdate", String.valueOf(video.pdate),
                "comments", String.valueOf(commentCount), "watches", String.valueOf(video.watches), "tag", tags);
        Map<String, Object> ext = obj("watches", String.valueOf(video.watches), "position", rank,
                "compare", trend, "comments", commentCount, "ding", video.ding,
                "isDing", viewer.dinged.contains(video.gid) ? 1 : 0,
                "isCollect", viewer.favorites.contains(video.gid) ? 1 : 0);
        return obj("gid", video.gid, "type", 1, "module", 1, "open_url", "rehu://goto/video_news?gid=" + video.gid,
                "s_log", GSON.toJson(obj("gid", video.gid, "list", rankChannel == null ? video.channel : rankChannel.listid)),
                "data", data, "ext", ext);
    }

    List<Object> items(List<Video> list, Viewer viewer) {
        List<Object> result = new ArrayList<>();
        for (Video video : list) {
            result.add(item(video, viewer, null, 0));
        }
        return result;
    }

    /** A Comment: user_info and ext as JSON strings; replies (newest 3) for a top-level one. */
    Map<String, Object> comment(Comment comment, boolean withNews) {
        User author = userByUid(comment.uid);
        String name = author != null ? author.nickname : comment.user;
        String userInfo = GSON.toJson(obj("user_name", name, "nick_name", author != null ? author.nickname : "",
                "img_url", author != null ? avatar(author) : image("avatar", "n" + Math.abs(name.hashCode()))));
        Map<String, Object> map = obj("id", comment.id, "commentId", comment.id, "pid", comment.pid,
                "uid", comment.uid, "message", comment.message, "likes", String.valueOf(comment.likes),
                "pdate", comment.pdate, "pdate_str", new SimpleDateFormat("MM-dd HH:mm").format(new Date(comment.pdate)), "user_info", userInfo);
        if (comment.root.isEmpty()) {
            List<Comment> replies = replies(comment.id);
            List<Object> shown = new ArrayList<>();
            for (Comment reply : replies.subList(0, Math.min(3, replies.size()))) {
                shown.add(comment(reply, false));
            }
            map.put("sub_comment", shown);
        }
        map.put("ext", GSON.toJson(obj("sub_num", comment.root.isEmpty() ? replies(comment.id).size() : 0)));
        Video video = videos.get(comment.gid);
        if (withNews && video != null) {
            map.put("news", obj("gid", video.gid, "title", video.title,
                    "covers", Collections.singletonList(image("cover", video.gid)), "url", pageUrl(video)));
        }
        return map;
    }

    String avatar(User user) {
        return user.avatar > 0 ? base + "/upload/avatar/" + user.uid + ".jpg?v=" + user.avatar
                : image("avatar", user.uid);
    }

    /** A User as the account server sends it. */
    Map<String, Object> user(User user) {
        return obj("uid", user.uid, "real_uid", user.real_uid, "sid", user.sid, "token", user.token,
                "nickname", user.nickname, "userpic", avatar(user));
    }

    Map<String, Object> hostRules() {
        Map<String, Object> rules = new LinkedHashMap<>();
        for (String host : StandInServer.APP_HOSTS) {
            rules.put(host, base);
        }
        return rules;
    }

    // ---- state classes (seed classes are filled by Gson, so their fields keep the seed's names)

    static final class Seed {
        JsonObject update;
        JsonObject config;
        List<String> hot_words = new ArrayList<>();
        List<Channel> channels = new ArrayList<>();
        List<Source> sources = new ArrayList<>();
        List<Video> videos = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Ad> splash = new ArrayList<>();
        Map<String, Page> pages = new HashMap<>();
    }

    /** A plain web page at /page/NAME: the ads' landing pages and the privacy page. */
    static final class Page {
        String title;
        String text;
    }

    static final class Channel {
        String listid;
        String tag;
        String layout_name;
        List<String> of;
    }

    static final class Source {
        String source_id;
        String name;
        String summary;
    }

    static final class Video {
        String gid;
        String channel;
        String source_id;
        String title;
        String summary;
        List<String> tags = new ArrayList<>();
        String duration;
        long age_minutes;
        long watches;
        long ding;
        long collect;
        boolean removed;
        long pdate;
    }

    static final class Ad {
        String id;
        String url;
        int click_type;
        boolean can_skip;
        int showtime;
        int days;
    }

    /**
     * A comment (seeded ones name their writer in user); root is the top-level comment of a
     * reply's thread, "" for a top-level one.
     */
    static final class Comment {
        String id;
        String gid;
        String pid = "";
        String root = "";
        String uid = "";
        String user;
        String message;
        long age_minutes;
        long pdate;
        int likes;
        final Set<String> likers = new HashSet<>();
    }

    static final class User {
        String uid;
        String real_uid;
        String sid;
        String token;
        String mobile;
        String password;
        String nickname;
        String summary = "";
        int avatar;
        final Set<String> edited = new HashSet<>();
    }

    /** What one viewer did: watched (oldest first), favorites (oldest first) and likes. */
    static final class Viewer {
        final LinkedHashSet<String> history = new LinkedHashSet<>();
        final LinkedHashSet<String> favorites = new LinkedHashSet<>();
        final Set<String> dinged = new HashSet<>();
    }
}
