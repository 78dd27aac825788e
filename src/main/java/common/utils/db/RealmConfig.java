/*
 * Sets up Realm for the news database. config initializes Realm, builds a configuration for the
 * named file at schema version 8 with NewsMigration, and makes it the default. It must therefore
 * run before any Realm is opened. NewsMigration upgrades an older file one version at a time: each
 * block matches one oldVersion and increments it so the next block runs, carrying the file up to
 * version 8.
 */
package common.utils.db;

import android.content.Context;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 * 配置一下Realm数据库
 */
public class RealmConfig {

    /**
     * 新闻数据库的配置
     */
    public static RealmConfiguration sNewsRealmConfig;

    /**
     * 配置数据库
     */
    public static void config(Context context) {
        Realm.init(context);
        // schemaVersion must equal the version the last migration block reaches (8 after the block
        // for 7). Adding a table or field needs both a bump here and a new block.
        sNewsRealmConfig = new RealmConfiguration.Builder()
                .name("RefactorNewsItemDbModel.realm")
                .schemaVersion(8L)//每次改版相应数据库操作，版本号加1
                .migration(new NewsMigration())
                .build();
        // Lets Realm.getDefaultInstance() open this database without passing the configuration.
        Realm.setDefaultConfiguration(sNewsRealmConfig);
    }

    static class NewsMigration implements RealmMigration {

        private NewsMigration() {
        }

        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            // Tables and fields are addressed by name strings here, so they must match the
            // RealmObject classes and their field names exactly.
            RealmSchema schema = realm.getSchema();

            //第一版：创建RefactorNewsItemDbModel表
            if (oldVersion == 0) {
                schema.create("RefactorNewsItemDbModel")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("gid", String.class, FieldAttribute.REQUIRED)
                        .addField("channel", String.class)
                        .addField("uuid", String.class)
                        .addField("time", Long.class)
                        .addField("news_stick", String.class)
                        .addField("extraJson", String.class);
                // Incrementing lets control fall into the next if. A file at version 0 passes
                // every block from 0 through 7 and ends at 8.
                oldVersion++;
            }


            //第二版：新增isStick字段并置为0，移除news_stick字段
            if (oldVersion == 1) {
                // The transform sets isStick to 0 on every existing row before news_stick is
                // removed, so old news_stick values are not carried over.
                schema.get("RefactorNewsItemDbModel")
                        .addField("isStick", Integer.class)
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.set("isStick", Integer.valueOf(0));
                            }
                        })
                        .removeField("news_stick");
                oldVersion++;
            }

            //第三版：新增parentGid字段，记录子新闻所属的父新闻
            if (oldVersion == 2) {
                schema.get("RefactorNewsItemDbModel")
                        .addField("parentGid", String.class)
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                // Existing rows get a null parentGid.
                                obj.set("parentGid", (Object) null);
                            }
                        });
                oldVersion++;
            }

            //第四版：新增zm_json字段
            if (oldVersion == 3) {
                schema.get("RefactorNewsItemDbModel")
                        .addField("zm_json", String.class)
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.set("zm_json", (Object) null);
                            }
                        });
                oldVersion++;
            }

            //第五版：删除time和uuid字段，新增index和readNewsType字段
            if (oldVersion == 4) {
                schema.contains("RefactorNewsItemDbModel");
                // Removing time and uuid discards their stored values. The new index and
                // readNewsType columns start empty on existing rows.
                schema.get("RefactorNewsItemDbModel")
                        .removeField("time")
                        .removeField("uuid")
                        .addField("index", Long.class)
                        .addField("readNewsType", String.class);
                oldVersion++;
            }

            //第六版：重新加入time字段，默认值为0
            if (oldVersion == 5) {
                schema.get("RefactorNewsItemDbModel")
                        .addField("time", Long.class)
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                // Every existing row gets 0, since the earlier time values were
                                // dropped in the previous step.
                                obj.set("time", Long.valueOf(0L));
                            }
                        });
                oldVersion++;
            }

            //第七版：新建ChildNewsItem表，记录子新闻gid与父新闻parentGid的对应关系
            if (oldVersion == 6) {
                // Matches ChildNewsItem: gid as primary key allows one row per child, and
                // parentGid is REQUIRED.
                schema.create("ChildNewsItem")
                        .addField("gid", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("parentGid", String.class, FieldAttribute.REQUIRED);
                oldVersion++;
            }

            //第八版：最近浏览记录表的增加
            if (oldVersion == 7) {
                // Mirrors ReadNewsItemDbModel's fields. type uses primitive int and so cannot be
                // null, while readTime is a nullable Long.
                schema.create("ReadNewsItemDbModel")
                        .addField("gid", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("readTime", Long.class)
                        .addField("type", int.class)
                        .addField("extraJson", String.class);
                oldVersion++;
            }
        }
    }
}
