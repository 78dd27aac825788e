package common.service_interface;

import com.bravero.annotation.RouterExport;

import e.e_2;

@RouterExport
public interface IWemediaChannelService {

    e_2<Object> getWemediaChannel(String channelId, boolean withNews);

    interface WemediaChannelListener{

    }

    void registerSubscribeListener(WemediaChannelListener listener);

    void unregisterSubscribeListener(WemediaChannelListener listener);

    /**
     * Subscribe and unsubscribe take the same channel id that getWemediaChannel uses.
     */
    e_2<Boolean> subscribeChannel(String channelId);

    e_2<Boolean> unSubscribeChannel(String channelId);
}
