/*
 * Checks the input rules of single account screens, each launched under a plain Application with
 * the day theme. Views are driven directly, and the tests assert enabled state, adapter size,
 * finishing state or button text. The countdown test advances the main looper's simulated clock by
 * hand.
 */
package com.bravero.rehu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bravero.hotvideo.R;
import com.bravero.rehu.view.CountDownButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Rules of the account screens: the SMS code screen's commit button, the feedback form's four
 * pictures, the nickname editor's save, and the SMS countdown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountScreensTest {

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // With the plain Application from @Config, the app theme is not applied for it, so it is
        // set on the built activity before setup runs onCreate and inflates the layout.
        controller.get().setTheme(R.style.DayModeTheme);
        return controller.setup().get();
    }

    private static void type(View row, String text) {
        ((EditText) row.findViewById(R.id.input_et)).setText(text);
    }

    @Test
    public void commitNeedsCodeAndPasswordOfSixToTwenty() {
        MsgAuthCodeActivity activity = launch(MsgAuthCodeActivity.class, new Intent()
                .putExtra("EXTRA_INVOKE_TAG", 0x111).putExtra("EXTRA_MOBILE", "13800001234"));
        View commit = activity.findViewById(R.id.commit_btn);
        View code = activity.findViewById(R.id.msg_auth_code_layout);
        View password = activity.findViewById(R.id.password_input_layout);
        // Trace: a 6-character password without a code leaves commit disabled; a 4-digit code
        // enables it; 5 characters disable it, 20 enable it and 21 disable it, so the password
        // must be 6 to 20 long.
        type(password, "123456");
        assertFalse(commit.isEnabled());
        type(code, "4321");
        assertTrue(commit.isEnabled());
        type(password, "12345");
        assertFalse(commit.isEnabled());
        type(password, "12345678901234567890");
        assertTrue(commit.isEnabled());
        type(password, "123456789012345678901");
        assertFalse(commit.isEnabled());
    }

    @Test
    public void feedbackTakesAtMostFourPictures() {
        FeedbackActivity activity = launch(FeedbackActivity.class, new Intent());
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(R.id.rv_add_picture)).getAdapter();
        // One item before any picture; three picker results with request code 2 raise it to 4, and
        // a fourth result leaves it at 4.
        assertEquals(1, adapter.getItemCount());
        for (int i = 0; i < 3; i++) {
            activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/" + i)));
        }
        assertEquals(4, adapter.getItemCount());
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/4")));
        assertEquals(4, adapter.getItemCount());
    }

    @Test
    public void nicknameSaveTrimsAndClosesWhenUnchanged() {
        NicknameEditActivity activity = launch(NicknameEditActivity.class,
                new Intent().putExtra("EXTRA_NICKNAME", "Tom"));
        // A blank nickname keeps the editor open; the input is trimmed, so " Tom " equals the
        // original and save simply finishes.
        activity.nicknameInput.setText("   ");
        activity.findViewById(R.id.menu_layout_save).performClick();
        assertFalse(activity.isFinishing());
        activity.nicknameInput.setText(" Tom ");
        activity.findViewById(R.id.menu_layout_save).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void countdownShowsSecondsThenReenables() {
        MsgAuthCodeActivity activity = launch(MsgAuthCodeActivity.class, new Intent()
                .putExtra("EXTRA_INVOKE_TAG", 0x110).putExtra("EXTRA_MOBILE", "13800001234"));
        CountDownButton button = (CountDownButton) activity.findViewById(R.id.btn_countdown);
        String reget = activity.getString(R.string.auth_code_reget);
        // idle runs the first tick: the button is disabled and shows the reget text plus the
        // seconds as two digits.
        button.startCountDown(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        assertEquals(reget + "03", button.getText().toString());
        // Two simulated seconds later it reads 01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(reget + "01", button.getText().toString());
        // Three more seconds run past zero; the button is enabled again and shows the reget text
        // alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(button.isEnabled());
        assertEquals(reget, button.getText().toString());
    }
}
