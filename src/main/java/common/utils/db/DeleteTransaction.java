/*
 * Carries a helper and query params into a Realm write transaction, so the rows are deleted inside
 * the transaction that DbHelper.deleteAll runs.
 */
package common.utils.db;

import io.realm.Realm;

/**
 * Write transaction of DbHelper.deleteAll: deletes the rows the params select.
 */
final class DeleteTransaction implements Realm.Transaction {

    private final DbHelper helper;
    private final DbQueryParams params;

    private DeleteTransaction(DbHelper helper, DbQueryParams params) {
        this.helper = helper;
        this.params = params;
    }

    public static Realm.Transaction create(DbHelper helper, DbQueryParams params) {
        return new DeleteTransaction(helper, params);
    }

    @Override
    public void execute(Realm realm) {
        // Uses the Realm handed to execute rather than opening one, so finding and deleting share
        // that transaction.
        DbHelper.handleDelete(helper, realm, params);
    }
}
