/*
 * Drives the account screens end to end under Robolectric: phone sign-in, sign-up and password
 * recovery by SMS, the profile, settings, logout, profile edits, feedback and sign-in through an
 * external app. The server prints each image code and SMS code to System.out, so setup tees
 * standard output into a shared buffer and awaitPrinted pulls codes out of it with a regex. Every
 * wait is a loop of pump calls, each giving real threads 30 ms and the main looper 100 ms of
 * simulated time. Robolectric only records started activities, so next takes each recorded intent
 * and launches it by hand.
 */
package com.bravero.rehu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravero.account.oauth2.wxapi.WXEntryActivity;
import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.hotvideo.R;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.bravero.rehu.activity.ListScreens.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs against the stand-in server, reading the image and SMS codes it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Holds everything printed since the last successful awaitPrinted; it is written by whichever
     * thread prints and read by the test thread, so both sides lock on it.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void tee() {
        // Every test starts logged out, so no session carries over from an earlier test.
        UserSession.setCurrentUser(null, false);
        out = System.out;
        // Replaces System.out with a tee: each byte goes to the saved original stream and to the
        // buffer, with autoflush on.
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }
        }, true));
    }

    @After
    public void untee() {
        // Restores the stream saved in tee; otherwise the next test's tee would wrap this one.
        System.setOut(out);
    }

    /** Waits for a line the server prints that matches regex (from the last wait on), and returns group 1. */
    private String awaitPrinted(String regex) throws InterruptedException {
        // Up to 100 attempts, each about 30 ms of real time plus 100 ms of looper time, before the
        // wait fails.
        for (int i = 0; i < 100; i++) {
            pump();
            synchronized (printed) {
                // Searches all output since the previous match, so a line printed before this call
                // still counts.
                Matcher m = Pattern.compile(regex).matcher(printed.toString());
                if (m.find()) {
                    // Clearing after a match means a line is never returned twice; a later wait
                    // with the same regex needs a newly printed line.
                    printed.reset();
                    return m.group(1);
                }
            }
        }
        throw new AssertionError("nothing printed like " + regex);
    }

    private static void pump() throws InterruptedException {
        // The real sleep lets background threads run; idleFor then runs the main-looper tasks that
        // fall due in the next 100 ms of simulated time.
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void settle() throws InterruptedException {
        // Twenty pumps, roughly 0.6 s of real time and 2 s of looper time, used where no
        // particular text or printed line can be waited on.
        for (int i = 0; i < 20; i++) {
            pump();
        }
    }

    /**
     * rowId names an input row layout; the editable field inside each such row has the shared id
     * input_et.
     */
    private static void type(Activity a, int rowId, String text) {
        ((EditText) a.findViewById(rowId).findViewById(R.id.input_et)).setText(text);
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume and makes it visible before
        // returning it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T next(Class<T> type) {
        // Takes the next recorded started intent, checks its target class and launches it by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** Taps the button of the latest dialog that reads text. */
    private static void tapDialog(String text) {
        // Clicks the first TextView under the latest dialog's decor view whose text equals text
        // exactly.
        for (View view : views(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the dialog");
    }

    private static void awaitText(Activity a, String text) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // Up to 60 pumps; the list is rebuilt each round from shown TextViews only, so the failure
        // message lists what was visible at the end.
        for (int i = 0; i < 60 && !texts.contains(text); i++) {
            pump();
            texts.clear();
            for (View view : views(a.getWindow().getDecorView())) {
                if (view instanceof TextView && view.isShown()) {
                    texts.add(((TextView) view).getText().toString());
                }
            }
        }
        assertTrue(text + " not in " + texts, texts.contains(text));
    }

    private static void awaitFinish(Activity a) throws InterruptedException {
        // Gives the screen up to 50 pumps to call finish.
        for (int i = 0; i < 50 && !a.isFinishing(); i++) {
            pump();
        }
        assertTrue(a.isFinishing());
    }

    private void signIn(PhoneLoginActivity login) throws Exception {
        // Needs the login screen's image code line still in the buffer; group 1 is the digits
        // after the colon.
        String code = awaitPrinted("image code \\d+: (\\d+)");
        type(login, R.id.mobile_input_layout, "13800000000");
        type(login, R.id.password_input_layout, "123456");
        type(login, R.id.img_auth_code_layout, code);
        login.findViewById(R.id.login_btn).performClick();
        awaitFinish(login);
        // A successful login both closes the screen and leaves a current user.
        assertFalse(UserSession.isLoggedOut());
    }

    /** From PhoneRegisterActivity on: image code, SMS code, new password; the screens close. */
    private void smsFlow(PhoneRegisterActivity register, String mobile, String password) throws Exception {
        String code = awaitPrinted("image code \\d+: (\\d+)");
        type(register, R.id.mobile_input_layout, mobile);
        type(register, R.id.img_auth_code_layout, code);
        register.findViewById(R.id.next_btn).performClick();
        // The SMS code is printed only after next is tapped, which is why this wait follows the
        // click.
        String sms = awaitPrinted("验证码 (\\d+)");
        // Settles so the register screen has started the code screen before next looks for its
        // intent.
        settle();
        MsgAuthCodeActivity msg = next(MsgAuthCodeActivity.class);
        type(msg, R.id.msg_auth_code_layout, sms);
        type(msg, R.id.password_input_layout, password);
        msg.findViewById(R.id.commit_btn).performClick();
        awaitFinish(msg);
        assertFalse(UserSession.isLoggedOut());
    }

    @Test
    public void loginRefusesWrongPasswordThenSignsIn() throws Exception {
        PhoneLoginActivity login = launch(PhoneLoginActivity.class, new Intent());
        String code = awaitPrinted("image code \\d+: (\\d+)");
        type(login, R.id.mobile_input_layout, "13800000000");
        // The first attempt uses a wrong password; signIn afterwards waits for another image code
        // line, since the first one was cleared from the buffer.
        type(login, R.id.password_input_layout, "654321");
        type(login, R.id.img_auth_code_layout, code);
        login.findViewById(R.id.login_btn).performClick();
        settle();
        // The refusal keeps the session logged out and shows its reason as a toast.
        assertTrue(UserSession.isLoggedOut());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        signIn(login);
    }

    @Test
    public void signUpThenFindPassword() throws Exception {
        PhoneLoginActivity login = launch(PhoneLoginActivity.class, new Intent());
        // Consumes the login screen's image code, so smsFlow's wait matches the code printed for
        // the register screen.
        awaitPrinted("image code \\d+: (\\d+)");
        login.findViewById(R.id.register_tv).performClick();
        smsFlow(next(PhoneRegisterActivity.class), "13900000001", "abcdef");
        // Clears the session again so the find-password flow starts logged out.
        UserSession.setCurrentUser(null, true);
        login.findViewById(R.id.find_password_tv).performClick();
        // Same number with a new password; smsFlow again expects the flow to end signed in.
        smsFlow(next(PhoneRegisterActivity.class), "13900000001", "fedcba");
    }

    @Test
    public void profileSignInThenSettingsAndLogout() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        // While logged out, the profile tab shows a login button.
        home.findViewById(R.id.rb_tab_home_profile).performClick();
        settle();
        View loginButton = home.findViewById(R.id.btn_login);
        assertTrue(loginButton.isShown());
        loginButton.performClick();
        signIn(next(PhoneLoginActivity.class));
        // After sign-in, home shows the server's nickname and hides that same login button view.
        awaitText(home, UserSession.getCurrentUser().getNickname());
        assertFalse(loginButton.isShown());

        home.findViewById(R.id.layout_setting).performClick();
        SettingActivity setting = next(SettingActivity.class);
        setting.findViewById(R.id.layout_clear_cache).performClick();
        // Clear-cache asks for confirmation; the toast comes only after the confirm button.
        tapDialog(setting.getString(R.string.dialog_button_confirm));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        setting.findViewById(R.id.layout_upgrade).performClick();
        settle();
        assertEquals(setting.getString(R.string.is_the_latest_version), ShadowToast.getTextOfLatestToast());
        setting.findViewById(R.id.layout_about).performClick();
        AboutActivity about = next(AboutActivity.class);
        about.findViewById(R.id.layout_protocol).performClick();
        // The protocol entry starts a page whose url extra ends in the privacy path; the test
        // checks that intent but does not launch it.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("/page/privacy"));

        // Logout, confirmed in its dialog, closes settings and shows the login button on home
        // again.
        setting.findViewById(R.id.layout_logout).performClick();
        tapDialog(setting.getString(R.string.dialog_button_confirm));
        awaitFinish(setting);
        assertTrue(UserSession.isLoggedOut());
        assertTrue(loginButton.isShown());
    }

    @Test
    public void editProfileNicknameAvatarAndPassword() throws Exception {
        // Signs in first; the management screen is then launched directly, not through the profile
        // tab.
        signIn(launch(PhoneLoginActivity.class, new Intent()));
        AccountManagementActivity account = launch(AccountManagementActivity.class, new Intent());
        awaitText(account, "测试用户");
        settle();
        assertFalse(account.findViewById(R.id.tv_nickname_status).isShown());
        account.findViewById(R.id.layout_nickname).performClick();
        tapDialog(account.getString(R.string.dialog_button_continue));
        NicknameEditActivity edit = next(NicknameEditActivity.class);
        // Writes through the activity's nicknameInput field instead of looking the view up by id.
        edit.nicknameInput.setText("新昵称");
        edit.findViewById(R.id.menu_layout_save).performClick();
        awaitText(account, "新昵称");
        // After saving, the new nickname shows together with the checking status text.
        awaitText(account, account.getString(R.string.settings_item_checking));

        account.findViewById(R.id.layout_avatar).performClick();
        tapDialog(account.getString(R.string.dialog_button_continue));
        // Feeds a picked-image result with request code 2 straight into onActivityResult, which
        // should start a crop activity for result.
        account.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
        // The crop request's EXTRA_OUTPUT names the file the screen will read; the test writes an
        // 8 by 8 JPEG there because nothing crops.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Request code 3 reports the crop as done; the upload then ends in the success toast.
        account.onActivityResult(3, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());

        account.findViewById(R.id.layout_change_password).performClick();
        // Changing the password uses the same SMS flow and sets it back to the one signIn types.
        smsFlow(next(PhoneRegisterActivity.class), "13800000000", "123456");
    }

    @Test
    public void signatureEditReachesServer() throws Exception {
        signIn(launch(PhoneLoginActivity.class, new Intent()));
        AccountManagementActivity account = launch(AccountManagementActivity.class, new Intent());
        awaitText(account, UserSession.getCurrentUser().getNickname());
        settle();
        account.findViewById(R.id.layout_signature).performClick();
        tapDialog(account.getString(R.string.dialog_button_continue));
        NicknameEditActivity edit = next(NicknameEditActivity.class);
        // The editor opens prefilled with the signature currently shown on the management screen.
        assertEquals(((TextView) account.findViewById(R.id.tv_signature)).getText().toString(),
                edit.nicknameInput.getText().toString());
        edit.nicknameInput.setText("每天分享一段好看的视频，欢迎关注");
        edit.findViewById(R.id.menu_layout_save).performClick();
        awaitText(account, "每天分享一段好看的视频，欢迎关注");
    }

    @Test
    public void feedbackWithPictureIsSent() throws Exception {
        // The contact field is filled as well; submitting needs no further input after the
        // picture.
        FeedbackActivity feedback = launch(FeedbackActivity.class, new Intent());
        feedback.contentInput.setText("播放卡顿");
        feedback.contactInput.setText("13800000000");
        // A real 8 by 8 PNG in the cache dir, so reading the picked uri yields a decodable file.
        File picture = new File(feedback.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((RecyclerView) feedback.findViewById(R.id.rv_add_picture)).getChildAt(0).performClick();
        // Reads the request code from the started-for-result record instead of assuming one.
        int request = shadowOf(feedback).getNextStartedActivityForResult().requestCode;
        feedback.onActivityResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((Toolbar) feedback.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_submit_feedback, 0);
        awaitFinish(feedback);
        assertEquals(feedback.getString(R.string.feedback_thks), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatButtonSignsInAsTheSameServerUserEachTime() throws Exception {
        // Collects the real uid from each of the two rounds.
        List<String> users = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each round starts logged out on a fresh login screen.
            UserSession.setCurrentUser(null, false);
            PhoneLoginActivity login = launch(PhoneLoginActivity.class, new Intent());
            login.findViewById(R.id.wx_login_btn).performClick();
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            // The button records two starts: first an answer intent for the app's own entry
            // activity, then one into the external app's package.
            Intent answer = app.getNextStartedActivity();
            assertEquals("com.tencent.mm", app.getNextStartedActivity().getComponent().getPackageName());
            // The answer resolves to an activity alias whose target is WXEntryActivity.
            assertEquals(WXEntryActivity.class.getName(), login.getPackageManager().resolveActivity(answer, 0).activityInfo.targetActivity);
            // Launching the entry activity with the answer completes sign-in and closes the login
            // screen.
            launch(WXEntryActivity.class, answer);
            awaitFinish(login);
            User user = UserSession.getCurrentUser();
            // The nickname is a fixed prefix followed by the user's real uid.
            assertEquals("2用户" + user.getReal_uid(), user.getNickname());
            users.add(user.getReal_uid());
        }
        // Both rounds must map to the same server user.
        assertEquals(users.get(0), users.get(1));
    }
}
