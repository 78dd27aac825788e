package com.bravero.account.user;

import b.ad;

import java.io.IOException;

final class StringResponseConverter implements d.e_2<ad, String> {

    private static final StringResponseConverter instance = new StringResponseConverter();

    private StringResponseConverter() {

    }

    public static d.e_2<ad, String> getInstance() {
        return instance;
    }

    @Override
    public String a(ad value) throws IOException {
        return value.string();
    }

}
