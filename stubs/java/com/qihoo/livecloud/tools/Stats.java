package com.qihoo.livecloud.tools;

import android.util.Log;

/**
 * Stand-in for the live-cloud SDK's quality statistics, which report to the vendor's servers:
 * here each report is only written to the log.
 */
public class Stats {
    private static final String TAG = "LiveCloudStats";

    public static void notifyAppStart(String bid, String version, String os, String mid, String extra) {
        Log.d(TAG, "appStart bid=" + bid + " ver=" + version + " os=" + os);
    }

    public static void test_setNotifyUrl(String qosUrl, String feedbackUrl, String extra) {
        Log.d(TAG, "notifyUrl " + qosUrl + " " + feedbackUrl);
    }

    public static void userStart(String sid, String uid, String cid, String net, String source) {
        Log.d(TAG, "userStart sid=" + sid + " cid=" + cid + " net=" + net + " source=" + source);
    }

    public static void userStop(String sid) {
        Log.d(TAG, "userStop sid=" + sid);
    }

    public static void notifyCommonStat(String sid, String key, int code, int value, String detail) {
        Log.d(TAG, "stat sid=" + sid + " " + key + " " + code + " " + value + " " + detail);
    }
}
