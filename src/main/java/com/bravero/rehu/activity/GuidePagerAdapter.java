/*
 * Builds one inflated guide page per position for GuideActivity's ViewPager. Each page's button
 * carries its position as a tag, and handleNextClick reads that tag to either advance the
 * activity's pager or call finishGuide.
 */
package com.bravero.rehu.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bravero.hotvideo.R;

/**
 * The guide's pages. Each page's button moves to the next page; on the last page it says
 * "enter" and ends the guide.
 */
final class GuidePagerAdapter extends PagerAdapter {
    private final GuideActivity activity;
    private final int pageCount;

    GuidePagerAdapter(GuideActivity activity, int pageCount) {
        this.activity = activity;
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_guide_page, container, false);
        Button next = (Button) page.findViewById(R.id.btn_guide_next);
        next.setText(isLastPage(position) ? R.string.rehu_guide_enter : R.string.rehu_guide_next);
        // The tag lets handleNextClick tell which page the button was pressed on; it must stay an
        // Integer, since handleNextClick casts it to one.
        next.setTag(position);
        next.setOnClickListener(GuideNextClickListener.create(this));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    boolean isLastPage(int position) {
        // With pageCount 3, positions 0 and 1 show next and position 2 ends the guide; >= also
        // counts any position past the end as the last page.
        return position >= pageCount - 1;
    }

    /**
     * The button's tag holds its page position.
     */
    static void handleNextClick(GuidePagerAdapter adapter, View v) {
        int position = (Integer) v.getTag();
        if (adapter.isLastPage(position)) {
            adapter.activity.finishGuide();
        } else {
            adapter.activity.viewPager.setCurrentItem(position + 1, true);
        }
    }
}
