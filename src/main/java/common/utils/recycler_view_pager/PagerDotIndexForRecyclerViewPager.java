package common.utils.recycler_view_pager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of a RecyclerViewPager; the dot of the page over the pager's centre
 * uses the selected drawable, the others the default one.
 */
public class PagerDotIndexForRecyclerViewPager extends LinearLayout {

    private int defaultDotResId;

    private int selectedDotResId;

    private RecyclerViewPager pager;

    private int pageCount;

    private int selected = 0;

    private final RecyclerView.OnScrollListener scrollListener = PageIndexScrollListener.create(this);

    public PagerDotIndexForRecyclerViewPager(Context context) {
        super(context);
        init();
    }

    public PagerDotIndexForRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setDefaultDotResId(int defaultDotResId) {
        this.defaultDotResId = defaultDotResId;
        updateDots();
    }

    public void setSelectedDotResId(int selectedDotResId) {
        this.selectedDotResId = selectedDotResId;
        updateDots();
    }

    /**
     * Shows pageCount dots and follows the pager's scrolling; a pager bound before is let go.
     */
    public void bindRecyclerViewPager(RecyclerViewPager pager, int pageCount) {
        if (this.pager != null) {
            this.pager.removeOnScrollListener(scrollListener);
        }
        this.pager = pager;
        this.pageCount = pageCount;
        this.selected = 0;
        pager.addOnScrollListener(scrollListener);

        removeAllViews();
        int size = RecyclerViewPagerUtils.dipToPxInt(getContext(), 6);
        int margin = RecyclerViewPagerUtils.dipToPxInt(getContext(), 3);
        for (int i = 0; i < pageCount; i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(new View(getContext()), params);
        }
        handlePageScrolled(this);
    }

    /**
     * Selects the dot of the page holding the centre item. A looping pager's positions run past
     * the page count, so they wrap round.
     */
    static void handlePageScrolled(PagerDotIndexForRecyclerViewPager index) {
        if (index.pager == null || index.pageCount == 0) {
            return;
        }
        int position = index.pager.getCurrentPosition();
        if (position != RecyclerView.NO_POSITION) {
            index.selected = (position / index.pager.getSpan()) % index.pageCount;
        }
        index.updateDots();
    }

    private void updateDots() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(i == selected ? selectedDotResId : defaultDotResId);
        }
    }
}
