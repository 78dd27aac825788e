/*
 * Opens HomeActivity under Robolectric against DebugServerApplication's server and drives the feed
 * by tapping views. Results are checked both on screen and through the server's own HTTP
 * endpoints: /trans for a video's counts, /record/incr and /user/login. Helpers find the first
 * shown view by id, the list of the pager's on-screen page and the visible texts. pump advances
 * the main looper in 100 ms steps while real time passes, so background replies land. webLogs
 * reads the play logs the server received, by reflection.
 */
package com.bravero.rehu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.account.AccountManager;
import com.bravero.account.oauth2.qq.QQProxyActivity;
import com.bravero.account.oauth2.wxapi.WXEntryActivity;
import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.hotvideo.R;
import com.bravero.rehu.activity.HomeActivity;
import com.bravero.rehu.activity.PhoneLoginActivity;
import com.bravero.rehu.start.DebugServerApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mobileqq.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

import static com.bravero.rehu.activity.ListScreens.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home feed jobs against the stand-in server: browsing the Hot and Selected tabs (error view
 * retry, load more, tab switch, refresh), and on a feed item inline play to the end (watch record
 * and play log), like, the share icons and panel, favorite (login first) and report.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
    /**
     * The activity of the running test; shown, root, texts and panelWithMore all read it, so each
     * test assigns it before calling them.
     */
    private HomeActivity home;

    @Test
    public void browsesHotAndSelectedTabs() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        pump(300);
        View error = shown(R.id.error_layout);
        if (error != null) {
            // The channels were not synced yet when the tab was made: the error view retries.
            error.performClick();
            pump(2000);
            assertNull("error view after retry", shown(R.id.error_layout));
        }
        pump(2000);
        // Scrolling to the last row must load another page, so the adapter count afterwards, read
        // from the list found afresh, must exceed the count taken before.
        RecyclerView list = shownList(root());
        int rows = list.getAdapter().getItemCount();
        list.scrollToPosition(rows - 1);
        pump(2000);
        assertTrue("next page of the rank list: " + rows, shownList(root()).getAdapter().getItemCount() > rows);

        shown(R.id.rb_tab_home_selected).performClick();
        pump(3000);
        assertTrue(texts().contains("搞笑"));
        assertTrue(texts().contains("猫咪第一次见到黄瓜"));
        // Tapping the shown channel's tab again refreshes it from the server.
        get("/record/incr?gids=v01&token=another-device");
        String watches = video("v01", "").get("watches").getAsString();
        ((ViewGroup) ((ViewGroup) shown(R.id.tabStrip)).getChildAt(0)).getChildAt(0).performClick();
        pump(2000);
        assertTrue(watches + " in " + texts(), texts().contains(watches));
        // So does pulling the list down.
        get("/record/incr?gids=v01&token=another-device");
        watches = video("v01", "").get("watches").getAsString();
        SwipeRefreshLayout pull = (SwipeRefreshLayout) shownList(root()).getParent();
        // SwipeRefreshLayout keeps its listener in the private field mListener; refreshing is set
        // and the listener called directly, to act as a pull without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        pump(2000);
        // The refresh must both show the new count and turn the refreshing state off.
        assertTrue(watches + " in " + texts(), texts().contains(watches) && !pull.isRefreshing());
    }

    @Test
    public void playsLikesSharesFavorsAndReportsAFeedItem() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets the first channel's items load; if the error view shows instead, one tap retries
        // it.
        pump(3000);
        if (shown(R.id.error_layout) != null) {
            shown(R.id.error_layout).performClick();
            pump(2000);
        }
        // The counts read before any action; later checks add one watch, one like, one favorite
        // and a second watch to them.
        JsonObject before = video("v09", "");
        assertEquals("本周十佳进球", ((TextView) shown(R.id.tv_title)).getText().toString());

        // Inline play to the end; on mobile data the continue prompt is confirmed.
        shown(R.id.container_play).performClick();
        // Up to 200 rounds of 100 ms; in each round, any showing dialog with a confirm button is
        // tapped so play does not stall on it.
        for (int i = 0; i < 200 && shown(R.id.layout_play_end_area) == null; i++) {
            pump(100);
            Dialog prompt = ShadowDialog.getLatestDialog();
            if (prompt != null && prompt.isShowing() && prompt.findViewById(R.id.btn_confirm) != null) {
                prompt.findViewById(R.id.btn_confirm).performClick();
            }
        }
        assertNotNull("play end area", shown(R.id.layout_play_end_area));
        // Playing to the end must raise the server's watch count for v09 by exactly one.
        assertEquals(before.get("watches").getAsInt() + 1, video("v09", "").get("watches").getAsInt());
        boolean logged = false;
        for (String log : webLogs()) {
            JsonObject entry = JsonParser.parseString(log).getAsJsonObject();
            // Each log is a JSON object; the play counts as logged if any entry has action
            // video_play and gid v09.
            logged |= "video_play".equals(entry.get("action").getAsString()) && "v09".equals(entry.get("gid").getAsString());
        }
        assertTrue("play log " + webLogs(), logged);

        // Like once; a second tap only says it was liked.
        shown(R.id.tv_support_count).performClick();
        pump(1500);
        // The count expected after one like, checked both on the server and in the item's count
        // text.
        int ding = before.get("ding").getAsInt() + 1;
        assertEquals(ding, video("v09", "").get("ding").getAsInt());
        assertEquals(String.valueOf(ding), ((TextView) shown(R.id.tv_support_count)).getText().toString());
        shown(R.id.tv_support_count).performClick();
        pump(500);
        assertEquals(home.getString(R.string.has_support), ShadowToast.getTextOfLatestToast());
        // The second tap must leave the server's count unchanged.
        assertEquals(ding, video("v09", "").get("ding").getAsInt());

        // The end area's WeChat timeline, WeChat, Weibo and QQ icons each hand the item to that app.
        for (int id : new int[]{R.id.tv_wx_circle, R.id.tv_wx_friend, R.id.tv_wb, R.id.tv_qq}) {
            // Cleared before each tap, so the assertion sees only the activity this icon started.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            shown(id).performClick();
            pump(1500);
            assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shown(R.id.iv_share).performClick();
        pump(1500);
        Dialog panel = ShadowDialog.getLatestDialog();
        // The share icon's panel shows the share targets but hides the collect button, which only
        // the more panel shows.
        assertTrue(panel.isShowing() && panel.findViewById(R.id.tv_wx_circle).isShown());
        assertTrue(!panel.findViewById(R.id.tv_collect).isShown());
        panel.dismiss();

        // Favorite: signed out the login screen opens; signed in it is added, then removed.
        panelWithMore().findViewById(R.id.tv_collect).performClick();
        // Signed out, the collect tap must open PhoneLoginActivity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), started.getComponent().getClassName());
        // The server's login reply carries the user under data; making it the current user signs
        // the app in without going through the login screen.
        User user = new Gson().fromJson(JsonParser.parseString(get("/user/login?mobile=13800000000&password=123456"))
                .getAsJsonObject().get("data"), User.class);
        UserSession.setCurrentUser(user, false);
        TextView collect = (TextView) panelWithMore().findViewById(R.id.tv_collect);
        assertEquals(home.getString(R.string.share_panel_collect), collect.getText().toString());
        collect.performClick();
        pump(1500);
        // The viewer's isCollect flag must be 1 and the item's total collect count, read with no
        // sid, up by one.
        assertEquals(1, video("v09", user.getSid()).get("isCollect").getAsInt());
        assertEquals(before.get("collect").getAsInt() + 1, video("v09", "").get("collect").getAsInt());
        // The panel is opened again to read the button's new label.
        collect = (TextView) panelWithMore().findViewById(R.id.tv_collect);
        assertEquals(home.getString(R.string.share_panel_cancel_collect), collect.getText().toString());
        collect.performClick();
        pump(1500);
        // Tapping again removes the favorite and sets the viewer's flag back to 0.
        assertEquals(0, video("v09", user.getSid()).get("isCollect").getAsInt());

        panelWithMore().findViewById(R.id.tv_report).performClick();
        pump(1500);
        assertEquals(home.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());

        // Replay from the end area plays the video to its end once more.
        shown(R.id.tv_replay).performClick();
        pump(500);
        assertNotNull("player on replay", shown(R.id.player_view));
        for (int i = 0; i < 200 && shown(R.id.layout_play_end_area) == null; i++) {
            pump(100);
        }
        // The replay must count a second watch, two above the starting count.
        assertEquals(before.get("watches").getAsInt() + 2, video("v09", "").get("watches").getAsInt());
    }

    @Test
    public void sharesAFeedItemToWeChat() throws Exception {
        tapInSharePanel(R.id.tv_wx_friend);
        // The first started activity is kept as the answer later fed to WXEntryActivity; the
        // second carries the item's title and url to WeChat.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("本周十佳进球", toWeChat.getStringExtra("title"));
        assertEquals("http://item.video.example/v09", toWeChat.getStringExtra("url"));
        // WXEntryActivity must finish on the answer intent and toast the share success text.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        assertEquals(home.getString(R.string.share_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesAFeedItemToQQ() throws Exception {
        // A one-slot array lets the proxy's lambda record the value passed to onShareSuccess.
        final int[] shared = {0};
        // A dynamic proxy implements AccountListener without writing each method: it stores
        // onShareSuccess's first argument, answers equals by identity and returns null for all
        // other calls.
        AccountManager.addListener((AccountManager.AccountListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AccountManager.AccountListener.class}, (listener, method, args) -> {
                    shared[0] = method.getName().equals("onShareSuccess") ? (int) args[0] : shared[0];
                    return method.getName().equals("equals") ? listener == args[0] : null;
                }));
        tapInSharePanel(R.id.tv_qq);
        pump(500);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is launched as QQProxyActivity, which must then start the QQ share
        // screen for a result.
        QQProxyActivity proxy = Robolectric.buildActivity(QQProxyActivity.class, started).setup().get();
        pump(500);
        ShadowActivity.IntentForResult toQQ = shadowOf(proxy).getNextStartedActivityForResult();
        assertEquals("本周十佳进球", toQQ.intent.getStringExtra("title"));
        Activity qq = Robolectric.buildActivity(ShareActivity.class, toQQ.intent).setup().get();
        // The QQ share screen's result code and intent are handed back to the proxy as the result
        // of its request.
        shadowOf(proxy).receiveResult(toQQ.intent, shadowOf(qq).getResultCode(), shadowOf(qq).getResultIntent());
        pump(500);
        assertTrue(proxy.isFinishing());
        // The listener must have been told 3 for this share.
        assertEquals(3, shared[0]);
    }

    /** Opens home, then the first feed item's share panel, and taps the target with this id. */
    private void tapInSharePanel(int id) throws Exception {
        // Same opening as the other tests: load, retry once on the error view, then open the first
        // item's share panel.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        pump(3000);
        if (shown(R.id.error_layout) != null) {
            shown(R.id.error_layout).performClick();
            pump(2000);
        }
        shown(R.id.iv_share).performClick();
        pump(1500);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The share panel with its more area (collect, report), as the item's more icon opens it. */
    private Dialog panelWithMore() throws Exception {
        // Keeps the first iv_more view in layout order; a later match never replaces it.
        View more = null;
        for (View view : views(root())) {
            more = more == null && view.getId() == R.id.iv_more ? view : more;
        }
        more.performClick();
        pump(1500);
        Dialog panel = ShadowDialog.getLatestDialog();
        // Only the more panel shows tv_report, which tells it apart from the plain share panel.
        assertTrue(panel.isShowing() && panel.findViewById(R.id.tv_report).isShown());
        return panel;
    }

    /**
     * Loops on real time, not looper time. Each pass idles the looper for 100 ms and sleeps 20 ms,
     * so background threads can post their results while app time runs ahead of the clock.
     */
    private static void pump(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private View root() {
        return home.getWindow().getDecorView();
    }

    /** The first shown view with this id on the home screen, or null. */
    private View shown(int id) {
        // Returns the first match in the order views(root) visits; hidden views with the id are
        // skipped, so null also covers a view that exists but is not shown.
        for (View view : views(root())) {
            if (view.getId() == id && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** The list of the pager's current page (the one on screen). */
    private static RecyclerView shownList(View root) {
        for (View view : views(root)) {
            // A shown RecyclerView counts only when the view two levels above it sits at left 0,
            // which picks the current page over its neighbours.
            if (view instanceof RecyclerView && view.isShown() && ((View) view.getParent().getParent()).getLeft() == 0) {
                return (RecyclerView) view;
            }
        }
        return null;
    }

    /**
     * Texts of all shown text views in visit order, empty ones included.
     */
    private List<String> texts() {
        List<String> texts = new java.util.ArrayList<>();
        for (View view : views(root())) {
            if (view instanceof TextView && view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(DebugServerApplication.server().getBaseUrl() + path).openStream();
             Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token.
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** The server's detail of a video as the viewer with this sid ("" = none) sees it. */
    private static JsonObject video(String gid, String sid) throws Exception {
        // The server wraps the detail in data; an empty sid asks for the counts with no viewer.
        return JsonParser.parseString(get("/trans?gid=" + gid + "&sid=" + sid)).getAsJsonObject().getAsJsonObject("data");
    }

    /** The play logs the server received at /api/weblog. */
    @SuppressWarnings("unchecked")
    private static List<String> webLogs() throws Exception {
        // Reads the server's private data field and its webLogs list by reflection, and copies the
        // list while holding the state object's monitor, so the result is a snapshot.
        Field data = DebugServerApplication.server().getClass().getDeclaredField("data");
        data.setAccessible(true);
        Object state = data.get(DebugServerApplication.server());
        Field logs = state.getClass().getDeclaredField("webLogs");
        logs.setAccessible(true);
        synchronized (state) {
            return new java.util.ArrayList<>((List<String>) logs.get(state));
        }
    }
}
