/*
 * Declares news feedback and report calls, each emitting a Boolean, a String lookup by news id,
 * and a register and unregister pair for listeners.
 */
package common.service_interface;

import com.bravero.annotation.RouterExport;

import rx.Observable;

@RouterExport
public interface INewsLikeService {
    Observable<Boolean> feedback(String id, String type, String s_log);

    Observable<Boolean> report(String id, String type, String content);

    Observable<String> getNewsAustere(String newsId);

    interface NewsLikeListener{

    }

    void registerNotify(NewsLikeListener listener);

    void unregisterNotify(NewsLikeListener listener);
}
