package zzwidgets;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bravero.account.user.ShareInfo;

import common.utils.widget.shareWindow.ShareManager;
import common.utils.utils.dialog.CustomAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelShotTest {
    @Test
    public void shot() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        new ShareManager.ShareBuilder(a, new ShareInfo("http://a.example/v", "n", "t", "c", null, null, 0))
                .setShowLike(false).build().show();
        ShadowLooper.idleMainLooper();
        save(ShadowDialog.getLatestDialog(), "/tmp/widgets-panel.png");
        new CustomAlertDialog.Builder(a).setTitle("标题").setContent("内容内容").setPositiveButton("确定", null).setNegativeButton("取消", null).show();
        ShadowLooper.idleMainLooper();
        save(ShadowDialog.getLatestDialog(), "/tmp/widgets-alert.png");
    }
    private void save(Dialog d, String path) throws Exception {
        View v = d.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getMeasuredWidth()), Math.max(1, v.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFFFFFFF);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(path)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
}
