package common.utils.net;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ConfigBase;
import com.bravero.base_utilities.DeviceUtils;
import com.bravero.base_utilities.NetworkUtils;

import common.utils.BuildInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * One server the app talks to. ServiceFactory builds a Retrofit for it from its base url, adds
 * getDefaultParams to every request's query, then the query parameters of signParams (computed
 * over the request that already carries the defaults), and the endpoint's own interceptor from
 * getConverter when there is one. A null map or interceptor adds nothing.
 */
public abstract class BaseEndpoint {

    public abstract String getBaseUrl();

    public abstract Map<String, String> getDefaultParams();

    public abstract Map<String, String> signParams(Request request);

    public abstract Interceptor getConverter();

    /**
     * A fresh, modifiable map of the parameters every signed server expects: app version and
     * channel, device, network, session and the current time in seconds.
     */
    public static Map<String, String> defaultParams() {
        Map<String, String> params = new HashMap<>();
        params.put("ver", String.valueOf(ConfigBase.getVersionCode()));
        params.put("channel", BuildInfo.getChannel());
        params.put("os", android.os.Build.DISPLAY);
        params.put("os_ver", String.valueOf(android.os.Build.VERSION.SDK_INT));
        params.put("os_type", "Android");
        params.put("carrier", NetworkUtils.getCarrier());
        params.put("net", NetworkUtils.getNetworkType());
        params.put("token", DeviceUtils.getDeviceId2());
        params.put("sid", UserSession.getSid());
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }
}
