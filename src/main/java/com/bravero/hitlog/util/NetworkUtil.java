package com.bravero.hitlog.util;

import com.bravero.base_utilities.NetworkUtils;

/**
 * Network state for the hit-log: whether logs can be sent now, and the values sent along.
 */
public class NetworkUtil {

    public static boolean isConnected() {
        return NetworkUtils.isConnected();
    }

    public static boolean isWifi() {
        return NetworkUtils.isWifi();
    }

    public static String getWifiIp() {
        return NetworkUtils.getWifiIp();
    }

    public static String getMobileIp() {
        return NetworkUtils.getMobileIp();
    }

    /**
     * "wifi", "2g", "3g", "4g", "mobile", "other" or "none".
     */
    public static String getNetType() {
        return NetworkUtils.getNetworkType();
    }

    public static String getCarrier() {
        return NetworkUtils.getCarrier();
    }
}
