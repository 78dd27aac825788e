/*
 * Sends an analytics event as a JSON log. report parses the caller's JSON, adds fixed client,
 * device, user and timestamp fields, then the action and referer, and posts the string through
 * RehuApi.postWebLog. The request runs on the Rx io scheduler with callbacks on the main thread;
 * the response is discarded and errors are only printed.
 */
package com.bravero.rehu.analytics;

import android.text.TextUtils;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.DeviceUtils;
import com.bravero.rehu.RehuApi;

import common.utils.net.ServiceFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionReporter {
    public static void report(String data, String action, String referer) {
        try {
            JSONObject dataJsonObject = parseJsonOrEmpty(data);
            dataJsonObject = addCommonParams(dataJsonObject);
            // Action and referer are put after the common fields, and those after the caller's
            // data, so each later put overwrites a same-named key from earlier.
            dataJsonObject.put("action", action);
            dataJsonObject.put("referer", referer);
            send(dataJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void send(String json) {
        ServiceFactory.createServiceForProtocol(4, RehuApi.class)
                .postWebLog(json)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ModelResponseAction.getInstance(), ErrorPrintAction.getInstance());
    }

    private static JSONObject parseJsonOrEmpty(String str) {
        JSONObject jsonObject;
        try {
            if (TextUtils.isEmpty(str)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(str);
            }
        } catch (Exception e) {
            // Malformed input is dropped rather than failing, so the event is still sent with only
            // the added fields.
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    private static JSONObject addCommonParams(JSONObject jsonObject) {
        try {
            jsonObject.put("client_id", 34);
            jsonObject.put("mid", DeviceUtils.getDeviceId2());
            jsonObject.put("dev_id", DeviceUtils.getDeviceId2());
            jsonObject.put("uid", UserSession.getSid());
            jsonObject.put("ts", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
