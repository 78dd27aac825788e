/*
 * Each test builds a ShareManager from a builder whose ShareInfo differs only in url, with a set
 * of flags. It calls the private buildShareItems by reflection and reads the resulting shareItems
 * list. Expected titles are resolved from the same resources through the test activity, so both
 * sides of each comparison come from the same strings. Icons are compared by drawable id.
 */
package common.utils.widget.shareWindow;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bravero.account.user.ShareInfo;
import com.bravero.common.R;

import common.utils.model.ShareItem;
import rx.functions.Action0;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The share panel's item list: which items ShareManager offers, in which order, and which like
 * icons it picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareItemsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // The activity supplies both the builder's context and the resource strings.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Every call builds a new manager, so no list carries over between cases. The build method is
     * private, so it is looked up and opened by reflection.
     */
    private List<ShareItem> items(ShareManager.ShareBuilder builder) throws Exception {
        ShareManager manager = builder.build();
        Method build = ShareManager.class.getDeclaredMethod("buildShareItems");
        build.setAccessible(true);
        build.invoke(manager);
        return manager.shareItems;
    }

    private ShareManager.ShareBuilder builder(String url) {
        // Only the url varies between cases; the other ShareInfo fields are the same each time.
        return new ShareManager.ShareBuilder(activity,
                new ShareInfo(url, "n1", "title", "content", null, null, 0));
    }

    private List<String> titles(List<ShareItem> items) {
        List<String> titles = new ArrayList<>();
        for (ShareItem item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /**
     * Resolves each id in the order given, so the list order is the expected item order.
     */
    private List<String> strings(int... ids) {
        List<String> list = new ArrayList<>();
        for (int id : ids) {
            list.add(activity.getString(id));
        }
        return list;
    }

    @Test
    public void platformsOnlyWithUrlThenLikeReportMoreInGridOrder() throws Exception {
        // With a url, the five platforms and copy-url come first, followed by like, dislike,
        // report and more. With an empty url, only those last four remain.
        assertEquals(strings(R.string.share_weixin, R.string.share_circle, R.string.share_qq,
                        R.string.share_weibo, R.string.share_qzone, R.string.copy_url,
                        R.string.share_like, R.string.share_dislike, R.string.share_report,
                        R.string.share_more),
                titles(items(builder("http://a.example/v/1"))));
        assertEquals(strings(R.string.share_like, R.string.share_dislike, R.string.share_report,
                        R.string.share_more),
                titles(items(builder(""))));
    }

    @Test
    public void flagsAndDownloadCallbackChooseTheOptionalItems() throws Exception {
        // A null url with like and report off leaves only more. Turning more off and adding a
        // download callback leaves only download.
        assertEquals(strings(R.string.share_more),
                titles(items(builder(null).setShowLike(false).setShowReport(false))));
        // The callback does nothing; its presence alone adds the download item.
        Action0 download = new Action0() {
            @Override
            public void call() {
            }
        };
        assertEquals(strings(R.string.share_download),
                titles(items(builder(null).setShowLike(false).setShowReport(false)
                        .setShowMore(false).setDownloadCallback(download))));
    }

    @Test
    public void likeStatusPicksTheLikeAndDislikeIcons() throws Exception {
        // Status "1" picks the already-liked icon and "3" the already-disliked one. "2" and null
        // keep both plain icons.
        assertLikeIcons("1", R.drawable.share_already_like_selector, R.drawable.share_dislike_selector);
        assertLikeIcons("3", R.drawable.share_like_selector, R.drawable.share_already_dislike_selector);
        assertLikeIcons("2", R.drawable.share_like_selector, R.drawable.share_dislike_selector);
        assertLikeIcons(null, R.drawable.share_like_selector, R.drawable.share_dislike_selector);
    }

    private void assertLikeIcons(String status, int like, int dislike) throws Exception {
        // Report and more are off and the null url keeps the platforms out, so only like (index 0)
        // and dislike (index 1) remain.
        List<ShareItem> items = items(builder(null).setLikeStatus(status, null).setShowReport(false)
                .setShowMore(false));
        assertEquals(2, items.size());
        assertEquals(like, items.get(0).getImage());
        assertEquals(dislike, items.get(1).getImage());
    }
}
