package com.bravero.rehu.database;

import android.content.Context;

import io.realm.m;
import io.realm.p;

/**
 * config is set only by init and stays null until init has run.
 */
public class RealmInitializer {
    public static p config;

    public static void init(Context context) {
        m.a(context);
        config = new p.a_2().a("rehu.realm").a(1L).a().b();
        m.c(config);
    }
}
