package common.service_interface;

import com.bravero.annotation.RouterExport;

import e.e_2;

/**
 * Each like or dislike call has a matching undo call that takes the same channel id.
 */
@RouterExport
public interface IChannelLikeService {

    e_2<Boolean> like(String id);

    e_2<Boolean> unlike(String id);

    e_2<Boolean> dislike(String id);

    e_2<Boolean> undislike(String id);

    e_2<Integer> getChannelLikeStatus(String id);

    interface ChannelLikeListener{

    }

    void registerNotify(ChannelLikeListener listener);

    void unregisterNotify(ChannelLikeListener listener);

}
