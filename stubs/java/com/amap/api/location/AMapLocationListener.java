package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK (a device): receives each location result.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
