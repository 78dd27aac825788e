/*
 * Retrofit converter factory for raw String bodies: a String return type reads the response body
 * as text, and a String body parameter is sent as text/plain. For any other type it returns null,
 * so Retrofit moves on to the next factory.
 */
package com.bravero.account.user;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class StringConverterFactory extends Converter.Factory {

    /**
     * Parsed once and reused for every request body; because it has no charset parameter, OkHttp
     * encodes the string as UTF-8.
     */
    private static final MediaType mediaType = MediaType.parse("text/plain");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return StringResponseConverter.getInstance();
        } else {
            return null;
        }
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            // A new converter is made for each call, and it wraps the whole string as the request
            // body.
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    return RequestBody.create(mediaType, value);
                }
            };
        } else {
            return null;
        }
    }

}
