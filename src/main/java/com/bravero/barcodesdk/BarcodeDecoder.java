package com.bravero.barcodesdk;

import android.graphics.Bitmap;

import com.qihoo360.barcode.libs.BarcodeInfo;
import com.qihoo360.barcode.libs.BarcodeReader;

/**
 * Runs the decoding engine on camera frames and pictures and reports each outcome through
 * OnDecodeResultListener, with the source in resultType.
 */
public class BarcodeDecoder {

    /**
     * resultType of a picture decode.
     */
    public static final int RESULT_TYPE_IMAGE = 2;
    /**
     * resultType of a camera frame decode.
     */
    public static final int RESULT_TYPE_CAMERA = 4;

    /**
     * Called on the decoding thread; ret is null when no code was found.
     */
    public interface OnDecodeResultListener {
        void onDecodeResult(int resultType, BarcodeInfo ret);
    }

    private BarcodeDecoder() {
    }

    static BarcodeInfo decodeFrame(byte[] frame, int width, int height, int decoderType) {
        try {
            return BarcodeReader.decodeFrame(frame, width, height, decoderType);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    static BarcodeInfo decodeBitmap(Bitmap bitmap, int decoderType) {
        try {
            return BarcodeReader.decodeBitmap(bitmap, decoderType);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
