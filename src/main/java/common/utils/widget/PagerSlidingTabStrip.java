/*
 * Builds one TextView per adapter page inside a LinearLayout and paints the underline, indicator
 * and dividers itself in onDraw. setViewPager must be called first: it stores the pager, registers
 * a PageListener and builds the tabs, and notifyDataSetChanged returns early until it has run.
 * Pager scrolls feed currentPosition and currentOffset and trigger a redraw, while page selection
 * sets selectedPosition and restyles the tabs. The static helpers take the strip as an argument so
 * that the nested listener classes can reach its private state.
 */
package common.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.functions.Action0;

/**
 * A scrolling row of tabs, one per page title of a ViewPager. The selected tab gets its own text
 * colour and size and an indicator line below it that follows the pager while it scrolls; a line
 * across the bottom and dividers between tabs are drawn when their height/colour is not 0.
 * Tapping a tab selects its page and then runs the click action. Text sizes are in sp, tab
 * padding in dp, and line heights in pixels.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroll view's only child, holding the tabs in page order, so a child's index is its page
     * index.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private Action0 clickAction;

    /**
     * currentPosition and currentOffset follow the pager while it scrolls and place the indicator;
     * selectedPosition only chooses the tab styling, so during a swipe the two positions can
     * differ.
     */
    private int currentPosition;
    private float currentOffset;
    private int selectedPosition;

    /**
     * Held in pixels; the constructor and setTabPaddingLeftRight convert it from dp.
     */
    private int tabPaddingLeftRight;
    private int indicatorHeight;
    private int indicatorColor = 0xFF666666;
    private int underlineHeight;
    private int underlineColor = 0x1A000000;
    private int dividerColor;
    private int dividerWidth;
    /**
     * Both text sizes are applied as sp in updateTabStyles.
     */
    private int textSize = 14;
    private int selectedTextSize = 14;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF222222;
    private boolean fullIndicatorWidth = true;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets tabsContainer stretch to fill the viewport when the tabs are narrower than the
        // strip.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the underline, indicator and dividers
        // would never appear.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabPaddingLeftRight = dp(12);
        dividerWidth = dp(1);
    }

    /**
     * The result is cut to an int, so 12dp at density 2.0 gives 24px and 1dp at density 1.5 gives
     * 1px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds the tabs from the pager's adapter and follows its page changes.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // The listener is registered before the tabs are built, so later page events reach a strip
        // that already has its tabs.
        pager.addOnPageChangeListener(PageListener.create(this));
        notifyDataSetChanged();
    }

    /**
     * Runs after a tap on any tab has selected its page.
     */
    public void setClickAction(Action0 clickAction) {
        this.clickAction = clickAction;
    }

    /**
     * Rebuilds the tabs from the adapter's current titles.
     */
    public void notifyDataSetChanged() {
        if (pager == null) {
            return;
        }
        // Old tabs and their click listeners are dropped before a tab is built for every page.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A null page title becomes empty text.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            // Each listener captures its index at build time, so this method must run again
            // whenever the adapter's pages change.
            tab.setOnClickListener(TabClickListener.create(this, i));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Both positions are reset to the pager's current item with zero offset, so the indicator
        // and the styling start on the same tab.
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentOffset = 0f;
        updateTabStyles();
    }

    static void onTabClick(PagerSlidingTabStrip strip, int position) {
        // The page change is requested before clickAction runs, so the action sees the pager
        // already moving to the tapped page.
        if (strip.pager != null) {
            strip.pager.setCurrentItem(position);
        }
        if (strip.clickAction != null) {
            strip.clickAction.call();
        }
    }

    static void onPageScrolled(PagerSlidingTabStrip strip, int position, float offset) {
        strip.currentPosition = position;
        strip.currentOffset = offset;
        View tab = strip.tabsContainer.getChildAt(position);
        if (tab != null) {
            // The scroll follows the same fraction of the tab as the pager: at offset 0.5 on a
            // 200px-wide tab, 100px is added.
            strip.scrollToChild(tab, (int) (tab.getWidth() * offset));
        }
        strip.invalidate();
    }

    static void onPageSelected(PagerSlidingTabStrip strip, int position) {
        strip.selectedPosition = position;
        strip.updateTabStyles();
    }

    private void scrollToChild(View tab, int extra) {
        // Centres the tab, shifted by extra. For a tab with left 300 and width 100 in a strip 500
        // wide, the target is 300 - (500 - 100) / 2 = 100. A negative target is clamped to 0, and
        // HorizontalScrollView limits the far end itself.
        int target = tab.getLeft() + extra - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            // Padding is reapplied on every restyle so a new padding value reaches tabs that
            // already exist.
            tab.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : textSize);
            tab.setTextColor(selected ? selectedTextColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // With no tabs there is nothing to place the indicator under, so nothing is drawn.
        if (count == 0) {
            return;
        }
        int height = getHeight();
        if (underlineHeight > 0) {
            paint.setColor(underlineColor);
            // The canvas is in content coordinates, so the underline spans the whole tab row and
            // scrolls with it.
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        }
        if (indicatorHeight > 0) {
            float[] bounds = indicatorBounds(currentPosition);
            // Moves both edges toward the next tab by the scroll fraction. With the current tab at
            // 0..100, the next at 100..260 and offset 0.25, the indicator spans 25..140. The last
            // tab has no next tab, so it is not interpolated.
            if (currentOffset > 0f && currentPosition < count - 1) {
                float[] next = indicatorBounds(currentPosition + 1);
                bounds[0] += (next[0] - bounds[0]) * currentOffset;
                bounds[1] += (next[1] - bounds[1]) * currentOffset;
            }
            paint.setColor(indicatorColor);
            canvas.drawRect(bounds[0], height - indicatorHeight, bounds[1], height, paint);
        }
        if (dividerColor != 0) {
            paint.setColor(dividerColor);
            // Dividers sit on the right edge of every tab except the last and cover the middle
            // half of the height.
            for (int i = 0; i < count - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawRect(tab.getRight(), height / 4f, tab.getRight() + dividerWidth, height * 3 / 4f, paint);
            }
        }
    }

    /**
     * The indicator spans the whole tab, or only its text when fullIndicatorWidth is off.
     */
    private float[] indicatorBounds(int position) {
        TextView tab = (TextView) tabsContainer.getChildAt(position);
        // A position with no tab gives zero-width bounds instead of failing.
        if (tab == null) {
            return new float[]{0f, 0f};
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        if (!fullIndicatorWidth) {
            // Removing the side padding makes the indicator hug the text.
            left += tab.getPaddingLeft();
            right -= tab.getPaddingRight();
        }
        return new float[]{left, right};
    }

    /**
     * Takes dp, unlike the line heights below, which are in pixels.
     */
    public void setTabPaddingLeftRight(int paddingDp) {
        tabPaddingLeftRight = dp(paddingDp);
        updateTabStyles();
    }

    public void setIndicatorHeight(int heightPx) {
        indicatorHeight = heightPx;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int heightPx) {
        underlineHeight = heightPx;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setTextSize(int sizeSp) {
        textSize = sizeSp;
        updateTabStyles();
    }

    public void setSelectedTabTextSize(int sizeSp) {
        selectedTextSize = sizeSp;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    public void setSelectedTabTextColor(int color) {
        selectedTextColor = color;
        updateTabStyles();
    }

    public void setFullIndicatorWidth(boolean fullIndicatorWidth) {
        this.fullIndicatorWidth = fullIndicatorWidth;
        invalidate();
    }

    /**
     * Selects the tapped tab's page.
     */
    static final class TabClickListener implements View.OnClickListener {
        private final PagerSlidingTabStrip strip;
        private final int position;

        private TabClickListener(PagerSlidingTabStrip strip, int position) {
            this.strip = strip;
            this.position = position;
        }

        static View.OnClickListener create(PagerSlidingTabStrip strip, int position) {
            return new TabClickListener(strip, position);
        }

        @Override
        public void onClick(View v) {
            PagerSlidingTabStrip.onTabClick(strip, position);
        }
    }

    /**
     * Moves the indicator with the pager and restyles the tabs when a page is selected.
     */
    static final class PageListener implements ViewPager.OnPageChangeListener {
        private final PagerSlidingTabStrip strip;

        private PageListener(PagerSlidingTabStrip strip) {
            this.strip = strip;
        }

        static ViewPager.OnPageChangeListener create(PagerSlidingTabStrip strip) {
            return new PageListener(strip);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            PagerSlidingTabStrip.onPageScrolled(strip, position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            PagerSlidingTabStrip.onPageSelected(strip, position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
