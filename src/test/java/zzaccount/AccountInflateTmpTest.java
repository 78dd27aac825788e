package zzaccount;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import com.bravero.rehu.activity.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountInflateTmpTest {
    private void launch(Class<? extends Activity> c, Intent i) {
        try {
            ActivityController<? extends Activity> ac = i == null ? Robolectric.buildActivity(c) : Robolectric.buildActivity(c, i);
            ac.get().setTheme(com.bravero.hotvideo.R.style.DayModeTheme);
            Activity a = ac.setup().get();
            System.out.println("OK " + c.getSimpleName() + " " + a.getWindow().getDecorView().findViewById(com.bravero.hotvideo.R.id.toolbar));
        } catch (Throwable t) {
            System.out.println("FAIL " + c.getSimpleName());
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void all() {
        launch(AboutActivity.class, null);
        launch(SettingActivity.class, null);
        launch(FeedbackActivity.class, null);
        launch(NicknameEditActivity.class, new Intent().putExtra("EXTRA_NICKNAME", "Tom"));
        launch(AccountManagementActivity.class, null);
        launch(PhoneLoginActivity.class, null);
        launch(PhoneRegisterActivity.class, new Intent().putExtra("EXTRA_INVOKE_TAG", 0x111).putExtra("EXTRA_MOBILE", "13800001234"));
        launch(MsgAuthCodeActivity.class, new Intent().putExtra("EXTRA_INVOKE_TAG", 0x110).putExtra("EXTRA_MOBILE", "13800001234"));
    }
}
