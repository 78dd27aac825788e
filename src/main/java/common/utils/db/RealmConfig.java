package common.utils.db;

import android.content.Context;

import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.f;
import io.realm.g;
import io.realm.h;
import io.realm.m;
import io.realm.p;
import io.realm.r;

/**
 * 配置一下Realm数据库
 */
public class RealmConfig {

    /**
     * 新闻数据库的配置
     */
    public static p sNewsRealmConfig;

    /**
     * 配置数据库
     */
    public static void config(Context context) {
        m.a(context);
        // This must equal the version reached after the last step in NewsMigration, currently 8. A
        // new step must check oldVersion == 8.
        sNewsRealmConfig = new p.a_2()
                .a("RefactorNewsItemDbModel.realm")
                .a(8L)//每次改版相应数据库操作，版本号加1
                .a(new NewsMigration())
                .a()
                .b();
        m.c(sNewsRealmConfig);
    }

    static class NewsMigration implements r {

        private NewsMigration() {
        }

        @Override
        public void migrate(f realm, long oldVersion, long newVersion) {
            RealmSchema schema = realm.m();

            //第一版：创建RefactorNewsItemDbModel表
            if (oldVersion == 0) {
                // id is the primary key, while gid is only required to be non-null.
                schema.b("RefactorNewsItemDbModel")
                        .a("id", String.class, h.PRIMARY_KEY)
                        .a("gid", String.class, h.REQUIRED)
                        .a("channel", String.class)
                        .a("uuid", String.class)
                        .a("time", Long.class)
                        .a("news_stick", String.class)
                        .a("extraJson", String.class);
                oldVersion++;
            }


            //第二版：新增isStick字段并置为0，移除news_stick字段
            if (oldVersion == 1) {
                schema.a("RefactorNewsItemDbModel")
                        .a("isStick", Integer.class)
                        .a(new RealmObjectSchema.c_2() {
                            // Existing rows are backfilled with 0 so isStick is not left unset.
                            @Override
                            public void apply(g obj) {
                                obj.a("isStick", Integer.valueOf(0));
                            }
                        })
                        .a("news_stick");
                oldVersion++;
            }

            //第三版：新增parentGid字段，记录子新闻所属的父新闻
            if (oldVersion == 2) {
                schema.a("RefactorNewsItemDbModel")
                        .a("parentGid", String.class)
                        .a(new RealmObjectSchema.c_2() {
                            @Override
                            public void apply(g obj) {
                                obj.a("parentGid", (Object) null);
                            }
                        });
                oldVersion++;
            }

            //第四版：新增zm_json字段
            if (oldVersion == 3) {
                schema.a("RefactorNewsItemDbModel")
                        .a("zm_json", String.class)
                        .a(new RealmObjectSchema.c_2() {
                            @Override
                            public void apply(g obj) {
                                obj.a("zm_json", (Object) null);
                            }
                        });
                oldVersion++;
            }

            //第五版：删除time和uuid字段，新增index和readNewsType字段
            if (oldVersion == 4) {
                schema.c("RefactorNewsItemDbModel");
                schema.a("RefactorNewsItemDbModel")
                        .a("time")
                        .a("uuid")
                        .a("index", Long.class)
                        .a("readNewsType", String.class);
                oldVersion++;
            }

            //第六版：重新加入time字段，默认值为0
            if (oldVersion == 5) {
                // Step five dropped time, so a file upgraded from before version 5 loses its old
                // time values, and every row gets 0.
                schema.a("RefactorNewsItemDbModel")
                        .a("time", Long.class)
                        .a(new RealmObjectSchema.c_2() {
                            @Override
                            public void apply(g obj) {
                                obj.a("time", Long.valueOf(0L));
                            }
                        });
                oldVersion++;
            }

            //第七版：新建ChildNewsItem表，记录子新闻gid与父新闻parentGid的对应关系
            if (oldVersion == 6) {
                // This must match ChildNewsItem: gid is the primary key and parentGid may not be
                // null.
                schema.b("ChildNewsItem")
                        .a("gid", String.class, h.PRIMARY_KEY)
                        .a("parentGid", String.class, h.REQUIRED);
                oldVersion++;
            }

            //第八版：最近浏览记录表的增加
            if (oldVersion == 7) {
                // The columns mirror ReadNewsItemDbModel, and gid is the key used by
                // insertOrUpdate.
                schema.b("ReadNewsItemDbModel")
                        .a("gid", String.class, h.PRIMARY_KEY)
                        .a("readTime", Long.class)
                        .a("type", Integer.class)
                        .a("extraJson", String.class);
                oldVersion++;
            }
        }
    }
}
