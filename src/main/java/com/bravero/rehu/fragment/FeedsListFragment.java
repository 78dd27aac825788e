/*
 * Stream page whose presenter is configured from its fragment arguments. The arguments choose a
 * search or channel data source, a profile header or rank tips provider, and an append or group
 * merge strategy. A repeated visible hint while already visible refreshes the stream.
 */
package com.bravero.rehu.fragment;

import com.bravero.hotvideo.R;
import com.bravero.info_stream_architecture.contract.InfoStreamPresenter;
import com.bravero.info_stream_architecture.contract.InfoStreamView;
import com.bravero.info_stream_architecture.merge.AppendStrategy;
import com.bravero.info_stream_architecture.merge.GroupMergeStrategy;
import com.bravero.info_stream_architecture.presenter.ViewObjectProvider;
import com.bravero.rehu.stream.NewsStreamList;
import com.bravero.rehu.info_stream.ChannelDataSource;
import com.bravero.rehu.stream.source.SearchDataSource;
import com.bravero.rehu.feed_header.ProfileHeaderDataSource;
import com.bravero.rehu.feed_header.TipsBottomSource;
import com.bravero.rehu.model.Channel;

import common.utils.stream.BaseStreamFragment;

public class FeedsListFragment extends BaseStreamFragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes only when the page is already visible and is told so again, as when its tab is
        // tapped again; the first hint that makes it visible does not refresh.
        if (isVisibleNow()
                && isVisibleToUser
                && getPresenter() != null) {
            getPresenter().refresh(true);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public InfoStreamPresenter createPresenter(InfoStreamView view) {
        getRecyclerViewWrapper().setFooterFullText(getString(R.string.no_more_video));
        Channel channel = null;
        String sourceId = "";
        String tag = "";
        boolean isShowAvatar = true;
        boolean isProfile = false;
        boolean isSearch = false;
        // Without an arguments bundle the defaults hold, including a null channel. With a bundle
        // that lacks is_show_avatar, getBoolean gives false, not the true default.
        if (getArguments() != null) {
            channel = getArguments().getParcelable("channel");
            isProfile = getArguments().getBoolean("is_profile");
            isSearch = getArguments().getBoolean("is_search");
            sourceId = getArguments().getString("source_id", "");
            tag = getArguments().getString("tag", "");
            isShowAvatar = getArguments().getBoolean("is_show_avatar");
        }
        ViewObjectProvider provider = null;
        // A profile page always gets the profile header, even for a rank channel; otherwise only a
        // channel tagged rank gets TipsBottomSource, and every other page has none.
        if (isProfile) {
            provider = new ProfileHeaderDataSource(view.getContext(), sourceId);
        } else if (channel != null && "rank".equals(channel.getTag())) {
            provider = new TipsBottomSource();
        }
        // Search pages ignore the channel for data, but the channel still picks the strategy: rank
        // appends new items, any other channel or none uses group merging.
        NewsStreamList newsStreamList = new NewsStreamList(view,
                isSearch ? new SearchDataSource("", tag, sourceId, isShowAvatar)
                        : new ChannelDataSource(channel),
                provider,
                (channel != null && "rank".equals(channel.getTag())) ? new AppendStrategy() : new GroupMergeStrategy()
        );
        return newsStreamList;
    }
}
