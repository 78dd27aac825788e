package common.utils.db;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Write transaction of DbHelper.insertOrUpdate: stores the model, replacing the row with the
 * same primary key.
 */
final class InsertTransaction implements Realm.Transaction {

    private final RealmObject model;

    private InsertTransaction(RealmObject model) {
        this.model = model;
    }

    public static Realm.Transaction create(RealmObject model) {
        return new InsertTransaction(model);
    }

    @Override
    public void execute(Realm realm) {
        DbHelper.handleInsert(realm, model);
    }
}
