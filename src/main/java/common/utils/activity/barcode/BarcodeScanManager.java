package common.utils.activity.barcode;

import com.bravero.barcodesdk.FlashlightController;
import com.qihoo360.barcode.camera.CameraDevice;
import com.qihoo360.barcode.libs.BarcodeReader;

/**
 * Owns what the scan screens share across one scan: the camera, its flashlight and the decoding
 * engine. release() hands them all back when the scanner closes.
 */
public final class BarcodeScanManager {

    private static final BarcodeScanManager INSTANCE = new BarcodeScanManager();

    private BarcodeScanManager() {
    }

    public static BarcodeScanManager getInstance() {
        return INSTANCE;
    }

    /**
     * Turns the light off, closes the camera and frees the engine; safe to call more than once.
     */
    public void release() {
        FlashlightController.getInstance().setFlashlightOn(false);
        CameraDevice.getInstance().close();
        BarcodeReader.release();
    }
}
