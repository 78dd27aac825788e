package com.bravero.account.user;

import b.ab;
import b.ad;
import b.v;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class StringConverterFactory extends d.e_2.a_2 {

    private static final v mediaType = v.a("text/plain");

    @Override
    public d.e_2<ad, ?> a(Type type, Annotation[] annotations, d.n retrofit) {
        if (String.class.equals(type)) {
            return StringResponseConverter.getInstance();
        } else {
            return null;
        }
    }

    @Override
    public d.e_2<?, ab> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, d.n retrofit) {
        if (String.class.equals(type)) {
            return new d.e_2<String, ab>() {
                @Override
                public ab a(String value) throws IOException {
                    return ab.create(mediaType, value);
                }
            };
        } else {
            return null;
        }
    }

}
