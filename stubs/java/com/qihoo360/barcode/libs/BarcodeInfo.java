package com.qihoo360.barcode.libs;

/**
 * Stand-in for the barcode decoder SDK's result: the text a decoded code holds.
 */
public class BarcodeInfo {

    private final String text;

    public BarcodeInfo(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
