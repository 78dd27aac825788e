package com.qihoo360.barcode.camera;

/**
 * Stand-in for the barcode SDK's camera (a device). It opens at once with a fixed 640x480
 * preview, has no flashlight, and each requested frame is a blank (black) NV21 image.
 */
public final class CameraDevice {

    public static final int PREVIEW_WIDTH = 640;
    public static final int PREVIEW_HEIGHT = 480;

    private static final CameraDevice INSTANCE = new CameraDevice();

    private boolean open;
    private boolean torchOn;

    private CameraDevice() {
    }

    public static CameraDevice getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false when the camera cannot be opened.
     */
    public synchronized boolean open() {
        open = true;
        return true;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void close() {
        open = false;
        torchOn = false;
    }

    /**
     * Returns the next preview frame, or null when the camera is closed.
     */
    public synchronized byte[] takeFrame() {
        if (!open) {
            return null;
        }
        byte[] frame = new byte[PREVIEW_WIDTH * PREVIEW_HEIGHT * 3 / 2];
        // Y plane 0 is black; the chroma planes hold the neutral value 128.
        java.util.Arrays.fill(frame, PREVIEW_WIDTH * PREVIEW_HEIGHT, frame.length, (byte) 128);
        return frame;
    }

    public boolean hasFlash() {
        return false;
    }

    public synchronized void setTorch(boolean on) {
        torchOn = on && open && hasFlash();
    }

    public synchronized boolean isTorchOn() {
        return torchOn;
    }
}
