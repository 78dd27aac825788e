package com.bravero.account.user;

/**
 * The account server's reply {errno, errmsg, data}. errno 0 means success; 50010 means the
 * session is no longer valid.
 */
public class Result<T> {
    public int errno;
    private String errmsg;
    private T data;

    public String getErrmsg() {
        return errmsg;
    }

    public T getData() {
        return data;
    }
}
