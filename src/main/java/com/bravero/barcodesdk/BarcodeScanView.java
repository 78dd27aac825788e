package com.bravero.barcodesdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qihoo360.barcode.camera.CameraDevice;
import com.qihoo360.barcode.libs.BarcodeInfo;

import java.io.InputStream;

/**
 * Camera scan view. prepare() opens the camera and reports OnPreparedListener (or OnErrorListener
 * with ERROR_CAMERA_OPEN); startScan() decodes one camera frame at a time on a worker thread and
 * reports each outcome to the decode listener, and continueDecode() asks for the next frame.
 * decodeImage() decodes a picture instead; with auto-prepare on the camera is prepared again
 * afterwards.
 */
public class BarcodeScanView extends FrameLayout {

    /**
     * The camera could not be opened.
     */
    public static final int ERROR_CAMERA_OPEN = 1;
    /**
     * The camera stopped delivering frames while scanning.
     */
    public static final int ERROR_CAMERA_PREVIEW = 2;

    private static final long NEXT_FRAME_DELAY_MS = 200;

    public interface OnErrorListener {
        void onError(BarcodeScanView scanView, int errorCode);
    }

    public interface OnPreparedListener {
        void onPrepared(BarcodeScanView view);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private OnErrorListener errorListener;
    private OnPreparedListener preparedListener;
    private BarcodeDecoder.OnDecodeResultListener decodeResultListener;
    private DefaultScanCursorView scanCursorView;
    private boolean autoPrepare = true;
    private boolean prepared;
    private volatile boolean scanning;
    private int decoderType;

    public BarcodeScanView(Context context) {
        this(context, null);
    }

    public BarcodeScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setDecodeResultListener(BarcodeDecoder.OnDecodeResultListener listener) {
        decodeResultListener = listener;
    }

    public void setScanCursorView(DefaultScanCursorView cursorView) {
        scanCursorView = cursorView;
    }

    public void setAutoPrepareMode(boolean autoPrepare) {
        this.autoPrepare = autoPrepare;
    }

    public void setDecoderType(int decoderType) {
        this.decoderType = decoderType;
    }

    /**
     * True until prepare() succeeds, and again after stop().
     */
    public boolean needsPrepare() {
        return !prepared;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPrepare && !prepared) {
            prepare();
        }
    }

    /**
     * Opens the camera. The prepared listener is told after the current message, on the main
     * thread.
     */
    public void prepare() {
        if (prepared) {
            return;
        }
        if (!CameraDevice.getInstance().open()) {
            if (errorListener != null) {
                errorListener.onError(this, ERROR_CAMERA_OPEN);
            }
            return;
        }
        prepared = true;
        mainHandler.post(NotifyPrepared.create(this));
    }

    static void notifyPrepared(BarcodeScanView view) {
        if (view.prepared && view.preparedListener != null) {
            view.preparedListener.onPrepared(view);
        }
    }

    public void startScan() {
        if (!prepared) {
            return;
        }
        scanning = true;
        if (scanCursorView != null) {
            scanCursorView.setScanning(true);
        }
        ensureDecodeThread().post(DecodeFrame.create(this));
    }

    /**
     * Decodes the next camera frame after a short pause; does nothing unless scanning.
     */
    public void continueDecode() {
        if (scanning) {
            ensureDecodeThread().postDelayed(DecodeFrame.create(this), NEXT_FRAME_DELAY_MS);
        }
    }

    static void decodeFrame(BarcodeScanView view) {
        if (!view.scanning) {
            return;
        }
        byte[] frame = CameraDevice.getInstance().takeFrame();
        if (frame == null) {
            view.mainHandler.post(ReportError.create(view, ERROR_CAMERA_PREVIEW));
            return;
        }
        BarcodeInfo info = BarcodeDecoder.decodeFrame(frame, CameraDevice.PREVIEW_WIDTH,
                CameraDevice.PREVIEW_HEIGHT, view.decoderType);
        if (view.scanning && view.decodeResultListener != null) {
            view.decodeResultListener.onDecodeResult(BarcodeDecoder.RESULT_TYPE_CAMERA, info);
        }
    }

