/*
 * Hosts a tab strip over a view pager with one FeedsListFragment page per channel; subclasses
 * supply the channels, the layout and the channel tag. The fragment registers with the event bus
 * and the preferences listener when its view is created and unregisters when the view is
 * destroyed. A preference change or a successful channel reload rebuilds every page from
 * getChannels(). A ChannelHolder event with a matching tag selects that channel's page, and
 * visibility hints are passed on to the current page.
 */
package com.bravero.rehu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.base_utilities.ScreenUtils;
import com.bravero.hotvideo.R;
import com.bravero.rehu.activity.FeedsSearchActivity;
import com.bravero.rehu.holders.Holders;
import com.bravero.rehu.data.ChannelRepository;
import com.bravero.rehu.model.Channel;

import common.utils.base.BaseFragment;
import common.utils.prefs.AppPreferences;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.plain.PlainEvents;
import common.utils.utils.CommonUtils;
import common.utils.widget.PagerSlidingTabStrip;
import common.utils.widget.viewpager.CustomViewPager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.grandcentrix.tray.core.OnTrayPreferenceChangeListener;
import net.grandcentrix.tray.core.TrayItem;

public abstract class AbstractFeedsFragment extends BaseFragment implements CustomViewPager.OnPageChangeListener, OnTrayPreferenceChangeListener {
    private View layoutLoading;
    private View layoutError;
    private HomeFragmentPagerAdapter adapter;
    private CustomViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    public AbstractFeedsFragment() {
    }

    /**
     * Called again on each rebuild and check; null or an empty list leaves the pager with no
     * pages.
     */
    public abstract List<Channel> getChannels();

    /**
     * Compared with equals against an event's channel tag, so it must not return null once the
     * pager exists.
     */
    public abstract String getChannelTag();

