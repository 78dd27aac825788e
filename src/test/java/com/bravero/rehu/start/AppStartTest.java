package com.bravero.rehu.start;

import com.bravero.rehu.activity.HomeActivity;
import com.bravero.rehu.activity.SplashActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertTrue;

/**
 * The start job: from the launcher's SplashActivity the app goes on by itself (through the guide
 * on a first run) to HomeActivity, whose feed shows videos the stand-in server served.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashLeadsToHomeWithServerFeed() throws Exception {
        AppHost host = new AppHost();
        host.launch(SplashActivity.class);
        assertTrue("home reached", host.runUntil(HomeActivity.class, 30000));
        host.settle(3000);

        Set<String> seedTitles = new HashSet<>();
        try (InputStreamReader seed = new InputStreamReader(
                getClass().getResourceAsStream("/standin/seed.json"), StandardCharsets.UTF_8)) {
            for (JsonElement video : new JsonParser().parse(seed).getAsJsonObject().getAsJsonArray("videos")) {
                seedTitles.add(video.getAsJsonObject().get("title").getAsString());
            }
        }
        seedTitles.retainAll(host.visibleTexts());
        assertTrue("feed items from the server on home: " + host.visibleTexts(), !seedTitles.isEmpty());
    }
}
