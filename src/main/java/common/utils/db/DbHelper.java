package common.utils.db;

import com.bravero.base_utilities.AppContext;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

/**
 * Reads and writes one model class in the news database (RealmConfig.sNewsRealmConfig, set up on
 * first use). Each call opens the database, finishes its work and closes it again; results are
 * handed out as plain objects.
 */
public class DbHelper<T extends RealmObject> {

    private static Realm openRealm() {
        synchronized (DbHelper.class) {
            if (RealmConfig.sNewsRealmConfig == null) {
                RealmConfig.config(AppContext.get());
            }
        }
        return Realm.getInstance(RealmConfig.sNewsRealmConfig);
    }

    public void insertOrUpdate(T model) {
        Realm realm = openRealm();
        try {
            realm.executeTransaction(InsertTransaction.create(model));
        } finally {
            realm.close();
        }
    }

    public long count(DbQueryParams params) {
        Realm realm = openRealm();
        try {
            return find(realm, params).size();
        } finally {
            realm.close();
        }
    }

    /**
     * The first row in the params' order, or null when none matches.
     */
    public T queryFirst(DbQueryParams params) {
        List<T> rows = queryAll(params);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List<T> queryAll(DbQueryParams params) {
        Realm realm = openRealm();
        try {
            List<T> rows = realm.copyFromRealm(find(realm, params));
            return params.limit > 0 && rows.size() > params.limit ? rows.subList(0, params.limit) : rows;
        } finally {
            realm.close();
        }
    }

    /**
     * Deletes the matching rows, or only the first limit of them in the params' order.
     */
    public void deleteAll(DbQueryParams params) {
        Realm realm = openRealm();
        try {
            realm.executeTransaction(DeleteTransaction.create(this, params));
        } finally {
            realm.close();
        }
    }

    static void handleInsert(Realm realm, RealmObject model) {
        realm.insertOrUpdate(model);
    }

    static <T extends RealmObject> void handleDelete(DbHelper<T> helper, Realm realm, DbQueryParams params) {
        RealmResults<T> rows = helper.find(realm, params);
        int count = params.limit > 0 ? Math.min(params.limit, rows.size()) : rows.size();
        for (int i = 0; i < count; i++) {
            rows.deleteFromRealm(0);
        }
    }

    /**
     * All matching rows in the params' order; the callers apply the limit.
     */
    @SuppressWarnings("unchecked")
    RealmResults<T> find(Realm realm, DbQueryParams params) {
        RealmQuery<T> query = realm.where((Class<T>) params.clazz);
        for (DbQueryParams.SelectionArgs selection : params.selections) {
            Object value = selection.value;
            if (value instanceof Integer) {
                query.equalTo(selection.field, (Integer) value);
            } else if (value instanceof Long) {
                query.equalTo(selection.field, (Long) value);
            } else if (value instanceof Boolean) {
                query.equalTo(selection.field, (Boolean) value);
            } else {
                query.equalTo(selection.field, (String) value);
            }
        }
        RealmResults<T> rows = query.findAll();
        if (params.sortArgs != null) {
            rows = rows.sort(params.sortArgs.field, params.sortArgs.sort);
        }
        return rows;
    }
}