    static void reportError(BarcodeScanView view, int errorCode) {
        if (view.errorListener != null) {
            view.errorListener.onError(view, errorCode);
        }
    }

    /**
     * Stops the camera and decodes the picture at uri on the worker thread; the result comes with
     * resultType BarcodeDecoder.RESULT_TYPE_IMAGE, and null when the picture cannot be read.
     */
    public void decodeImage(Uri uri) {
        stop();
        ensureDecodeThread().post(DecodeImage.create(this, uri));
    }

    static void decodeImage(BarcodeScanView view, Uri uri) {
        BarcodeInfo info = null;
        try (InputStream in = view.getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                info = BarcodeDecoder.decodeBitmap(bitmap, view.decoderType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (view.decodeResultListener != null) {
            view.decodeResultListener.onDecodeResult(BarcodeDecoder.RESULT_TYPE_IMAGE, info);
        }
        if (view.autoPrepare) {
            view.mainHandler.post(PrepareAgain.create(view));
        }
    }

    /**
     * Stops scanning and closes the camera; prepare() must be called before scanning again.
     */
    public void stop() {
        scanning = false;
        prepared = false;
        if (scanCursorView != null) {
            scanCursorView.setScanning(false);
        }
        if (decodeHandler != null) {
            decodeHandler.removeCallbacksAndMessages(null);
        }
        mainHandler.removeCallbacksAndMessages(null);
        CameraDevice.getInstance().close();
    }

    /**
     * Stops, and ends the worker thread.
     */
    public void release() {
        stop();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    private Handler ensureDecodeThread() {
        if (decodeHandler == null) {
            decodeThread = new HandlerThread("barcode-decode");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
        }
        return decodeHandler;
    }

    /**
     * Tells the prepared listener on the main thread.
     */
    static final class NotifyPrepared implements Runnable {
        private final BarcodeScanView view;

        private NotifyPrepared(BarcodeScanView view) {
            this.view = view;
        }

        static Runnable create(BarcodeScanView view) {
            return new NotifyPrepared(view);
        }

        @Override
        public void run() {
            BarcodeScanView.notifyPrepared(view);
        }
    }

    /**
     * Decodes one camera frame on the worker thread.
     */
    static final class DecodeFrame implements Runnable {
        private final BarcodeScanView view;

        private DecodeFrame(BarcodeScanView view) {
            this.view = view;
        }

        static Runnable create(BarcodeScanView view) {
            return new DecodeFrame(view);
        }

        @Override
        public void run() {
            BarcodeScanView.decodeFrame(view);
        }
    }

    /**
     * Decodes a picture on the worker thread.
     */
    static final class DecodeImage implements Runnable {
        private final BarcodeScanView view;
        private final Uri uri;

        private DecodeImage(BarcodeScanView view, Uri uri) {
            this.view = view;
            this.uri = uri;
        }

        static Runnable create(BarcodeScanView view, Uri uri) {
            return new DecodeImage(view, uri);
        }

        @Override
        public void run() {
            BarcodeScanView.decodeImage(view, uri);
        }
    }

    /**
     * Reports a camera error on the main thread.
     */
    static final class ReportError implements Runnable {
        private final BarcodeScanView view;
        private final int errorCode;

        private ReportError(BarcodeScanView view, int errorCode) {
            this.view = view;
            this.errorCode = errorCode;
        }

        static Runnable create(BarcodeScanView view, int errorCode) {
            return new ReportError(view, errorCode);
        }

        @Override
        public void run() {
            BarcodeScanView.reportError(view, errorCode);
        }
    }

    /**
     * Prepares the camera again after a picture decode, on the main thread.
     */
    static final class PrepareAgain implements Runnable {
        private final BarcodeScanView view;

        private PrepareAgain(BarcodeScanView view) {
            this.view = view;
        }

        static Runnable create(BarcodeScanView view) {
            return new PrepareAgain(view);
        }

        @Override
        public void run() {
            view.prepare();
        }
    }
}
