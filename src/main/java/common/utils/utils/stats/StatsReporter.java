/*
 * Collects stats records as key/JSON pairs and uploads them to the log API. report pushes a pair
 * into one shared subject, and a pipeline wired in the static initializer buffers the pairs on the
 * io scheduler, drops empty buffers, groups each batch into one JSON object with an array per key
 * and passes the string to postLog. send skips the buffer and posts a single pair at once in the
 * same JSON shape.
 */
package common.utils.utils.stats;

import android.support.v4.util.Pair;
import android.util.Log;

import common.utils.BuildInfo;
import common.utils.net.ServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatsReporter {
    /**
     * SerializedSubject lets report be called from several threads at once; PublishSubject keeps
     * no history, so only pairs emitted after the pipeline subscribes reach the buffer.
     */
    private static rx.subjects.Subject<Pair<String, JSONObject>, Pair<String, JSONObject>> subject =
            new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.<Pair<String, JSONObject>>create());

    // Collects entries for up to 15 minutes or 200 items and sends them grouped by key.
    static {
        // A buffer is emitted when 200 pairs arrive or 15 minutes pass, whichever comes first; the
        // timer also fires with no input, which is why empty lists are filtered out. After an
        // error, onErrorResumeNext emits a single null, which postLog ignores.
        subject.observeOn(rx.schedulers.Schedulers.io())
                .buffer(15L, TimeUnit.MINUTES, 200)
                .filter(NonEmptyListFilter.getInstance())
                .map(ListToJsonMapper.getInstance())
                .onErrorResumeNext(rx.Observable.just((Object) null))
                .subscribe(LogSendAction.getInstance(), ErrorPrintAction.getInstance());
    }

    /**
     * Logs the message under the tag QLOG in debug builds, then uploads it through the protocol-1
     * API on the io scheduler; a null message is dropped without any call.
     */
    static void postLog(String message) {
        if (message != null) {
            if (BuildInfo.isDebugMode()) {
                Log.i("QLOG", message);
            }
            ServiceFactory.createApiForProtocol(1).sendLog(message).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(ModelReportAction.getInstance(), ErrorLogAction.getInstance());
        }
    }

    static String buildGroupedJson(List<Pair<String, JSONObject>> pairs) {
        // Groups records by key, keeping arrival order within each key:
        // [(video,a),(imgload,b),(video,c)] gives {video:[a,c], imgload:[b]}. The order of keys
        // follows the HashMap, not the input.
        HashMap<String, List<JSONObject>> group = new HashMap<>();
        for (Pair<String, JSONObject> pair : pairs) {
            if (group.get(pair.first) == null) {
                group.put(pair.first, new ArrayList<JSONObject>());
            }
            group.get(pair.first).add(pair.second);
        }
        JSONObject result = new JSONObject();
        try {
            for (String key : (Set<String>) group.keySet()) {
                List<JSONObject> value = group.get(key);
                result.put(key, toJsonArray(value));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    private static JSONArray toJsonArray(List<JSONObject> list) {
        JSONArray jsonArray = new JSONArray();
        for (JSONObject json : list) {
            jsonArray.put(json);
        }
        return jsonArray;
    }

    /**
     * Wraps one pair as a one-element array under its key, so (imgload,r) becomes {"imgload":[r]},
     * the same shape buildGroupedJson gives a single record.
     */
    private static String buildJson(Pair<String, JSONObject> pair) {
        JSONObject result = new JSONObject();
        try {
            result.put(pair.first, new JSONArray().put(pair.second));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Queues a pair for the next batched upload; a null pair is ignored.
     */
    public static void report(Pair<String, JSONObject> pair) {
        if (pair != null && subject != null) {
            subject.onNext(pair);
        }
    }

    /**
     * Uploads a single pair immediately and bypasses the buffer.
     */
    public static void send(Pair<String, JSONObject> pair) {
        if (pair != null) {
            postLog(buildJson(pair));
        }
    }
}
