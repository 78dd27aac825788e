/*
 * Stand-in for the app's servers: channels, feeds, search, video detail and play, likes,
 * favorites, watch history, splash ads, update check, app config, feedback and log uploads,
 * and the push server's message bodies.
 */
package com.bravero.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.bravero.standin.StandInData.Ad;
import com.bravero.standin.StandInData.Channel;
import com.bravero.standin.StandInData.Source;
import com.bravero.standin.StandInData.Video;
import com.bravero.standin.StandInData.Viewer;
import com.bravero.standin.StandInServer.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.bravero.standin.StandInData.fail;
import static com.bravero.standin.StandInData.obj;
import static com.bravero.standin.StandInData.ok;

/**
 * RehuApi's feed, video and log paths, PlayApi and ApiService's update and config. Favorites
 * need a signed-in user; likes and history belong to whoever the viewer is.
 */
final class FeedRoutes {

    private FeedRoutes() {
    }

    /** The answer to a request, or null when the path is not one of these. */
    static Object handle(StandInData data, Request request) {
        // Maps one path to its answer, or gives null for any path not listed here.
        switch (request.path) {
            case "/channel/list":
                return channelList(data);
            case "/index/list":
                return indexList(data, request);
            case "/search/hotwords":
                return hotWords(data);
            case "/search":
                return search(data, request);
            case "/trans":
                return detail(data, request);
            case "/news/source":
                return source(data, request);
            case "/support/punch":
                return punch(data, request);
            case "/news/report":
            case "/news/share":
                // Report and share only check that nid is present and store nothing.
                return request.get("nid").isEmpty() ? fail(1, "缺少 nid") : ok(null);
            case "/record/incr":
            case "/record/decr":
            case "/record/list":
                // The record paths and the collect paths each share one handler, which reads incr,
                // decr or list from the path's last segment.
                return viewerList(data, request, false);
            case "/collect/incr":
            case "/collect/decr":
            case "/collect/list":
                return viewerList(data, request, true);
            case "/start/loading":
                return splash(data, request);
            case "/video/play":
                return play(data, request);
            case "/app/update":
                return update(data, request);
            case "/app/config":
                // The seed config is deep-copied so adding ws_url never changes the seed between
                // requests. A seed without config answers with ws_url alone.
                JsonObject config = data.seed.config == null ? new JsonObject() : data.seed.config.deepCopy();
                config.addProperty("ws_url", data.wsUrl);
                return ok(config);
            case "/api/feedback":
                return feedback(data, request);
            case "/api/weblog":
                // Only the weblog path keeps its content[] entries. Execution then continues into
                // the stats case to build the reply.
                data.webLogs.addAll(request.all("content[]"));
                // falls through: the reply is that of the stats upload
            case "/log/stats":
                // Both content[] and content values are counted. For example, three content[]
                // values give received 3, and none of either gives the failure.
                int lines = request.all("content[]").size() + request.all("content").size();
                return lines == 0 ? fail(1, "empty content") : ok(obj("received", lines));
            case "/push/info":
                return pushInfo(data, request);
            case "/":
            case "/hitlog":
                // The root path is answered as a hit-log upload too.
                return hitLog(data, request);
            default:
                return null;
        }
    }

    private static Object channelList(StandInData data) {
        List<Object> rank = new ArrayList<>();
        List<Object> category = new ArrayList<>();
        for (Channel channel : data.seed.channels) {
            Map<String, Object> json = obj("listid", channel.listid, "tag", channel.tag,
                    "layout_name", channel.layout_name, "image", data.image("channel", channel.listid));
            ("rank".equals(channel.tag) ? rank : category).add(json);
        }
        return ok(obj("list", obj("tab", new ArrayList<>(), "rank", rank, "partner", new ArrayList<>(),
                "category", category)));
    }

