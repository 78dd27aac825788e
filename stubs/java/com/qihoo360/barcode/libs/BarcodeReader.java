package com.qihoo360.barcode.libs;

import android.graphics.Bitmap;

/**
 * Stand-in for the barcode decoder SDK's native decoding engine. There is no decoding engine
 * here, so every frame and picture is reported as holding no code (null), which is what the
 * engine answers for an image without a barcode.
 */
public final class BarcodeReader {

    private BarcodeReader() {
    }

    /**
     * Decodes one NV21 camera frame. type selects the code kinds to look for.
     */
    public static BarcodeInfo decodeFrame(byte[] nv21, int width, int height, int type) {
        if (nv21 == null || width <= 0 || height <= 0) {
            throw new IllegalArgumentException("empty frame");
        }
        return null;
    }

    /**
     * Decodes a picture, such as one chosen from the album.
     */
    public static BarcodeInfo decodeBitmap(Bitmap bitmap, int type) {
        if (bitmap == null) {
            throw new IllegalArgumentException("no picture");
        }
        return null;
    }

    /**
     * Frees the engine's buffers; the next decode sets them up again.
     */
    public static void release() {
    }
}
