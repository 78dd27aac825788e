/*
 * Singleton Retrofit converter that returns a response body as one String; ResponseBody.string()
 * reads the whole body into memory and closes it, so the body can be read only once.
 */
package com.bravero.account.user;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import java.io.IOException;

final class StringResponseConverter implements Converter<ResponseBody, String> {

    private static final StringResponseConverter instance = new StringResponseConverter();

    private StringResponseConverter() {

    }

    public static Converter<ResponseBody, String> getInstance() {
        return instance;
    }

    @Override
    public String convert(ResponseBody value) throws IOException {
        return value.string();
    }

}
