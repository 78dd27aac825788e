package com.bravero.barcodesdk;

import com.qihoo360.barcode.camera.CameraDevice;

/**
 * Turns the camera's flashlight on and off while scanning. The light only works while the camera
 * is open, and opening the camera again starts with it off.
 */
public final class FlashlightController {

    private static final FlashlightController INSTANCE = new FlashlightController();

    private FlashlightController() {
    }

    public static FlashlightController getInstance() {
        return INSTANCE;
    }

    public boolean isFlashlightSupported() {
        return CameraDevice.getInstance().hasFlash();
    }

    public void setFlashlightOn(boolean on) {
        CameraDevice.getInstance().setTorch(on);
    }
}
