package com.bravero.rehu.start;

import android.app.Activity;

import com.bravero.rehu.activity.GuideActivity;
import com.bravero.rehu.activity.HomeActivity;
import com.bravero.rehu.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (see README): runs the app as Android would, from the launcher's SplashActivity on,
 * against the stand-in server, and shows each screen it reaches as text and as a PNG under
 * target/screens/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + DebugServerApplication.server().getBaseUrl());
        AppHost host = new AppHost();
        host.launch(SplashActivity.class);
        host.settle(1500);
        show(host, "1-splash");
        if (host.runUntil(GuideActivity.class, 15000)) {
            show(host, "2-guide");
        }
        host.runUntil(HomeActivity.class, 15000);
        host.settle(4000);
        show(host, "3-home");
    }

    private static void show(AppHost host, String name) throws Exception {
        Activity screen = host.current();
        File png = new File("target/screens/" + name + ".png");
        host.saveScreen(png);
        System.out.println("== " + screen.getClass().getSimpleName() + " (" + png + ")");
        for (String text : host.visibleTexts()) {
            System.out.println("   " + text);
        }
    }
}
