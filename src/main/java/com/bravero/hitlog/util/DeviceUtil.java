package com.bravero.hitlog.util;

import com.bravero.base_utilities.DeviceUtils;

/**
 * The device id sent with every hit-log record (a hash of the device's identifiers).
 */
public class DeviceUtil {

    public static String getDeviceId() {
        return DeviceUtils.getDeviceId2();
    }
}
