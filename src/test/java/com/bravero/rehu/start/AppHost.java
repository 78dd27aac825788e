package com.bravero.rehu.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bravero.hotvideo.R;
import com.bravero.rehu.activity.GuideActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.bravero.rehu.activity.ListScreens.views;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the Android host for the app under Robolectric: launches each activity the app starts,
 * runs the main looper on while background work (network, images) finishes, and taps the guide's
 * button as a user would. Screens can be listed as text and saved as PNG pictures.
 */
final class AppHost {
    private Activity current;

    /** Launches the launcher activity, as the home screen does. */
    Activity launch(Class<? extends Activity> launcher) {
        current = Robolectric.buildActivity(launcher).setup().get();
        return current;
    }

    Activity current() {
        return current;
    }

    /**
     * Runs the app for up to maxMillis of real time, 100 ms of app time per step, and returns when
     * the app has started an activity of the wanted class (which is then the current one).
     */
    boolean runUntil(Class<? extends Activity> wanted, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            step();
            if (wanted.isInstance(current)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the app on for about millis of real time, so replies from the server arrive. */
    void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    private void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            current = Robolectric.buildActivity(activityClass(next), next).setup().get();
        } else if (current instanceof GuideActivity) {
            tapGuideButton((GuideActivity) current);
        }
        Thread.sleep(20);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the button of the guide page on show, as a user reading the guide would. */
    private static void tapGuideButton(GuideActivity guide) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        for (View button : views(pager)) {
            if (button.getId() == R.id.btn_guide_next && Integer.valueOf(pager.getCurrentItem()).equals(button.getTag())) {
                button.performClick();
                return;
            }
        }
    }

    /** The texts of the visible text views on the current screen, in layout order. */
    List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        for (View view : views(current.getWindow().getDecorView())) {
            if (view instanceof TextView && view.isShown()) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.toString().trim().length() > 0) {
                    texts.add(text.toString().trim());
                }
            }
        }
        return texts;
    }

    /**
     * Draws the current screen into a PNG file. It is drawn twice, a second apart, so that fades
     * that start on the first draw (images crossfading in) have ended.
     */
    void saveScreen(File file) throws IOException {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
