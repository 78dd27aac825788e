/*
 * Runs a camera barcode scan screen. Once the scan view is prepared, the collapsible cover is
 * unfolded and scanning starts with a 60-second limit that closes the screen when it runs out.
 * Results from the camera or from an album picture arrive on a decoder callback and are posted to
 * the handler, which passes them to handleResult. A code with the QR-login prefix asks the
 * signed-in user to confirm and then calls the login API. Any other text is opened through the
 * router or shown on the text result screen, and the scan screen then finishes. The small listener
 * classes in this package call back into startScanning, finish and the package-private cover
 * field.
 */
package common.utils.activity.barcode;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.barcodesdk.BarcodeDecoder;
import com.bravero.barcodesdk.BarcodeScanView;
import com.bravero.barcodesdk.CollapsibleView;
import com.bravero.barcodesdk.DefaultScanCursorView;
import com.bravero.barcodesdk.FlashlightController;
import com.bravero.resources.R;
import com.bravero.router.AppRouter;
import com.qihoo360.barcode.libs.BarcodeInfo;

import common.utils.base.BaseAppCompatActivity;
import common.utils.net.ApiService;
import common.utils.net.ServiceFactory;

public class BarcodeScanActivity extends BaseAppCompatActivity {

    /**
     * Package-private so AlbumClickListener can check whether the cover is unfolded before it lets
     * the user pick a picture.
     */
    CollapsibleView unfoldableView;
    private BarcodeScanView scanView;
    private DefaultScanCursorView scanCursorView;

    private ToggleButton flashlightButton;
    private FlashlightController flashController;
    private ProgressDialog progressDialog;

    private BarcodeDecoder.OnDecodeResultListener decodeResultListener =
            new BarcodeDecoder.OnDecodeResultListener() {

                @Override
                public void onDecodeResult(int resultType, BarcodeInfo ret) {
                    // resultType goes into arg1 and the BarcodeInfo, which may be null, goes into
                    // obj. The handler then does all UI work on the thread that created it.
                    Message.obtain(handler, MSG_DECODE_RESULT, resultType, 0, ret).sendToTarget();
                }
            };

    private BarcodeScanView.OnErrorListener errorListener = CameraErrorListener.create(BarcodeScanActivity.this);

    private BarcodeScanView.OnPreparedListener preparedListener =
            new BarcodeScanView.OnPreparedListener() {

                @Override
                public void onPrepared(BarcodeScanView view) {
                    // If the cover is already open, scanning starts at once. Otherwise the unfold
                    // listener starts it when the animation finishes.
                    if (unfoldableView.getState() == CollapsibleView.State.UNFOLDED) {
                        startScanning();
                    } else {
                        unfoldableView.setOnUnfoldProgressListener(unfoldProgressListener);
                        unfoldableView.unfold();
                    }

                }
            };

    // for UI update .
    private static final int MSG_DECODE_RESULT = 3;
    /**
     * Posted 60 s after each startScanning call; when it fires, a toast is shown and the screen
     * finishes.
     */
    private static final int MSG_DECODE_TIME_EXPIRED = 4;

