package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK (a device). startLocation takes the newest last-known fix of
 * the platform's location providers (mock locations only when the option allows them) and hands
 * it to the listener on the main thread; without one the result carries
 * ERROR_CODE_FAILURE_LOCATION.
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private volatile boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        final AMapLocation result = locate();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(result);
                }
                if (option.onceLocation) {
                    started = false;
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    private AMapLocation locate() {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location == null || (location.isFromMockProvider() && !option.mockEnable)) {
                        continue;
                    }
                    if (best == null || location.getTime() > best.getTime()) {
                        best = location;
                    }
                }
            }
        } catch (SecurityException e) {
            // No location permission: reported as a failed fix.
        }
        return best == null
                ? new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, 0, 0)
                : new AMapLocation(AMapLocation.LOCATION_SUCCESS, best.getLatitude(), best.getLongitude());
    }
}
