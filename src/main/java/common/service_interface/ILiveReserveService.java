package common.service_interface;

import com.bravero.annotation.RouterExport;

import e.e_2;

/**
 * Reserving and cancelling a reservation both take the news id of the live item.
 */
@RouterExport
public interface ILiveReserveService {

    e_2<Boolean> reserveLive(String newsId);

    e_2<Boolean> unReserveLive(String newsId);

    interface LiveReserveListener{

    }

    void registerNotify(LiveReserveListener listener);

    void unregisterNotify(LiveReserveListener listener);

}
