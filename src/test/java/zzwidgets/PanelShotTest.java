package zzwidgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import common.utils.activity.barcode.BarcodeScanActivity;
import com.bravero.barcodesdk.CollapsibleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelShotTest {
    @Test
    public void shot() throws Exception {
        ActivityController<BarcodeScanActivity> c = Robolectric.buildActivity(BarcodeScanActivity.class);
        c.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_NoActionBar);
        c.setup();
        BarcodeScanActivity a = c.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        CollapsibleView cv = (CollapsibleView) a.findViewById(com.bravero.resources.R.id.barcode_scan_unfoldableview);
        System.out.println("state=" + cv.getState());
        save(a.getWindow().getDecorView(), "/tmp/widgets-scan.png");
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println("toast=" + ShadowToast.getTextOfLatestToast() + " finishing=" + a.isFinishing());
    }
    private void save(View v, String path) throws Exception {
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(path)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
}
