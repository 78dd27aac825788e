/*
 * Collects behaviour events, adds common device and network fields, and hands each resulting JSON
 * string to a background pool. logEvent builds each record from a cached base string plus
 * per-event values and calls upload. upload queues SaveFailedLogTask when offline and UploadTask
 * when online, and upload results come back through handleUploadResult. A rejected batch is split
 * by resendFailedLogs into single records and queued for the file cache. The enabled and debugMode
 * flags and clientId are static state read on these paths and by the task classes.
 */
package com.bravero.hitlog;

import android.content.Context;
import android.text.TextUtils;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.hitlog.log.LogcatLogger;
import com.bravero.hitlog.model.UploadResponse;
import com.bravero.hitlog.util.AppInfo;
import com.bravero.hitlog.util.ChannelUtil;
import com.bravero.hitlog.util.DeviceUtil;
import com.bravero.hitlog.util.Encryptor;
import com.bravero.hitlog.util.NetworkUtil;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import junit.framework.Assert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户行为上报SDK
 */
public class HitLogger {
    /**
     * 签名key
     */
    private static byte[] signKey = Encryptor.encrypt("ENCRYPTION_KEY_PLACEHOLDER").getBytes();

    /**
     * log日志的tag
     */
    public static String tag = "HitLog";

    /**
     * 可全局设置不使用SDK, 关闭后日志不再上传或缓存
     */
    public static boolean enabled = true;

    /**
     * 调试环境开关
     */
    public static boolean debugMode = true;

    /**
     * 应用上下文
     */
    private static Context appContext = null;

    /**
     * 客户端ID
     */
    public static String clientId;

    /**
     * 任务队列线程池
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Base fields are serialized once, on the first logEvent, and reused after that; clientId and
     * the other fixed values are frozen at that moment, so clientId must be set before the first
     * event for it to be sent.
     */
    private static String baseParamsJson;

    /**
     * 获取应用上下文
     */
    public static Context getContext() {
        if (appContext == null) {
            appContext = ActivityTracker.getContext();
        }
        // When no context is set and ActivityTracker has none, this throws an assertion error
        // instead of returning null.
        Assert.assertNotNull(appContext);
        return appContext;
    }

    public static void log(String msg) {
        if (debugMode) {
            LogcatLogger.debug(tag, msg);
        }
    }

    public static void saveFailedLog(String logJson) {
        // Only queues the write; the task checks enabled and emptiness again when it runs.
        executor.submit(SaveFailedLogTask.create(logJson));
    }

    /**
     * 上报用户行为记录
     *
     * @param logJson 日志Json字符串
     */
    private static void upload(String logJson) {
        //未开通上传
        if (!enabled) return;
        //上传内容为空
        if (TextUtils.isEmpty(logJson)) return;

        //无网络时缓存到本地文件
        if (!NetworkUtil.isConnected()) {
            // Offline records go straight to the file and are picked up by the next online
            // UploadTask.
            saveFailedLog(logJson);

        } else {
            executor.submit(UploadTask.create(logJson));
        }
    }

    /**
     * 处理上传结果
     *
     * @param response     请求结果
     * @param failedLogJson 本次上传的日志
     */
    static void handleUploadResult(UploadResponse response, String failedLogJson) {
        if (response != null) {
            // Code 0 means the batch was accepted; a null response is ignored.
            if (response.getCode() == 0) {
                log("上传日志成功: " + failedLogJson);
            } else {
                log("上传日志失败: " + response.toString());
                resendFailedLogs(failedLogJson);
            }
        }
    }

    /**
     * 失败日志重新缓存
     */
    static void resendFailedLogs(String logJsonArray) {
        try {
            if (!TextUtils.isEmpty(logJsonArray)) {
                // Expects a JSON array like the one UploadTask sends; if the text is invalid, the
                // error is only printed and its records are dropped.
                JSONArray jsonArray = new JSONArray(logJsonArray);
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is stored as its own line, so the next upload merges it
                        // again.
                        saveFailedLog(jsonArray.getString(i));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 用户行为记录
     *
     * @param action     事件
     * @param params     自定义参数
     */
    public static void logEvent(String action, JSONObject params) {
        try {
            if (baseParamsJson == null) {
                baseParamsJson = buildBaseParams();
            }
            JSONObject baseParams = new JSONObject(baseParamsJson);
            // ts, ip and net are refreshed on every event, overwriting the values frozen in the
            // cached base.
            baseParams.put("ts", System.currentTimeMillis());
            baseParams.put("ip", NetworkUtil.isWifi() ? NetworkUtil.getWifiIp() : NetworkUtil.getMobileIp());
            baseParams.put("net", NetworkUtil.getNetType());

            baseParams.put("action", action);
            // -1 marks debug mode; otherwise the channel's debug version is reported.
            baseParams.put("debug_version", debugMode ? "-1" : ChannelUtil.getDebugVersion());

            if (params != null) {
                Iterator<String> paramIterator = params.keys();

                while (paramIterator.hasNext()) {
                    String key = paramIterator.next();
                    // Custom keys override base keys of the same name, including action or ts, and
                    // values are stored in their string form.
                    baseParams.put(key, params.getString(key));
                }
            }
            HitLogger.upload(baseParams.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: empty input or any parse failure gives an empty object.
     */
    public static JSONObject parseJsonOrEmpty(String jsonString) {
        JSONObject json;

        try {
            if (TextUtils.isEmpty(jsonString)) {
                json = new JSONObject();
            } else {
                json = new JSONObject(jsonString);
            }

        } catch (Exception e) {
            json = new JSONObject();
        }
        return json;
    }

    /**
     * 构建公用参数
     */
    private static String buildBaseParams() {
        JSONObject json = new JSONObject();

        try {
            //埋点时间
            json.put("ts", System.currentTimeMillis());
            json.put("ip", NetworkUtil.isWifi() ? NetworkUtil.getWifiIp() : NetworkUtil.getMobileIp());
            json.put("dev_id", DeviceUtil.getDeviceId());
            // dev_id, mid and uid all carry the same device id.
            json.put("mid", DeviceUtil.getDeviceId());
            json.put("uid", DeviceUtil.getDeviceId());
            json.put("net", NetworkUtil.getNetType());
            json.put("client_id", HitLogger.clientId);

            json.put("os", android.os.Build.DISPLAY);
            json.put("os_ver", String.valueOf(android.os.Build.VERSION.SDK_INT));
            json.put("os_type", "Android");
            json.put("version", String.valueOf(AppInfo.getVersionCode()));
            // log_version is a constant sent with every record.
            json.put("log_version", "1.2.2");
            json.put("debug_version", HitLogger.debugMode ? "-1" : ChannelUtil.getDebugVersion());
            json.put("app_version", AppInfo.getVersionName());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
