/*
 * Overrides the three hooks of AbstractFeedsFragment to supply the repository's saved channel
 * list, the fragment_home layout and the "category" channel tag.
 */
package com.bravero.rehu.fragment;

import com.bravero.hotvideo.R;
import com.bravero.rehu.data.ChannelRepository;
import com.bravero.rehu.model.Channel;

import java.util.List;

public class SelectedFragment extends AbstractFeedsFragment {
    @Override
    public List<Channel> getChannels() {
        return ChannelRepository.getInstance().getSavedChannels();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public String getChannelTag() {
        return "category";
    }
}
