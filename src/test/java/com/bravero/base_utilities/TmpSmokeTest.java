package com.bravero.base_utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TmpSmokeTest {
    @Test
    public void smoke() throws Exception {
        System.out.println("ctx=" + AppContext.get());
        System.out.println("dir=" + StorageUtils.getDirPath("bjtime"));
        System.out.println("net=" + NetworkUtils.isConnected() + " " + NetworkUtils.getNetworkType() + " wifi=" + NetworkUtils.isWifi() + " ip=" + NetworkUtils.getWifiIp() + " carrier=" + NetworkUtils.getCarrier() + " cid=" + NetworkUtils.getCid());
        System.out.println("ver=" + ConfigBase.getVersionName() + " " + ConfigBase.getVersionCode());
        ToastUtils.show("hello");
        System.out.println("fmt=" + NumberUtils.formatCount(12345) + " " + NumberUtils.formatCount("99999999") + " " + Utils.format(System.currentTimeMillis() / 1000 - 3700, System.currentTimeMillis()));
        com.bravero.multipletheme.theme.ThemeManager.init(AppContext.get());
        com.bravero.multipletheme.theme.ThemePreferences.put("k", "v");
        System.out.println("theme=" + com.bravero.multipletheme.theme.ThemePreferences.get("k", ""));
        NetworkUtils.registerNetworkListener(info -> System.out.println("changed " + info));
        String key = common.utils.base.AppConfig.publicKeyPrimary;
        byte[] enc = ObservableBase.encryptByPublicKey("13800000000".getBytes(), key);
        System.out.println("rsa len=" + enc.length);
    }
}
