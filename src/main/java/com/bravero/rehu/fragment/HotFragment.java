/*
 * Overrides the three hooks of AbstractFeedsFragment to supply the repository's cached channel
 * list, the fragment_home_hot layout and the "rank" channel tag.
 */
package com.bravero.rehu.fragment;

import com.bravero.hotvideo.R;
import com.bravero.rehu.data.ChannelRepository;
import com.bravero.rehu.model.Channel;

import java.util.List;

public class HotFragment extends AbstractFeedsFragment {
    @Override
    public List<Channel> getChannels() {
        return ChannelRepository.getInstance().getCachedChannels();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_home_hot;
    }

    @Override
    public String getChannelTag() {
        return "rank";
    }
}
