/*
 * Builds LiveCloudConfig objects for the live-cloud player from the current user, device and
 * network state. createConfig fills a config from a stream record, including a timestamp, sign and
 * sn. createDefaultConfig uses the app version and a fresh random session id instead.
 * createChannelConfig picks the cid for createDefaultConfig from a channel type, and resolveType
 * sorts channel ids into two groups.
 */
package com.bravero.common.videosdk.player;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.AppContext;
import com.bravero.base_utilities.ConfigBase;
import com.bravero.base_utilities.DeviceUtils;

import com.qihoo.livecloud.tools.DeviceIDUtils;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.tools.NetUtil;

import common.utils.model.LiveChannelStreams;

import java.util.Random;
import java.util.UUID;

/**
 * 用于生成直播的配置文件
 */

public class LiveCloudConfigFactory {

    /**
     * The instance is created eagerly, and the factory has no instance fields to share.
     */
    private static final LiveCloudConfigFactory instance = new LiveCloudConfigFactory();

    private LiveCloudConfigFactory() {

    }

    public static LiveCloudConfigFactory getInstance() {
        return instance;
    }

    public LiveCloudConfig createConfig(String vendor, LiveChannelStreams.StreamBySn sn) {

        LiveCloudConfig config = new LiveCloudConfig();
        config.setCid(vendor);
        // When nobody is signed in, the device id stands in as the uid.
        if (UserSession.getCurrentUser() != null) {
            config.setUid(UserSession.getCurrentUser().getUid());
        } else {
            config.setUid(DeviceUtils.getDeviceId2());
        }
        config.setVer("2");
        config.setBid("news");
        // The timestamp is seconds since the epoch, as text: 12345678 ms becomes "12345" through
        // integer division.
        config.setTs(String.valueOf(System.currentTimeMillis() / 1000L));
        // sn must not be null, because its log id, usign and sn fill sid, sign and sn.
        config.setSid(sn.getLog_id());
        config.setMid(DeviceIDUtils.getIMEI2(ActivityTracker.getContext()));
        config.setNet(NetUtil.getNetworkTypeName(ActivityTracker.getContext()));
        config.setSign(sn.getUsign());
        config.setOs("Android");
        config.setSn(sn.getSn());
        return config;
    }

    public LiveCloudConfig createDefaultConfig(String cid) {

        LiveCloudConfig config = new LiveCloudConfig();
        config.setCid(cid);
        if (UserSession.getCurrentUser() != null) {
            config.setUid(UserSession.getCurrentUser().getUid());
        } else {
            config.setUid(DeviceUtils.getDeviceId2());
        }
        config.setVer(String.valueOf(ConfigBase.getVersion()));
        config.setBid("news");
        // Each call gets a new random session id, unlike createConfig, which takes sid from the
        // stream; no ts, sign or sn is set here.
        config.setSid(generateRandomId());
        config.setMid(DeviceIDUtils.getIMEI2(AppContext.getContext()));
        config.setNet(NetUtil.getNetworkTypeName(AppContext.getContext()));
        config.setOs("Android");
        return config;
    }

    /**
     * Joins the current millis, a random int and a random UUID, then hashes the result with the
     * SDK's MD5 helper.
     */
    public static String generateRandomId(){
        return MD5.encryptMD5(String.valueOf(System.currentTimeMillis())
                + String.valueOf(new Random().nextInt())
                + UUID.randomUUID().toString());
    }

    public LiveCloudConfig createChannelConfig(int channelType) {
        // Types 2 and 7 map to "huikan_news", and every other value, including 0, maps to
        // "live_btime".
        if ((channelType == 2)
                    || (channelType == 7)) {
            return createDefaultConfig("huikan_news");
        }
        return createDefaultConfig("live_btime");
    }

    public int resolveType(int channelId) {
        // Channel ids 1, 5, 6 and 8 give 1, and any other id, such as 3, gives 2.
        if (isSpecialChannel(channelId)) {
            return 1;
        }
        return 2;
    }

    public static boolean isSpecialChannel(int channelId) {
        return channelId == 5 || channelId == 8 || channelId == 1 || channelId == 6;
    }
}
