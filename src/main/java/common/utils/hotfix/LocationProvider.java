/*
 * Lazily created singleton that starts a one-shot, high-accuracy location request as soon as it is
 * built. The listener writes back lastLocation and locating, and then notifyCallbacks runs each
 * queued Action0 once and empties the queue.
 */
package common.utils.hotfix;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bravero.base_utilities.ActivityTracker;

import java.util.concurrent.CopyOnWriteArrayList;

public class LocationProvider {
    private LocationProvider() {
        initClient();
    }

    /**
     * The holder class defers construction, and therefore the location request, until getInstance
     * is first called.
     */
    private static class SingletonHolder {
        private static LocationProvider instance = new LocationProvider();
    }

    public static LocationProvider getInstance() {
        return SingletonHolder.instance;
    }

    private AMapLocationClient client = null;
    private AMapLocationClientOption clientOption = new AMapLocationClientOption();
    private long startTime = 0;
    /**
     * A copy-on-write list, so the loop in notifyCallbacks iterates over a snapshot.
     */
    private CopyOnWriteArrayList<rx.functions.Action0> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initClient registers it.
     */
    private AMapLocationListener locationListener = LocationChangeListener.create(this);
    AMapLocation lastLocation;
    boolean locating = false;

    private void initClient() {
        client = new AMapLocationClient(ActivityTracker.getContext());
        client.setLocationOption(createOption());
        client.setLocationListener(locationListener);
        // Set before starting, so the flag reads as in flight from the moment the request begins.
        locating = true;
        client.startLocation();
    }

    private AMapLocationClientOption createOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 10 * 1000 ms gives a ten-second HTTP timeout.
        option.setHttpTimeOut(10 * 1000);
        // One result per start; on success, the listener also stops the client.
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        option.setMockEnable(true);

        return option;
    }

    final void stopLocating() {
        client.stopLocation();
    }

    private void runCallback(rx.functions.Action0 callback) {
        if (callback != null) {
            callback.call();
        }
    }

    final void notifyCallbacks() {
        for (rx.functions.Action0 callback : callbacks) {
            runCallback(callback);
        }

        // Cleared after the loop, so each queued callback runs once and is then dropped.
        callbacks.clear();
    }

    public AMapLocation getLastLocation() {
        // Null until the first successful fix.
        return lastLocation;
    }

    // 地址解析用的行政区划后缀
    public String[] regionSuffixes = new String[]{
            "省", "市", "区", "地区", /* 城市后缀 */
            /* 自治区后缀 */
            "自治区", "壮族自治区", "回族自治区", "维吾尔自治区", "特别行政区",
            /* 自治州后缀 */
            "自治州", "蒙古自治州", "藏族自治州", "回族自治州", "蒙古族藏族自治州",
            "苗族自治州", "布依族苗族自治州", "壮族苗族自治州", "侗族自治州", "苗族侗族自治州",
            "傣族自治州", "傣族景颇族自治州", "僳僳族自治州", "白族自治州", "藏族羌族自治州",
            "彝族自治州", "哈尼族彝族自治州", "土家族苗族自治州", "朝鲜族自治州",
            "黎族自治县", "黎族苗族自治县",    /* 自治县后缀 */
            "盟",       /* 盟后缀 */
            "市市辖区", "市郊县"
    };
}
