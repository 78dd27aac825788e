package common.service_interface;

import com.bravero.annotation.RouterExport;

import e.e_2;

@RouterExport
public interface INewsLikeService {
    /**
     * Feedback and report share the id and type pair; only feedback also carries s_log.
     */
    e_2<Boolean> feedback(String id, String type, String s_log);

    e_2<Boolean> report(String id, String type, String content);

    e_2<String> getNewsAustere(String newsId);

    interface NewsLikeListener{

    }

    void registerNotify(NewsLikeListener listener);

    void unregisterNotify(NewsLikeListener listener);
}
