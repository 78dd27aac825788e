/*
 * Arranges children left to right and wraps to a new row when the next child, margins included,
 * would pass the width inside the padding. onMeasure measures each child and adds up row heights;
 * without an EXACTLY spec it uses the widest row and the summed heights plus padding. onLayout
 * wraps again from the measured sizes and stores the rows in lines and lineHeights. It then places
 * each child by moving a cursor along its row and dropping by the row's height. Both passes cast
 * each child's params to MarginLayoutParams; inflated children get that type from
 * generateLayoutParams.
 */
package common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Both lists are cleared and rebuilt on every onLayout; nothing else reads them.
     */
    private List<List<View>> lines = new ArrayList<>();
    private List<Integer> lineHeights = new ArrayList<>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int selfWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int selfHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        int lineHeight = 0;
        int lineWidth = 0;
        int totalHeight = 0;
        int totalWidth = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example: inner width 300, current row 200 wide, child 120 wide gives 320 > 300. The
            // finished row is then added to the totals, and the new row starts with this child's
            // size.
            if (lineWidth + childWidth > selfWidth - getPaddingLeft() - getPaddingRight()) {
                totalWidth = Math.max(totalWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineHeight = Math.max(lineHeight, childHeight);
                lineWidth += childWidth;
            }

            // The last row is never closed by a wrap, so it is added here. With no children, both
            // totals stay 0 and only the padding is measured.
            if (i == count - 1) {
                totalWidth = Math.max(lineWidth, totalWidth);
                totalHeight += lineHeight;
            }
        }

        int widthResult = selfWidthMode == MeasureSpec.EXACTLY ? selfWidth : totalWidth + getPaddingLeft() + getPaddingRight();
        int heightResult = selfHeightMode == MeasureSpec.EXACTLY ? selfHeight : totalHeight + getPaddingTop()
                + getPaddingBottom();
        setMeasuredDimension(widthResult, heightResult);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        lines.clear();
        lineHeights.clear();

        // Uses the laid-out width, which matches the measured width from onMeasure.
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<>();
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // 如果已经需要换行
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                // If the first child alone is wider than the space, an empty row of height 0 is
                // stored first; it places nothing and moves nothing.
                lineHeights.add(lineHeight);
                lines.add(lineViews);
                lineWidth = 0;
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineViews = new ArrayList<>();
            }
            // After a wrap, lineWidth was reset to 0, so this line starts the new row with this
            // child's margin-box width, as onMeasure does.
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        // Stores the final row, which no wrap closed.
        lineHeights.add(lineHeight);
        lines.add(lineViews);

        int mLeft = getPaddingLeft();
        int mTop = getPaddingTop();

        int lineNum = lines.size();
        for (int i = 0; i < lineNum; i++) {
            lineViews = lines.get(i);
            lineHeight = lineHeights.get(i);

            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children get no layout call here but were still counted in the row widths
                // above.
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int lc = mLeft + lp.leftMargin;
                int tc = mTop + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                // The cursor moves past the child's right margin, so the next child's left margin
                // adds to it.
                mLeft += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            mLeft = getPaddingLeft();
            // Each row's height is its tallest margin box, so shorter children in the row stay
            // aligned to its top.
            mTop += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
