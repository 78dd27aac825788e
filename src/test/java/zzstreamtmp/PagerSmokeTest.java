package zzstreamtmp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.recycler_view_pager.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PagerSmokeTest {
    void lay(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 200);
    }
    @Test
    public void pager() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(a);
        a.setContentView(root, new ViewGroup.LayoutParams(480, 200));
        for (int loop = 0; loop < 2; loop++) {
        RecyclerViewPager p = loop == 0 ? new RecyclerViewPager(a) : new LoopRecyclerViewPager(a);
        PagerDotIndexForRecyclerViewPager dots = new PagerDotIndexForRecyclerViewPager(a);
        root.removeAllViews();
        root.addView(p, new FrameLayout.LayoutParams(480, 200));
        root.addView(dots);
        p.setSpan(1); p.setAsViewPager(true); p.setSinglePageFling(true);
        List<ViewObject> l = new ArrayList<>();
        for (int i = 0; i < 3; i++) l.add(new SpaceVo(a));
        p.getAdapter().setData(l, false);
        dots.setDefaultDotResId(1); dots.setSelectedDotResId(2);
        dots.bindRecyclerViewPager(p, 3);
        if (p instanceof LoopRecyclerViewPager) ((LoopRecyclerViewPager) p).initPosition();
        lay(root);
        int start = p.getCurrentPosition();
        System.out.println("start " + start + " children " + p.getChildCount() + " w " + (p.getChildCount() > 0 ? p.getChildAt(0).getWidth() : -1));
        p.fling(-8000, 0);
        for (int i = 0; i < 100; i++) { Shadows.shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS); lay(root); }
        System.out.println("after fling left " + p.getCurrentPosition() + " left " + p.getChildAt(0).getLeft());
        p.fling(8000, 0);
        for (int i = 0; i < 100; i++) { Shadows.shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS); lay(root); }
        System.out.println("after fling right " + p.getCurrentPosition() + " left " + p.getChildAt(0).getLeft() + " state " + p.getScrollState());
        p.smoothScrollBy(300, 0);
        for (int i = 0; i < 100; i++) { Shadows.shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS); lay(root); }
        System.out.println("after drag-ish " + p.getCurrentPosition() + " left " + p.getChildAt(0).getLeft() + " state " + p.getScrollState());
        }
    }
}
