/*
 * Each test wraps a real CommonCollectionView, placed in a live activity, in a StreamPresenter and
 * gives it a recording InfoStreamPresenter. Loads the view asks for can then be checked as a list
 * of strings. The tests call StreamPresenter's setters, click views, and run scrolling and layout
 * by hand. Then they read back which overlay child is visible, the footer's status and label, and
 * the recorded calls.
 */
package common.utils.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.resources.R;
import com.bravero.info_stream_architecture.contract.InfoStreamPresenter;
import com.bravero.info_stream_architecture.contract.InfoStreamRequest;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.common_collection_view.LoadMoreFooter.FooterStatus;
import common.utils.recycler_view_pager.SpaceVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list side of a stream: refresh and retry reload from remote, the footer and the bottom of
 * the list ask for more, and the presenter's states show in the view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StreamPresenterTest {

    /**
     * Records the loads it is asked for.
     */
    private static class Loads implements InfoStreamPresenter {
        /**
         * In call order: load(int) records its type and loadMore records itself; the other methods
         * record nothing.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void init() {}
        @Override public void unInit() {}
        @Override public void refresh(boolean keepPos) {}
        @Override public void load(int type) { calls.add("load " + type); }
        @Override public void load(InfoStreamRequest request) {}
        @Override public void loadMore() { calls.add("loadMore"); }
    }

    private Activity activity;
    private CommonCollectionView view;
    private StreamPresenter streamView;
    private Loads loads;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the view is attached
        // once it is set as content.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new CommonCollectionView(activity);
        // The fixed 480x800 size matches the measure specs used in reachingTheBottomLoadsMore.
        activity.setContentView(view, new ViewGroup.LayoutParams(480, 800));
        streamView = new StreamPresenter(view);
        loads = new Loads();
        streamView.setPresenter(loads);
        streamView.setupView();
    }

    /** The child laid over the list that shows now: 1 loading, 2 empty, 3 error, 0 none. */
    private int shownOverlay() {
        // Child 0 is the SwipeRefreshLayout holding the list, so overlays start at index 1. The
        // first visible child is returned.
        for (int i = 1; i < view.getChildCount(); i++) {
            if (view.getChildAt(i).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return 0;
    }

    @Test
    public void loadingStatesShowTheirViews() {
        // The states map to overlays as follows: 1 shows the empty view (2), 2 the error view (3),
        // 0 the loading view (1), and 3 none.
        streamView.setLoadingState(1);
        assertEquals(2, shownOverlay());
        streamView.setLoadingState(2);
        assertEquals(3, shownOverlay());
        streamView.setLoadingState(0);
        assertEquals(1, shownOverlay());
        streamView.setLoadingState(3);
        assertEquals(0, shownOverlay());
    }

    @Test
    public void pullToRefreshAndErrorViewReloadFromRemote() throws Exception {
        streamView.enableRefresh();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) view.getChildAt(0);
        assertTrue(refresh.isEnabled());
        // The listener is kept in a private field, so it is fetched by reflection and called
        // directly instead of faking a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();

        // State 2 shows the error view at child 3; clicking it asks for a second remote load.
        streamView.setLoadingState(2);
        view.getChildAt(3).performClick();
        assertEquals(Arrays.asList("load " + InfoStreamRequest.TYPE_REMOTE, "load " + InfoStreamRequest.TYPE_REMOTE),
                loads.calls);
        // After the error-view click, the loading overlay is the one showing.
        assertEquals(1, shownOverlay());
    }

    @Test
    public void footerStatusesFollowThePresenter() {
        view.setFooterFullText("no more");
        // The int status is the index into this array: 0 loading, 1 error, 2 idle, 3 full.
        FooterStatus[] expected = {FooterStatus.loading, FooterStatus.error, FooterStatus.idle, FooterStatus.full};
        for (int status = 0; status < expected.length; status++) {
            streamView.setFooterStatus(status);
            assertEquals(expected[status], streamView.getFooter().getStatus());
        }
        // The last status set was 3 (full), so the label shows the text given to
        // setFooterFullText.
        TextView label = (TextView) streamView.getFooter().findViewById(R.id.load_label);
        assertEquals("no more", label.getText().toString());
    }

    @Test
    public void footerClickLoadsMoreWhenIdleOrFailedOnly() {
        // Full footer: a click asks for nothing.
        streamView.setFooterStatus(3);
        streamView.getFooter().performClick();
        assertEquals(0, loads.calls.size());

        // Failed footer: a click asks for more and switches the footer to loading.
        streamView.setFooterStatus(1);
        streamView.getFooter().performClick();
        assertEquals(FooterStatus.loading, streamView.getFooter().getStatus());
        // Idle footer: a click also asks for more, which gives the second "loadMore".
        streamView.setFooterStatus(2);
        streamView.getFooter().performClick();
        assertEquals(Arrays.asList("loadMore", "loadMore"), loads.calls);
    }

    @Test
    public void reachingTheBottomLoadsMore() {
        streamView.loadMoreAtBottom();
        List<ViewObject> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            rows.add(new SpaceVo(activity));
        }
        // Three rows, followed by measure and layout, do not trigger a load: the assert right
        // after expects no calls.
        streamView.setData(rows, false);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        assertEquals(0, loads.calls.size());

        // Position 3 is one past the last of the three rows. Measure and layout are run again so
        // the scroll takes effect, and the bottom check then fires exactly once.
        streamView.scrollToPosition(3);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        assertEquals(Arrays.asList("loadMore"), loads.calls);
    }
}