    /**
     * The inflated layout must contain tabStrip, viewPager, iv_search, loading_layout and
     * error_layout, since each lookup result is used without a null check.
     */
    public abstract int getLayout();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.refresh(isVisibleToUser);
    }

    /**
     * getItem returns the fragment held in the adapter's list for the current position, or null
     * when there are no pages, hence the null check.
     */
    private void refresh(boolean isVisibleToUser) {
        if (viewPager != null) {
            Fragment currentPageFragment = ((FragmentStatePagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
            if (currentPageFragment != null) {
                currentPageFragment.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QEventBus.getEventBus().register(this);
        AppPreferences.getInstance().registerListener(this);
        View root = inflater.inflate(getLayout(), null);
        tabStrip = (PagerSlidingTabStrip) root.findViewById(R.id.tabStrip);
        viewPager = (CustomViewPager) root.findViewById(R.id.viewPager);

        root.findViewById(R.id.iv_search).setOnClickListener(v -> FeedsSearchActivity.start(getContext()));

        layoutLoading = root.findViewById(R.id.loading_layout);
        layoutError = root.findViewById(R.id.error_layout);
        // Tapping the error view retries: it shows loading, reloads channels, then on success
        // rebuilds the pages and hides both views, or on failure shows the error view again.
        layoutError.setOnClickListener(v -> {
            layoutLoading.setVisibility(View.VISIBLE);
            layoutError.setVisibility(View.GONE);
            ChannelRepository.getInstance().loadChannels(() -> {
                refresh();
                layoutLoading.setVisibility(View.GONE);
                layoutError.setVisibility(View.GONE);
            }, () -> {
                layoutLoading.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
            });
        });
        // Only the error view is set here; the loading view keeps whatever visibility the layout
        // gives it.
        if (getChannels() == null || getChannels().size() < 1) {
            layoutError.setVisibility(View.VISIBLE);
        } else {
            layoutError.setVisibility(View.GONE);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTabStrip();
        initViewPager();
    }

    private void initTabStrip() {
        tabStrip.setTabPaddingLeftRight(5);
        // One channel gets a zero-height indicator, so a lone tab shows no underline; null, empty
        // or several channels get 2dp converted to pixels.
        tabStrip.setIndicatorHeight(getChannels() != null && getChannels().size() == 1 ? 0 : ScreenUtils.dipToPxInt(2.0F));
        tabStrip.setTextSize(16);
        tabStrip.setSelectedTabTextSize(16);
        tabStrip.setTextColor(ContextCompat.getColor(getContext(), R.color.cr12));
        tabStrip.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.cr2));
        tabStrip.setSelectedTabTextColor(ContextCompat.getColor(getContext(), R.color.cr12));
        tabStrip.setUnderlineHeight(0);
        tabStrip.setDividerColor(0);
        tabStrip.setFullIndicatorWidth(false);
    }

    private void initViewPager() {
        // The child fragment manager makes each page fragment a child of this fragment.
        adapter = new HomeFragmentPagerAdapter(getChildFragmentManager());
        adapter.setData(getChannels());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        tabStrip.setViewPager(viewPager);
        // Tapping a tab re-sends a visible hint to the current page, which FeedsListFragment can
        // turn into a stream refresh.
        tabStrip.setClickAction(() -> refresh(true));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        QEventBus.getEventBus().post(new PlainEvents.PlainEventMarker());
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onDestroyView() {
        // Mirrors the two registrations in onCreateView, so each created view is registered once
        // and released once.
        QEventBus.getEventBus().unregister(this);
        AppPreferences.getInstance().unregisterListener(this);
        super.onDestroyView();
    }

    @Override
    public void onTrayPreferenceChanged(Collection<TrayItem> items) {
        // Any preference change rebuilds all pages, whichever item changed.
        refresh();
    }

    private void refresh() {
        // Guards against a preference change or reload arriving before onViewCreated has built the
        // adapter.
        if (adapter != null && tabStrip != null) {
            adapter.setData(getChannels());
            adapter.notifyDataSetChanged();
            tabStrip.setIndicatorHeight(getChannels() != null && getChannels().size() == 1 ? 0 : ScreenUtils.dipToPxInt(2.0F));
            tabStrip.notifyDataSetChanged();
        }
    }

    /**
     * Keeps prebuilt page fragments and their titles in two parallel lists, one index per channel.
     */
    private static class HomeFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragmentList = new ArrayList<>();
        private List<String> fragmentTitleList = new ArrayList<>();

        HomeFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each call replaces every page with a new FeedsListFragment; a null or empty list leaves
         * getCount at 0.
         */
        void setData(List<Channel> channelList) {
            clearData();
            if (!CommonUtils.isListEmpty(channelList)) {
                for (Channel channel : channelList) {
                    fragmentList.add(getChannelFragment(channel));
                    fragmentTitleList.add(channel.getLayout_name());
                }
            }
        }

        private void clearData() {
            fragmentList.clear();
            fragmentTitleList.clear();
        }

        /**
         * These arguments are the keys FeedsListFragment reads: not profile and not search, so the
         * page streams this channel through ChannelDataSource.
         */
        private Fragment getChannelFragment(Channel channel) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("channel", channel);
            bundle.putBoolean("is_profile", false);
            bundle.putBoolean("is_search", false);
            bundle.putString("source_id", "");
            bundle.putString("tag", "");
            bundle.putBoolean("is_show_avatar", true);

            Fragment fragment = new FeedsListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            if (getCount() == 0) {
                return null;
            }
            return fragmentList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop every page on notifyDataSetChanged, which setData
            // needs because it replaces all fragments.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitleList.get(position);
        }
    }

    /**
     * Selects the first page whose channel list id equals the event's; with list ids A, B, C and
     * an event for B the pager moves to index 1. Events arriving before the view exists, for
     * another tag, or with no match change nothing.
     */
    public void onEventMainThread(Holders.ChannelHolder event) {
        if (event == null || viewPager == null) {
            return;
        }
        if (!getChannelTag().equals(event.channel.getTag())) {
            return;
        }
        if (getChannels() != null && getChannels().size() >= 1) {
            for (int i = 0; i < getChannels().size(); i++) {
                if (getChannels().get(i).getListid().equals(event.channel.getListid())) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }
}
