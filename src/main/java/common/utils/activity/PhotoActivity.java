package common.utils.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravero.common.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import common.utils.utils.CommonUtils;
import common.utils.widget.MyLoadingView;
import common.utils.widget.base.BaseToolbarActivity;
import rx.functions.Action0;

import java.util.ArrayList;

/**
 * Full-screen photo viewer: pages through the image URLs given in EXTRA_URLS, starting at
 * EXTRA_INDEX. Each page shows a loading animation until its photo has been downloaded; the
 * toolbar's save item saves the current photo to the gallery, and navigation closes the screen.
 */
public class PhotoActivity extends BaseToolbarActivity {

    /**
     * ArrayList of image URLs to show.
     */
    public static final String EXTRA_URLS = "photo_urls";
    /**
     * Position of the first photo shown.
     */
    public static final String EXTRA_INDEX = "photo_index";

    private static final int MENU_SAVE = 1;

    private final ArrayList<String> urls = new ArrayList<>();
    private final ArrayList<MyLoadingView> loadingViews = new ArrayList<>();
    private ViewPager pager;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_photo);
        ArrayList<String> given = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (given != null) {
            urls.addAll(given);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(PhotoNavClickListener.create(this));
        toolbar.getMenu().add(0, MENU_SAVE, 0, R.string.photo_save);
        toolbar.setOnMenuItemClickListener(PhotoMenuItemClickListener.create(this));

        pager = (ViewPager) findViewById(R.id.photo_pager);
        for (int i = 0; i < urls.size(); i++) {
            loadingViews.add(null);
        }
        pager.setAdapter(new PhotoAdapter());
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0));
    }

    /**
     * Hides the loading animation of the page at index once its photo has arrived or failed.
     */
    final void downloadFinished(int index) {
        if (index >= 0 && index < loadingViews.size() && loadingViews.get(index) != null) {
            loadingViews.get(index).setVisibility(View.GONE);
        }
    }

    final boolean component_onMenuItemClick(MenuItem item) {
        if (item.getItemId() == MENU_SAVE && !urls.isEmpty()) {
            CommonUtils.loadImage(this, urls.get(pager.getCurrentItem()));
            return true;
        }
        return false;
    }

    final void component_onNavClick(View view) {
        finish();
    }

    /**
     * One page per URL: the photo fitted to the screen, with a loading animation over it.
     */
    private final class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(imageView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            MyLoadingView loadingView = new MyLoadingView(container.getContext());
            page.addView(loadingView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
            loadingViews.set(position, loadingView);
            container.addView(page);
            Glide.with(PhotoActivity.this).load(urls.get(position))
                    .into(new PhotoTarget(imageView, PhotoCallback.create(PhotoActivity.this, position)));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            loadingViews.set(position, null);
            container.removeView((View) object);
        }
    }

    /**
     * Shows the photo in its view and runs the callback when the download ends either way.
     */
    static final class PhotoTarget extends GlideDrawableImageViewTarget {
        private final Action0 finished;

        PhotoTarget(ImageView view, Action0 finished) {
            super(view);
            this.finished = finished;
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
            super.onResourceReady(resource, animation);
            finished.call();
        }

        @Override
        public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            finished.call();
        }
    }
}
