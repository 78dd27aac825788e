/*
 * Signs the seed user in through the account login stream, adds two favorites straight through the
 * API, then opens the favorites screen and waits until both videos' titles show in its list.
 */
package com.bravero.rehu.activity;

import com.bravero.account.AccountManager;
import com.bravero.account.user.UserSession;
import com.bravero.rehu.RehuApi;

import common.utils.net.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The favorites job against the stand-in server: once the seed user signs in and collects two
 * videos, my favorites lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFavorScreenTest {

    @Test
    public void favoritesListTheSignedInUsersVideos() throws Exception {
        android.app.Activity host = Robolectric.setupActivity(android.app.Activity.class);
        // Runs the main looper for about 2 s of app time before logging in, so startup work queued
        // on it has run first.
        ListScreens.settle(host);
        AccountManager.login("13800000000", "123456", "", "").subscribe();
        // Login completes on the looper, so this polls up to 20 more settle rounds (about 40 s of
        // app time) and stops as soon as a current user is set.
        for (int i = 0; i < 20 && UserSession.getCurrentUser() == null; i++) {
            ListScreens.settle(host);
        }
        assertNotNull(UserSession.getCurrentUser());
        RehuApi api = ServiceFactory.createServiceForProtocol(11, RehuApi.class);
        // Each favorite blocks on its reply, so both exist on the server before the screen is
        // built and makes its first load.
        api.incrementCollect("v01").toBlocking().first();
        api.incrementCollect("v09").toBlocking().first();

        UserFavorActivity activity = Robolectric.buildActivity(UserFavorActivity.class).setup().get();
        List<String> texts = ListScreens.waitFor(activity, "猫咪第一次见到黄瓜", "本周十佳进球");
        assertTrue("favorites: " + texts, texts.contains("猫咪第一次见到黄瓜") && texts.contains("本周十佳进球"));
    }
}
