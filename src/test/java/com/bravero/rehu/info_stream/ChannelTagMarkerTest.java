/*
 * Runs ChannelTagMarker's function for a ChannelDataSource over two fresh items and checks the
 * page it returns, once with the partner tag and once with the rank tag.
 */
package com.bravero.rehu.info_stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.rehu.model.Channel;

import common.utils.model.RefactorNewsItemModel;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * A channel page's items carry the channel's tag (rank rows show their place by it), and only
 * "partner" channels hide the source avatars.
 */
public class ChannelTagMarkerTest {

    @Test
    public void itemsTakeTheChannelTagAndPartnerHidesAvatars() {
        assertEquals(Arrays.asList(false, false), avatarsShown("partner"));
        assertEquals(Arrays.asList(true, true), avatarsShown("rank"));
    }

    private static List<Boolean> avatarsShown(String tag) {
        Channel channel = new Channel();
        channel.setTag(tag);
        List<RefactorNewsItemModel> items = Arrays.asList(new RefactorNewsItemModel(), new RefactorNewsItemModel());
        // The call returns a pair: first the item count, and second a data list that must hold the
        // very same list object, checked with ==, not a copy.
        Pair<Integer, InfoStreamDataList> page = (Pair<Integer, InfoStreamDataList>)
                ChannelTagMarker.create(new ChannelDataSource(channel)).call(items);
        assertEquals(2, page.first.intValue());
        assertTrue(page.second.getData() == items);
        for (RefactorNewsItemModel item : items) {
            assertEquals(tag, item.getChannelTag());
        }
        // Each item's avatar flag is read after the call, since the marker sets it on the items in
        // place.
        return Arrays.asList(items.get(0).isShowAvatar(), items.get(1).isShowAvatar());
    }
}
