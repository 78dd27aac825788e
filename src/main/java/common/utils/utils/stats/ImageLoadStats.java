/*
 * Builds an image-load stats record under the key "imgload" for StatsReporter, holding the URL,
 * size, duration and details of the current network. The pair is returned for the caller to pass
 * on to StatsReporter.report or send.
 */
package common.utils.utils.stats;

import android.support.v4.util.Pair;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageLoadStats {

    public static Pair<String, JSONObject> buildImageLoad(String url, long size, long interval) {
        ActivityTracker.getContext();

        JSONObject json = new JSONObject();
        Pair<String, JSONObject> pair = null;
        try {
            // Whole seconds: integer division drops the milliseconds, so 12345 ms gives 12.
            json.put("t", System.currentTimeMillis()/1000);
            json.put("u", url);
            json.put("s", size);
            // On a mobile network the IP and the network info come from the mobile getters;
            // otherwise they come from the wifi getters.
            String ip = NetworkUtils.isMobileNetwork()?NetworkUtils.getMobileIp():NetworkUtils.getWifiIp();
            json.put("ip", ip);
            json.put("n", NetworkUtils.isMobileNetwork()?"mobile":"wifi");
            String ssid = NetworkUtils.isMobileNetwork()?NetworkUtils.getMobileNetworkInfo():NetworkUtils.getWifiSsid();
            json.put("n_i", ssid);
            json.put("d", interval);
            pair = new Pair<>("imgload", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null if any put threw JSONException; StatsReporter.report and send both ignore a null
        // pair.
        return pair;
    }
}
