/*
 * Feeds a built server response through ChannelRepository.handleChannelListResult and reads back
 * the repository's two caches. It then sends a response with no data and checks that the earlier
 * cache is still there. The helpers build channels with a known id, tag and layout name, and
 * flatten them to strings that can be compared.
 */
package com.bravero.rehu.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravero.rehu.model.Channel;
import com.bravero.rehu.model.ChannelListResult;

import common.utils.model.ModelBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A channel list from the server is cached per tab: rank channels feed the hot tab, category
 * channels the selected tab; a response without a list leaves the cache as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChannelRepositoryCacheTest {

    /**
     * Builds a channel whose layout name comes from its id, so id "r1" gives layout name "name r1"
     * and the flattened form "r1/rank/name r1".
     */
    private static Channel channel(String listId, String tag) {
        Channel channel = new Channel();
        channel.setListid(listId);
        channel.setTag(tag);
        channel.setLayout_name("name " + listId);
        return channel;
    }

    /**
     * Joins id, tag and layout name with slashes, so one list comparison checks all three fields
     * and their order.
     */
    private static List<String> ids(List<Channel> channels) {
        List<String> ids = new ArrayList<>();
        for (Channel channel : channels) {
            ids.add(channel.getListid() + "/" + channel.getTag() + "/" + channel.getLayout_name());
        }
        return ids;
    }

    @Test
    public void storedListIsReadBackPerTabAndKeptOnAnEmptyResponse() {
        ChannelListResult data = new ChannelListResult();
        ChannelListResult.ChannelList list = data.new ChannelList();
        list.setRank(Arrays.asList(channel("r1", "rank"), channel("r2", "rank")));
        list.setCategory(Arrays.asList(channel("c1", "category")));
        data.setList(list);
        ModelBase<ChannelListResult> result = new ModelBase<>();
        result.setErrno(0);
        result.setData(data);

        // Slot 0 records that the first callback ran and slot 1 the second; an array is used
        // because a lambda cannot assign a captured local variable.
        final boolean[] outcome = new boolean[2];
        ChannelRepository repository = ChannelRepository.getInstance();
        ChannelRepository.handleChannelListResult(repository, () -> outcome[0] = true, () -> outcome[1] = true, result);
        assertTrue(outcome[0]);

        assertEquals(Arrays.asList("r1/rank/name r1", "r2/rank/name r2"), ids(repository.getCachedChannels()));
        assertEquals(Arrays.asList("c1/category/name c1"), ids(repository.getSavedChannels()));

        // A fresh ModelBase has no data set; the second callback must run, and the rank cache must
        // still hold both channels from the earlier response.
        ChannelRepository.handleChannelListResult(repository, null, () -> outcome[1] = true, new ModelBase<ChannelListResult>());
        assertTrue(outcome[1]);
        assertEquals(2, repository.getCachedChannels().size());
    }
}
