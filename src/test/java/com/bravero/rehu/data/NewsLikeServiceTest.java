/*
 * Looks up the news like service through AppRouter and takes one item through a like and then a
 * dislike, reading its status back after each step. Each service call returns an rx Observable,
 * and first() waits for the first value it emits while it pumps the main looper.
 */
package com.bravero.rehu.data;

import android.os.Looper;

import com.bravero.rehu.prefs.SupportManager;
import com.bravero.router.AppRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import common.service_interface.INewsLikeService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share panel's like and dislike, through the router's news like service and the stand-in
 * server: a like is punched on the server and remembered, a dislike replaces it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsLikeServiceTest {

    @Test
    public void likeThenDislikeChangesTheStatus() throws Exception {
        INewsLikeService service = AppRouter.getService("info", "news_like_service", INewsLikeService.class);
        // With no feedback given yet, the item reports status "2"; after a like it reports "1",
        // and after a dislike "3".
        assertEquals("2", first(service.getNewsAustere("v03")));

        assertTrue(first(service.feedback("v03", "", "1")));
        assertEquals("1", first(service.getNewsAustere("v03")));
        assertTrue(SupportManager.getInstance().isSupported("v03"));

        assertTrue(first(service.feedback("v03", "", "2")));
        assertEquals("3", first(service.getNewsAustere("v03")));
    }

    /**
     * Subscribes, then alternates 50 ms of real sleep with 50 ms of looper time for at most 100
     * rounds (about five seconds), so values posted to the main thread can arrive; if none does,
     * values.get(0) throws IndexOutOfBoundsException.
     */
    private static <T> T first(rx.Observable<T> observable) throws InterruptedException {
        List<T> values = new ArrayList<>();
        observable.subscribe(values::add);
        for (int i = 0; i < 100 && values.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return values.get(0);
    }
}
