/*
 * Answers questions about the device's network: whether it is connected, its kind, addresses,
 * carrier and cell, each by a fresh query to a system service through AppContext. Every
 * active-network query goes through getActiveNetworkInfo, so a missing service or a thrown error
 * reads as no connection. Listeners go into a copy-on-write list. The first one creates a
 * connectivity broadcast receiver, whose callback reads the active network once and hands it to
 * every listener in registration order. The last one to leave removes the receiver.
 */
package com.bravero.base_utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's network state, read from the system services of the application context. A
 * failed read (no service, no permission) reads as "no network" or an empty text.
 */
public class NetworkUtils {

    private static final String TAG = "NetworkUtils";

    /**
     * Told of each connectivity change, with the network now active (null when there is none).
     */
    public interface NetworkChangeListener {
        void onNetworkChanged(NetworkInfo networkInfo);
    }

    /**
     * Copy-on-write, so handleConnectivityChange can walk it while a listener registers or
     * unregisters from inside its own callback. The walk sees the list as it was when it began.
     */
    private static final List<NetworkChangeListener> listeners = new CopyOnWriteArrayList<NetworkChangeListener>();
    /**
     * Set by the first registration and cleared when the list empties. Read and written only
     * inside the two synchronized methods.
     */
    private static BroadcastReceiver receiver;
    /**
     * Governs only this class's Log calls. The stack trace printed by unregisterNetworkListener
     * ignores it.
     */
    private static boolean logEnabled = true;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Throwable is caught, not just Exception, so even an error from the service lookup reads as
     * no network. A null manager also gives null.
     */
    private static NetworkInfo getActiveNetworkInfo() {
        try {
            ConnectivityManager cm = (ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable t) {
            if (logEnabled) {
                Log.w(TAG, "no network info", t);
            }
            return null;
        }
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // An active network that is still connecting counts as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = getActiveNetworkInfo();
        // Needs both a connection and the Wi-Fi type, so a Wi-Fi network that is only connecting
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected() {
        return isWifi();
    }

    public static boolean isMobile() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileNetwork() {
        return isMobile();
    }

    /**
     * "wifi", "2g", "3g", "4g", "mobile" (another mobile kind), "other" or "none".
     */
    public static String getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        // Checked before the type, so a network that exists but is not connected reads "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Every connected type other than Wi-Fi and mobile lands here.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "other";
        }
        // Only the listed subtypes are grouped: subtype LTE gives "4g", and any subtype not listed
        // falls to "mobile".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "mobile";
        }
    }

    /**
     * What a web page asks for through the bridge: whether there is a network, and its type.
     */
    public static Map<String, Object> getNetworkStatus() {
        // connected and type each query the active network separately, so the two values come from
        // two reads.
        Map<String, Object> status = new HashMap<String, Object>();
        status.put("connected", isConnected());
        status.put("type", getNetworkType());
        return status;
    }

    /**
     * The SIM operator's name, or "" without one.
     */
    public static String getCarrier() {
        try {
            TelephonyManager tm = (TelephonyManager) AppContext.get().getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getSimOperatorName();
            return name == null ? "" : name;
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * The cell id of the serving GSM cell, or "" when it can't be read.
     */
    public static String getCid() {
        try {
            TelephonyManager tm = (TelephonyManager) AppContext.get().getSystemService(Context.TELEPHONY_SERVICE);
            Object location = tm == null ? null : tm.getCellLocation();
            // Only a GSM-type location yields an id. Any other location, or null, falls through to
            // "".
            if (location instanceof GsmCellLocation) {
                return String.valueOf(((GsmCellLocation) location).getCid());
            }
        } catch (Throwable t) {
            if (logEnabled) {
                Log.w(TAG, "no cell location", t);
            }
        }
        return "";
    }

    private static WifiInfo getWifiInfo() {
        try {
            WifiManager wm = (WifiManager) AppContext.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Dotted IPv4 address on the Wi-Fi network, or "".
     */
    public static String getWifiIp() {
        WifiInfo info = getWifiInfo();
        if (info == null) {
            return "";
        }
        // The address comes as an int with the first octet in the low byte.
        int ip = info.getIpAddress();
        // 0 means no address has been assigned.
        if (ip == 0) {
            return "";
        }
        // Read low byte first: 0x0101A8C0 gives 192.168.1.1.
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }

    public static String getWifiSsid() {
        WifiInfo info = getWifiInfo();
        // Returned as the framework gives it, without any trimming.
        String ssid = info == null ? null : info.getSSID();
        return ssid == null ? "" : ssid;
    }

    /**
     * The first IPv4 address of a network interface other than loopback, or "".
     */
    public static String getMobileIp() {
        try {
            // Walks every interface, so the result is whichever IPv4 address the system lists
            // first, whether on Wi-Fi or mobile data.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable t) {
            if (logEnabled) {
                Log.w(TAG, "no interfaces", t);
            }
        }
        return "";
    }

    /**
     * The mobile network's kind and access point, such as "LTE/cmnet", or "".
     */
    public static String getMobileNetworkInfo() {
        // Uses any active network, not only a mobile one, and does not check whether it is
        // connected.
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null) {
            return "";
        }
        String extra = info.getExtraInfo();
        // Without extra info, only the subtype name is returned, such as "LTE".
        return info.getSubtypeName() + (extra == null ? "" : "/" + extra);
    }

    /**
     * The first listener registers a connectivity receiver on the application context; the last
     * one to leave unregisters it.
     */
    public static synchronized void registerNetworkListener(NetworkChangeListener listener) {
        // Duplicates are ignored, so each listener is told once per change and a single unregister
        // call removes it.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (receiver == null) {
            receiver = new ConnectivityReceiver();
            // Registered on the application context so it outlives any activity. Its onReceive
            // runs on the main thread.
            AppContext.get().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void unregisterNetworkListener(NetworkChangeListener listener) {
        listeners.remove(listener);
        // The receiver stays as long as any listener remains.
        if (listeners.isEmpty() && receiver != null) {
            try {
                AppContext.get().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            receiver = null;
        }
    }

    static void handleConnectivityChange() {
        // Read once and shared by all listeners. It is null when no network is active.
        NetworkInfo info = getActiveNetworkInfo();
        if (logEnabled) {
            // getNetworkType queries the network again, so the logged type may differ from the
            // info passed on.
            Log.d(TAG, "network changed: " + getNetworkType());
        }
        for (NetworkChangeListener listener : listeners) {
            // Listeners run in registration order on the receiver's thread. An exception from one
            // stops the rest.
            listener.onNetworkChanged(info);
        }
    }

    /**
     * Forwards connectivity broadcasts to NetworkUtils.handleConnectivityChange.
     */
    static final class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent itself is not read. The current state is queried instead.
            handleConnectivityChange();
        }
    }
}