    private static Object indexList(StandInData data, Request request) {
        Channel channel = data.channel(request.get("list_id"));
        if (channel == null) {
            return fail(1, "unknown list_id " + request.get("list_id"));
        }
        List<Video> list = data.channelVideos(channel);
        Viewer viewer = data.viewer(request);
        int page = request.getInt("page", 1);
        List<Object> items = new ArrayList<>();
        // Positions continue across pages: on page p the first item is (p-1)*PAGE_SIZE+1. max
        // keeps a page below 1 from starting under 1.
        int position = Math.max(0, (page - 1) * StandInData.PAGE_SIZE);
        for (Video video : StandInData.page(list, page)) {
            position++;
            // The channel is passed only for rank channels; other channels pass null.
            items.add(data.item(video, viewer, "rank".equals(channel.tag) ? channel : null, position));
        }
        return ok(obj("data", items));
    }

    /** The seed's hot words and the searched keywords, most searched first. */
    private static Object hotWords(final StandInData data) {
        // Copying keeps the seed's own list unchanged.
        List<String> words = new ArrayList<>(data.seed.hot_words);
        for (String word : data.searchCounts.keySet()) {
            if (!words.contains(word)) {
                // Each searched keyword not already among the seed words is added once.
                words.add(word);
            }
        }
        Collections.sort(words, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // Sorts by search count, highest first; words never searched count 0.
                // Collections.sort is stable, so ties keep their order from the list above.
                return Integer.compare(searches(data, b), searches(data, a));
            }
        });
        // At most ten words are returned.
        return ok(words.subList(0, Math.min(10, words.size())));
    }

    static int searches(StandInData data, String word) {
        Integer n = data.searchCounts.get(word);
        return n == null ? 0 : n;
    }

    /** Videos matching kw (title, summary, tags, source name), tag and source_id, newest first. */
    private static Object search(StandInData data, Request request) {
        // Lower-cased with the root locale so matching ignores case. An empty kw matches every
        // live video, since contains("") is true.
        String kw = request.get("kw").trim().toLowerCase(Locale.ROOT);
        String tag = request.get("tag");
        String sourceId = request.get("source_id");
        int page = request.getInt("page", 1);
        // Counting only page 1 (or below) keeps paging through one search from raising the word's
        // count.
        if (!kw.isEmpty() && page <= 1) {
            data.searchCounts.put(kw, searches(data, kw) + 1);
        }
        List<Video> found = new ArrayList<>();
        for (Video video : data.videos.values()) {
            Source source = data.sources.get(video.source_id);
            String text = (video.title + " " + video.summary + " " + video.tags + " "
                    + (source == null ? "" : source.name)).toLowerCase(Locale.ROOT);
            // Removed videos never match. tag and source_id filter only when given.
            if (!video.removed && text.contains(kw) && (tag.isEmpty() || video.tags.contains(tag))
                    && (sourceId.isEmpty() || sourceId.equals(video.source_id))) {
                found.add(video);
            }
        }
        // Sorted before paging so every page slices the same ordering.
        Collections.sort(found, StandInData.BY_TIME);
        return ok(obj("data", data.items(StandInData.page(found, page), data.viewer(request))));
    }

    /**
     * An unknown and a removed gid both give null, so detail, punch, viewerList, pushInfo and play
     * answer them alike.
     */
    private static Video liveVideo(StandInData data, String gid) {
        Video video = data.videos.get(gid);
        return video == null || video.removed ? null : video;
    }

    /** A VideoDetail; errno 20001 for a removed or unknown video. */
    private static Object detail(StandInData data, Request request) {
        Video video = liveVideo(data, request.get("gid"));
        if (video == null) {
            return fail(20001, "该视频已下架");
        }
        Viewer viewer = data.viewer(request);
        Source source = data.sources.get(video.source_id);
        // isDing and isCollect come from this viewer's sets as 1 or 0. share and url carry the
        // same page address.
        return ok(obj("gid", video.gid, "title", video.title, "summary", video.summary,
                "image", data.image("cover", video.gid), "source", source == null ? "" : source.name,
                "source_id", video.source_id, "tags", video.tags, "watches", String.valueOf(video.watches),
                "time", String.valueOf(video.pdate), "ding", video.ding,
                "isDing", viewer.dinged.contains(video.gid) ? 1 : 0, "collect", video.collect,
                "isCollect", viewer.favorites.contains(video.gid) ? 1 : 0,
                "s_log", "{\"gid\":\"" + video.gid + "\"}", "share", data.pageUrl(video), "url", data.pageUrl(video)));
    }

    private static Object source(StandInData data, Request request) {
        Source source = data.sources.get(request.get("source_id"));
        if (source == null) {
            return fail(1, "unknown source_id");
        }
        int total = 0;
        for (Video video : data.videos.values()) {
            // Counts the source's videos afresh on each request, leaving out removed ones.
            total += source.source_id.equals(video.source_id) && !video.removed ? 1 : 0;
        }
        return ok(obj("source_img", data.image("source", source.source_id), "source_summary", source.summary,
                "source_newstotal", String.valueOf(total)));
    }

    /** A like counts once per viewer. */
    private static Object punch(StandInData data, Request request) {
        Video video = liveVideo(data, request.get("key"));
        if (video == null) {
            return fail(20001, "该视频已下架");
        }
        // dinged.add succeeds only the first time for a viewer, so ding rises once per viewer; no
        // path lowers it.
        if (data.viewer(request).dinged.add(video.gid)) {
            video.ding++;
        }
        return ok(obj("ding", video.ding));
    }

    /**
     * The viewer's history (record, gids) or favorites (collect, gid; a signed-in user only):
     * incr adds (a watch counts once more), decr removes ("" = all), list pages newest first.
     */
    private static Object viewerList(StandInData data, Request request, boolean favorites) {
        // Favorites need a signed-in user, while history works for any viewer.
        if (favorites && data.currentUser(request) == null) {
            return fail(1001, "请先登录");
        }
        Viewer viewer = data.viewer(request);
        Set<String> set = favorites ? viewer.favorites : viewer.history;
        // For example, "/collect/incr" gives "incr".
        String action = request.path.substring(request.path.lastIndexOf('/') + 1);
        if ("list".equals(action)) {
            List<Video> list = new ArrayList<>();
            for (String gid : set) {
                if (liveVideo(data, gid) != null) {
                    // Removed videos are skipped, and the set's iteration order is reversed.
                    list.add(0, data.videos.get(gid));
                }
            }
            return ok(obj("data", data.items(StandInData.page(list, request.getInt("page", 1)), viewer)));
        }
        String gids = request.get(favorites ? "gid" : "gids");
        if (gids.isEmpty() && !favorites && "decr".equals(action)) {
            // An empty gids on a record decr clears the whole history. The loop below then finds
            // no live video, and the reply is changed 0.
            set.clear();
        }
        int changed = 0;
        // gids is a comma list, each entry trimmed. Entries that are unknown or removed are
        // skipped without error.
        for (String gid : gids.split(",")) {
            Video video = liveVideo(data, gid.trim());
            if (video != null) {
                // Removing before adding puts a re-added gid last in a set that keeps insertion
                // order, so list shows it first.
                boolean had = set.remove(video.gid);
                if ("incr".equals(action)) {
                    set.add(video.gid);
                    // Every history incr adds a watch, even for a gid already there.
                    video.watches += favorites ? 0 : 1;
                }
                // collect moves only on favorites, and only when membership changes. An incr of an
                // absent gid gives +1 and a decr of a present one gives -1; an incr of a present
                // gid, or a decr of an absent one, leaves it unchanged.
                video.collect += favorites && had != "incr".equals(action) ? (had ? -1 : 1) : 0;
                changed++;
            }
        }
        // Fails only when gids were given and none of them was live.
        return changed == 0 && !gids.isEmpty() ? fail(20001, "该视频已下架") : ok(obj("changed", changed));
    }

    /**
     * The push server's message body for a push about a video (id = its gid), in the push
     * server's own wrapper: status 0 and the page to open, else status 1.
     */
    private static Object pushInfo(StandInData data, Request request) {
        Video video = liveVideo(data, request.get("id"));
        // Unlike the other paths, this reply uses the status/msg/data wrapper, not ok/fail.
        return video == null ? obj("status", 1, "msg", "no such push")
                : obj("status", 0, "data", obj("id", video.gid, "open_url", "rehu://app/goto/video_news?gid=" + video.gid));
    }

    /** The seed's ads, their image sized to display ("W_H"), valid from an hour before start for days. */
    private static Object splash(StandInData data, Request request) {
        String[] size = request.get("display").split("_");
        // For example, display "720_1280" gives "?w=720&h=1280". Any other shape adds no query.
        String query = size.length == 2 ? "?w=" + size[0] + "&h=" + size[1] : "";
        List<Object> ads = new ArrayList<>();
        for (Ad ad : data.seed.splash) {
            // A url starting with "/" is made absolute with this server's base. Validity runs from
            // one hour before startSeconds to startSeconds plus days*86400, computed in long.
            ads.add(obj("image", data.image("ad", ad.id) + query,
                    "url", ad.url.startsWith("/") ? data.base + ad.url : ad.url, "can_skip", ad.can_skip,
                    "showtime", ad.showtime, "starttime", data.startSeconds - 3600,
                    "endtime", data.startSeconds + ad.days * 86400L, "click_type", ad.click_type));
        }
        return ok(ads);
    }

    /** LiveChannelStreams with two rates of the placeholder stream on this server. */
    private static Object play(StandInData data, Request request) {
        Video video = liveVideo(data, request.get("id"));
        if (video == null) {
            return fail(20001, "该视频已下架");
        }
        List<Object> streams = new ArrayList<>();
        // Two rates, 720 and 480, point at the same stream path and differ only in the rate query.
        String[][] rates = {{"720", "高清"}, {"480", "标清"}};
        for (String[] rate : rates) {
            streams.add(obj("stream_url", data.base + "/stream/" + video.gid + ".mp4?rate=" + rate[0],
                    "stream_rate", rate[0], "stream_vbt", rate[1], "stream_type", 3));
        }
        // ts is the current time in seconds.
        return ok(obj("play_status", "0", "ts", String.valueOf(System.currentTimeMillis() / 1000L),
                "video_stream", streams));
    }

    /** The seed's version when newer than the caller's ver, else the caller's own version. */
    private static Object update(StandInData data, Request request) {
        int ver = request.getInt("ver", 0);
        JsonObject seedUpdate = data.seed.update;
        // The seed update is offered only when strictly newer. For example, version_code 12 is
        // returned to ver 11, while ver 12 gets its own version back.
        if (seedUpdate != null && seedUpdate.get("version_code").getAsInt() > ver) {
            // Deep-copied so the absolute download_url is never written into the seed.
            JsonObject info = seedUpdate.deepCopy();
            info.addProperty("download_url", data.base + info.get("download_path").getAsString());
            return ok(info);
        }
        // No newer version: the caller's ver comes back, with empty strings for the rest.
        return ok(obj("version_code", ver, "version_name", "", "force_update", 0, "description", "",
                "download_url", ""));
    }

    private static Object feedback(StandInData data, Request request) {
        // Whitespace-only content counts as empty.
        if (request.get("content").trim().isEmpty()) {
            return fail(1, "反馈内容不能为空");
        }
        int images = 0;
        try {
            // Only the number of pictures is reported. A missing or unreadable list, or one that
            // is not an array, leaves it at 0, and nothing is stored.
            images = JsonParser.parseString(request.get("feedback_img")).getAsJsonArray().size();
        } catch (RuntimeException e) {
            // no or unreadable picture list: the text alone is kept
        }
        return ok(obj("images", images));
    }

    /** UploadResponse {code, msg}: code 0 when content holds a JSON array of log entries. */
    private static Object hitLog(StandInData data, Request request) {
        try {
            // Parse errors and non-array JSON both throw a RuntimeException and get code 1. The
            // entries are counted but not kept.
            JsonArray entries = JsonParser.parseString(request.get("content")).getAsJsonArray();
            return obj("code", 0, "msg", "received " + entries.size());
        } catch (RuntimeException e) {
            return obj("code", 1, "msg", "content is not a JSON array");
        }
    }
}
