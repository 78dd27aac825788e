package com.bravero.account.user;

/**
 * The image captcha from /user/rimgcode: result is the picture as Base64 text.
 */
public class ImgCodeData {
    private String result;

    public String getResult() {
        return result;
    }
}
