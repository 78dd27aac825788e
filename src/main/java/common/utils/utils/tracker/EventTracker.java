/*
 * Sends analytics events to HitLogger, and counts a few of them through QHStatAgent as well.
 * recordEvent and recordJsonEvent both copy the event to the debug file log through logEvent
 * before sending it, while recordEventField sends without that copy. buildBaseParams parses the
 * caller's JSON string and adds login_id, so events built from it carry the current user. The
 * report* helpers fix the event name and print any caught exception instead of throwing it.
 */
package common.utils.utils.tracker;

import android.text.TextUtils;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.DeviceUtils;
import com.bravero.base_utilities.HexEncoder;
import com.bravero.hitlog.HitLogger;
import com.qihoo.sdk.report.QHStatAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import common.utils.BuildInfo;

public class EventTracker {

    /**
     * eventField is parsed twice, once for the debug log and once for the parameters that are
     * sent; both copies get login_id.
     */
    public static void recordEvent(String event, String eventField) {
        logEvent(event, eventField);
        HitLogger.logEvent(event, buildBaseParams(eventField));
    }

    /**
     * A null jsonParams is logged as an empty field but passed to HitLogger as null; login_id is
     * added only to the logged copy, not to jsonParams.
     */
    public static void recordJsonEvent(String event, JSONObject jsonParams) {
        logEvent(event, null == jsonParams ? "" : jsonParams.toString());
        HitLogger.logEvent(event, jsonParams);
    }

    private static void logEvent(String event, String eventField) {
        if (BuildInfo.isDebugMode()) {
            // The logged entry is the event name in brackets, a newline, then the parameters with
            // login_id, for example "[view]" followed by the JSON; LogAction adds one more
            // newline.
            String log = "[" + event + "]" + "\n" + buildBaseParams(eventField);
            FileLogger.getInstance().log(log);
        }
    }

    public static void recordEventField(String event, String eventField, String fieldValue) {
        // Starts from login_id alone and adds a single named field; this path writes nothing to
        // the debug file log.
        JSONObject field = buildBaseParams("");
        try {
            field.put(eventField, fieldValue);
            HitLogger.logEvent(event, field);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static JSONObject buildBaseParams(String eventField) {
        // If put fails, the error is printed and the parsed object is returned without login_id.
        JSONObject json = HitLogger.parseJsonOrEmpty(eventField);
        try {
            json.put("login_id", getLoginId());
        } catch (JSONException  e) {
            e.printStackTrace();
        }
        return json;
    }

    public static String getLoginId(){
        if (UserSession.isLoggedOut()) {
            // Logged-out users are reported with the literal string "null", not a JSON null.
            return "null";
        }

        return UserSession.getCurrentUser().getUid();
    }

    public static void reportNewsView(String eventField) {
        // The QHStatAgent count is sent outside the try, so it is made even if recording fails;
        // the HitLogger event name here is "click".
        QHStatAgent.onEvent(ActivityTracker.getContext(), "news_view");
        try {
            recordEvent("click", eventField);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportView(String eventField) {
        try {
            recordEvent("view", eventField);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportAdView(String eventField) {
        try {
            recordEvent("ad_view", eventField);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportAdClick(String eventField) {
        // Counts the same "news_view" event in QHStatAgent that reportNewsView uses.
        QHStatAgent.onEvent(ActivityTracker.getContext(), "news_view");
        try {
            recordEvent("ad_click", eventField);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportH5AdView(String eventField, String adviewListJson) {
        // No login_id is added to param, so the sent event holds eventField's keys plus link_list,
        // which is stored as a string.
        JSONObject param = HitLogger.parseJsonOrEmpty(eventField);
        try {
            param.put("link_list", adviewListJson);
            recordJsonEvent("h5_ad_view", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportShare(String videoId, String shareType, int from) {
        // The base parameters come from parsing videoId as an eventField, then gain share_type and
        // the int entrance.
        JSONObject param = buildBaseParams(videoId);
        try {
            param.put("share_type", shareType);
            param.put("entrance", from);
            recordJsonEvent("share", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报视频可观看序列
     *
     * @param streamVbt  视频的 vbt
     * @param gid        视频的 gid
     * @param playSequence   视频可观看序列，每个 String[] 按两两成对拼成 "起_止"，
     *                       长度为奇数时最后一个单独上报
     * @param userActs   用户操作事件
     */
    public static void reportVideoSequence(String streamVbt, String gid, List<String[]> playSequence, List<String> userActs) {
        // A null or empty sequence sends nothing.
        if (null == playSequence || playSequence.size() == 0) {
            return;
        }
        List<String> sequence = new ArrayList<String>();
        for (int j = 0; j < playSequence.size(); j++) {
            String[] playS = playSequence.get(j);
            // Each array is read in pairs: {"0","5","9","12","20"} gives "0_5" and "9_12", then
            // "20" alone because the length is odd.
            for (int i = 0; i < playS.length/2; i++) {
                String before = playS[2*i];
                String after  = playS[2*i+1];
                sequence.add(before + "_" + after);
            }
            if (playS.length % 2 == 1) {
                String end = playS[playS.length - 1];
                sequence.add(end);
            }
        }

        JSONObject param = buildBaseParams("");
        try {
            param.put("stream_vbt", TextUtils.isEmpty(streamVbt) ? "" : HexEncoder.encode(streamVbt));
            // List.toString gives the bracketed, comma-separated form, for example "[0_5, 9_12,
            // 20]", which is sent as one string.
            param.put("play_seq", sequence.toString());
            param.put("gid", gid);
            JSONObject recInfo = new JSONObject();
            // The current time in milliseconds is multiplied by 1000 and joined to the device id,
            // so 1234 ms gives "1234000_" followed by the id.
            String pvid = System.currentTimeMillis() * 1000 + "_" + DeviceUtils.getDeviceId2();
            recInfo.put("pvid", pvid);
            param.put("rec_info", recInfo);
            param.put("user_act", userActs);
            // Repeats the login id that buildBaseParams already stored under login_id.
            param.put("user_id", getLoginId());
            recordJsonEvent("video_seq", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
