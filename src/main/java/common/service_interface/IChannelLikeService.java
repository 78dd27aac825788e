/*
 * Declares the channel reaction contract: like, unlike, dislike and undislike each take a channel
 * id and emit a Boolean, the status query emits an Integer, and listeners register and unregister
 * in pairs.
 */
package common.service_interface;

import com.bravero.annotation.RouterExport;

import rx.Observable;

@RouterExport
public interface IChannelLikeService {

    Observable<Boolean> like(String id);

    Observable<Boolean> unlike(String id);

    Observable<Boolean> dislike(String id);

    Observable<Boolean> undislike(String id);

    Observable<Integer> getChannelLikeStatus(String id);

    interface ChannelLikeListener{

    }

    void registerNotify(ChannelLikeListener listener);

    void unregisterNotify(ChannelLikeListener listener);

}
