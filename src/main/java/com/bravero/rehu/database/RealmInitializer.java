/*
 * init must run before Realm use. It makes rehu.realm at schema version 1 the default
 * configuration.
 */
package com.bravero.rehu.database;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmInitializer {
    public static RealmConfiguration config;

    public static void init(Context context) {
        Realm.init(context);
        // A schema mismatch deletes the stored data instead of migrating it.
        config = new RealmConfiguration.Builder().name("rehu.realm").schemaVersion(1L).deleteRealmIfMigrationNeeded().build();
        Realm.setDefaultConfiguration(config);
    }
}
