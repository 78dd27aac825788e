/*
 * Finds the child of a RecyclerView that straddles the list's midpoint, horizontally or
 * vertically. It compares each child's on-screen position with the screen position of the list's
 * centre line. The finders scan children in layout order and stop at the first match, so when a
 * child edge sits exactly on the centre, the earlier child wins. The position finders return the
 * adapter position, or the child count when no child covers the centre. Also converts dip values
 * to pixels using the display density.
 */
package common.utils.recycler_view_pager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * 关于RecyclerViewPager的一些工具
 */
public class RecyclerViewPagerUtils {

    /**
     * 查找横向居中的view
     * @param rv 目标RecyclerView
     * @return 居中的view, 找不到时返回 null
     */
    public static View findCenterViewHorizontal(RecyclerView rv) {
        View retView = null;
        int childCount = rv.getChildCount();
        if (childCount > 0) {
            // Children are checked in layout order; the first whose extent includes the centre
            // line ends the scan.
            for (int i = 0; i < childCount; i++) {
                View view = rv.getChildAt(i);
                if (isCenterHorizontal(rv, view)) {
                    retView = view;
                    break;
                }
            }
        }

        return retView;
    }

    /**
     * 查找横向居中的view的index
     * @param rv 目标RecyclerView
     * @return 居中view的adapter位置, 找不到时返回 childCount
     */
    public static int findCenterPositionHorizontal(RecyclerView rv) {
        int childCount = rv.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View view = rv.getChildAt(i);
                if (isCenterHorizontal(rv, view)) {
                    // getChildAdapterPosition gives RecyclerView.NO_POSITION for a child that has
                    // no adapter position.
                    return rv.getChildAdapterPosition(view);
                }
            }
        }

        // Reached when no child covers the centre, which gives 0 for an empty list.
        return childCount;
    }

    /**
     * 查找竖向居中的view
     * @param rv 目标RecyclerView
     * @return 居中的view, 找不到时返回 null
     */
    public static View findCenterViewVertical(RecyclerView rv) {
        View retView = null;
        int childCount = rv.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View view = rv.getChildAt(i);
                if (isCenterVertical(rv, view)) {
                    retView = view;
                    break;
                }
            }
        }

        return retView;
    }

    /**
     * 查找竖向居中的view的index
     * @param rv 目标RecyclerView
     * @return 居中view的adapter位置, 找不到时返回 childCount
     */
    public static int findCenterPositionVertical(RecyclerView rv) {
        int childCount = rv.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View view = rv.getChildAt(i);
                if (isCenterVertical(rv, view)) {
                    return rv.getChildAdapterPosition(view);
                }
            }
        }

        return childCount;
    }

    public static boolean isCenterHorizontal(RecyclerView rv, View view) {
        boolean retValue = false;
        int childCount = rv.getChildCount();
        int[] xy = new int[2];
        int[] xy_child = new int[2];
        rv.getLocationOnScreen(xy);

        // Screen coordinates on both sides: a list at x = 0 and 1080 px wide has centre 540, and a
        // child at x = 400 and 300 wide covers 400..700, so it matches; both bounds are inclusive.
        int centerX = xy[0] + rv.getWidth() / 2;
        // With no children the view is not measured and the result is false.
        if (childCount > 0) {
            view.getLocationOnScreen(xy_child);
            if (xy_child[0] <= centerX && xy_child[0] + view.getWidth() >= centerX) {
                retValue = true;
            }
        }
        return retValue;
    }

    public static boolean isCenterVertical(RecyclerView rv, View view) {
        boolean retValue = false;
        int childCount = rv.getChildCount();
        int[] xy = new int[2];
        int[] xy_child = new int[2];
        rv.getLocationOnScreen(xy);

        // Same test on the y axis: a list at y = 200 and 1000 px high has centre 700.
        int centerY = xy[1] + rv.getHeight() / 2;
        if (childCount > 0) {
            view.getLocationOnScreen(xy_child);
            if (xy_child[1] <= centerY && xy_child[1] + view.getHeight() >= centerY) {
                retValue = true;
            }
        }
        return retValue;
    }

    public static int dipToPxInt(Context mContext, float dipValue){
        // Adding 0.5 before truncation rounds positive values to the nearest pixel, so 2.6 becomes
        // 3, while -2.6 becomes -2.1 and truncates to -2.
        return (int) (dipToPx(mContext, dipValue) + 0.5f);
    }

    public static float dipToPx(Context mContext, float dipValue){
        float retValue = 0;
        try {
            // applyDimension scales by the display density: at density 3, 10 dip gives 30 px.
            retValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, mContext.getResources().getDisplayMetrics());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return retValue;
    }
}