    static final int REQUEST_CODE_CHOOSE_PICTURE = 0;//读取相册
    /**
     * A RESULT_OK under any of these three codes finishes this screen in onActivityResult.
     */
    private static final int REQUEST_CODE_TEXT = 1;
    private static final int REQUEST_CODE_URL = 2;
    private static final int REQUEST_CODE_VIDEO_SCAN_RESULT = 3;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_DECODE_RESULT:
                    BarcodeInfo barcodeInfo = (BarcodeInfo) (message.obj);
                    // 2: decoded from a picture chosen in the album
                    if (message.arg1 == 2) {
                        // The album decode is done, so this step dismisses the dialog shown in
                        // onActivityResult, turns auto-prepare back on (it was turned off there)
                        // and prepares the camera again.
                        progressDialog.dismiss();
                        scanView.setAutoPrepareMode(true);
                        scanView.prepare();
                        if (barcodeInfo == null) {
                            Toast.makeText(BarcodeScanActivity.this,
                                    R.string.barcode_file_scan_failed_hint, Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            handleResult(barcodeInfo);
                        }
                    // 4: decoded from the camera
                    } else if (message.arg1 == 4) {
                        if (barcodeInfo == null) {
                            // A camera frame with no code is not an error, so the view is told to
                            // keep decoding.
                            scanView.continueDecode();
                        } else {
                            handleResult(barcodeInfo);

                        }
                    }
                    break;

                case MSG_DECODE_TIME_EXPIRED:
                    Toast.makeText(BarcodeScanActivity.this, R.string.scan_time_too_long,
                            Toast.LENGTH_LONG).show();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void setContentView() {
        // The layout must be set and findViews must run before any view is configured. The
        // listeners wired below drive the prepare, unfold and scan sequence.
        setContentView(R.layout.activity_barcode_scan);
        initToolbar();
        findViews();
        flashController = FlashlightController.getInstance();
        scanCursorView.setScacnHintText("将二维码放置框内,即可自动扫描");

        scanView.setScanCursorView(scanCursorView);
        scanView.setOnErrorListener(errorListener);
        scanView.setOnPreparedListener(preparedListener);
        scanView.setDecodeResultListener(decodeResultListener);

        // Kept hidden until startScanning confirms that the device supports a flashlight.
        flashlightButton.setVisibility(View.GONE);

        unfoldableView.setAboveImages(R.drawable.barcode_staring_above,
                R.drawable.barcode_closeinging_above);
        unfoldableView.setBelowImages(R.drawable.barcode_staring_below,
                R.drawable.barcode_closeing_below);

        albumButton.setOnClickListener(AlbumClickListener.create(BarcodeScanActivity.this));
    }

    private TextView albumButton;

    private void findViews() {
        scanCursorView = (DefaultScanCursorView) findViewById(R.id.barcode_scan_cursorview);
        scanView = (BarcodeScanView) findViewById(R.id.barcode_scan_scanview);
        flashlightButton = (ToggleButton) findViewById(R.id.barcode_scan_flashlight_btn);
        unfoldableView = (CollapsibleView) findViewById(R.id.barcode_scan_unfoldableview);
        albumButton = (TextView) findViewById(R.id.tv_album);
    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(ScanBackClickListener.create(BarcodeScanActivity.this));
        toolbar.setTitle("扫码");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_PICTURE) {
            // A cancelled pick, or one with no data, leaves the camera scan as it is.
            if (resultCode == RESULT_OK && data != null) {
                // Auto-prepare stays off while the chosen image is decoded; the handler restores
                // it when the type-2 result arrives.
                scanView.setAutoPrepareMode(false);
                Uri uri = data.getData();
                scanView.decodeImage(uri);
                // The dialog is built on the first pick and reused for later picks.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("扫描中...");
                    progressDialog.setCancelable(false);
                }
                progressDialog.show();
            }
        } else if (requestCode == REQUEST_CODE_VIDEO_SCAN_RESULT) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_URL) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_TEXT) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (scanView.needsPrepare()) {
            scanView.prepare();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The unfold listener is detached so a pending unfold cannot start scanning while the
        // screen is stopped. The timeout is removed so it cannot finish the screen in the
        // background.
        scanView.stop();
        unfoldableView.setOnUnfoldProgressListener(null);

        handler.removeMessages(MSG_DECODE_TIME_EXPIRED);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timeout is removed again in case it was posted after onStop. Then the scan, cover
        // and cursor views are freed.
        handler.removeMessages(MSG_DECODE_TIME_EXPIRED);
        scanView.release();
        unfoldableView.release();
        scanCursorView.release();

    }


    /**
     * Called from onPrepared, after the unfold animation, and when the login confirmation is
     * declined or cancelled. Each call restarts the 60-second limit; removing first keeps at most
     * one timeout pending.
     */
    final void startScanning() {
        if (flashController.isFlashlightSupported()) {
            flashlightButton.setVisibility(View.VISIBLE);
            flashlightButton.setOnCheckedChangeListener(flashCheckedListener);
            // Sets the light to the toggle's current state, so a light left checked is on again
            // when scanning resumes.
            flashController.setFlashlightOn(flashlightButton.isChecked());
        }
        scanView.setDecoderType(2);
        scanView.startScan();

        handler.removeMessages(MSG_DECODE_TIME_EXPIRED);
        handler.sendEmptyMessageDelayed(MSG_DECODE_TIME_EXPIRED, 60 * 1000);
    }

    /**
     * Empty text is ignored and the screen stays open. A login code with no signed-in user opens
     * the login page without finishing the screen or restarting the scan.
     */
    private void handleResult(BarcodeInfo barcodeInfo) {
        String result = barcodeInfo.getText();
        if (!TextUtils.isEmpty(result)) {
            if (result.startsWith("btime://v1/login/qrcode_login?encryption=")) {
                User user = UserSession.getCurrentUser();
                if (user == null) {
                    AppRouter.openPage(this, "settings", "login", null);
                } else {
                    Uri uri = Uri.parse(result);
                    // The scan timeout must not close the screen while the user confirms.
                    handler.removeMessages(MSG_DECODE_TIME_EXPIRED);
                    // The key is the encryption query parameter, so a code ending in
                    // "?encryption=abc" gives key "abc". It is sent with the user's sid.
                    confirmBindDevice(uri.getQueryParameter("encryption"), user.getSid());
                }
            } else {
                // A type of -1 sends the text to the plain-text result screen; any other type is
                // handed to the router to open. In both cases the scan screen then closes.
                if (AppRouter.resolveUriType(result) == -1) {
                    TextScanResultActivity.start(BarcodeScanActivity.this, result);
                } else {
                    AppRouter.openUri(BarcodeScanActivity.this, result);
                }
                finish();
            }
        }
    }

    /**
     * Declared after preparedListener, but it is only read when onPrepared runs, when field setup
     * is already complete.
     */
    private CollapsibleView.OnUnfoldProgressListener unfoldProgressListener = ScanStartListener.create(BarcodeScanActivity.this);

    private CompoundButton.OnCheckedChangeListener flashCheckedListener =
            new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    flashController.setFlashlightOn(isChecked);
                }
            };

    @Override
    public void finish() {
        // Releases the scan manager on every path that ends the screen, including the timeout,
        // back navigation and a successful bind.
        BarcodeScanManager.getInstance().release();
        super.finish();
    }

    private void confirmBindDevice(final String key, final String uid) {
        // No dialog is shown once the activity is finishing. Declining or cancelling restarts
        // scanning, which also restores the timeout that handleResult removed; confirming calls
        // bindDevice.
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setMessage("确认使用当前账号登录？")
                    .setPositiveButton("确认登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bindDevice(key, uid);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startScanning();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            startScanning();
                        }
                    })
                    .show();
        }
    }

    private void bindDevice(String key,String uid) {
        if (!isFinishing()) {
            // A local dialog, separate from the album progress field, so each login attempt gets
            // its own.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("正在登录...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The request runs on the io scheduler and results come back on the main thread.
            // bindUntilEvent(DESTROY) stops delivery if the activity is destroyed first, and both
            // actions dismiss this dialog.
            ServiceFactory.createServiceForProtocol(10, ApiService.class).loginByQrcode(key,uid)
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                    .subscribe(BindSuccessAction.create(BarcodeScanActivity.this,progressDialog),
                            BindErrorAction.create(progressDialog));
        }
    }

    @Override
    public View getFitWindowView() {
        // The root layout view, returned to the base class as the view it fits to the window.
        return findViewById(R.id.root);
    }
}
