package com.bravero.hitlog.model;

/**
 * Answer of the log upload endpoint: code 0 means the logs were taken, msg says why not.
 */
public class UploadResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "UploadResponse{code=" + code + ", msg=" + msg + "}";
    }
}
