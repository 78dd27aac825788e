package com.bravero.rehu.start;

import com.bravero.hitlog.HitLogConfig;
import com.bravero.rehu.base.MyApplication;
import com.bravero.standin.StandInServer;

import common.utils.base.AppConfig;

import net.grandcentrix.tray.TrayPreferences;

import java.io.IOException;

/**
 * The real application on a debug device whose server setting points at the stand-in server:
 * before the app's own onCreate it starts the stand-in on a loopback port (once per JVM) and stores
 * the debug host rules where ServerConfigManager reads them, as the debug server page would, and
 * gives the app the stand-in's key for encrypting passwords.
 */
public class DebugServerApplication extends MyApplication {
    private static StandInServer server;

    /** The stand-in server this JVM's app talks to, started on first use. */
    public static synchronized StandInServer server() {
        if (server == null) {
            StandInServer started = new StandInServer();
            try {
                started.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server = started;
        }
        return server;
    }

    @Override
    public void onCreate() {
        TrayPreferences serverPrefs = new TrayPreferences(this, "test_server_pref_2", 1);
        serverPrefs.put("serverConfJson", server().getHostRulesJson());
        serverPrefs.put("serverKey", "standin");
        HitLogConfig.baseUrl = server().getBaseUrl() + "/hitlog";
        // Passwords are encrypted for the server the app talks to: here, the stand-in's key.
        AppConfig.publicKeyPrimary = server().getPasswordKey();
        super.onCreate();
    }
}
