/*
 * Builds a video playback stats record under the key "video" for StatsReporter. It combines the
 * caller's playback fields with the network type, cell id, last known location, device id and
 * session id. It returns null when ActivityTracker has no context or when any step throws.
 */
package common.utils.utils.stats;

import android.support.v4.util.Pair;

import com.amap.api.location.AMapLocation;
import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.DeviceUtils;
import com.bravero.base_utilities.NetworkUtils;

import common.utils.hotfix.LocationProvider;

import org.json.JSONObject;

public class VideoStats {

    public static Pair<String, JSONObject> buildVideoPair(
                                String type, String vid, String url, String play_url, int pt, String uuid,
                                long load_time, String resolution, String stream_rate) {
        // No context means no record, so callers must handle a null result.
        if (ActivityTracker.getContext() == null) {
            return null;
        }

        Pair<String, JSONObject> pair = null;
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("vid", vid);
            json.put("url", url);
            json.put("play_url", play_url);
            json.put("pt", pt);
            json.put("uuid", uuid);
            json.put("load_time", load_time);
            json.put("resolution", resolution);
            json.put("stream_rate", stream_rate);
            json.put("net", NetworkUtils.getNetworkType());
            // ssid is added only on wifi, so the key is absent on other networks.
            if (NetworkUtils.isWifi()) {
                json.put("ssid", NetworkUtils.getWifiSsid());
            }
            json.put("cid", NetworkUtils.getCid());
            // Both stay 0.0 when there is no last location, which gives "0.0_0.0".
            float lat = 0.0f;
            float lon = 0.0f;
            AMapLocation location = LocationProvider.getInstance().getLastLocation();
            if(location != null) {
                lat = (float) location.getLatitude();
                lon = (float) location.getLongitude();
            }
            // Latitude and longitude are narrowed to float and joined with an underscore, so 39.9
            // and 116.4 give "39.9_116.4".
            json.put("gps", Float.toString(lat) + "_" + Float.toString(lon));
            json.put("guid", DeviceUtils.getDeviceId2());
            String uid = UserSession.getSid();
            json.put("uid", uid);
            pair = new Pair<>("video", json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return pair;
    }
}
