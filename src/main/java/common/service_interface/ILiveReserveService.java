/*
 * Declares reserving and cancelling a live item by news id, each emitting a Boolean, plus a
 * register and unregister pair for a listener.
 */
package common.service_interface;

import com.bravero.annotation.RouterExport;

import rx.Observable;

@RouterExport
public interface ILiveReserveService {

    Observable<Boolean> reserveLive(String newsId);

    Observable<Boolean> unReserveLive(String newsId);

    interface LiveReserveListener{

    }

    void registerNotify(LiveReserveListener listener);

    void unregisterNotify(LiveReserveListener listener);

}
