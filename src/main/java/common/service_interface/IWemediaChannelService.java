/*
 * Declares fetching a channel by id, optionally with its news, as an untyped Observable, plus
 * subscribe and unsubscribe calls emitting Booleans and a register and unregister pair for
 * subscription listeners.
 */
package common.service_interface;

import com.bravero.annotation.RouterExport;

import rx.Observable;

@RouterExport
public interface IWemediaChannelService {

    Observable<Object> getWemediaChannel(String channelId, boolean withNews);

    interface WemediaChannelListener{

    }

    void registerSubscribeListener(WemediaChannelListener listener);

    void unregisterSubscribeListener(WemediaChannelListener listener);

    Observable<Boolean> subscribeChannel(String channelId);

    Observable<Boolean> unSubscribeChannel(String channelId);
}
