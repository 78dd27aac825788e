/*
 * Static facade over one shared DbHelper for the read-news history table. It converts
 * RefactorNewsItemModel objects into ReadNewsItemDbModel rows keyed by gid, and converts them
 * back. Rows can be queried or deleted by gid or by type. Each insert also trims the oldest rows
 * of the inserted item's type once that type grows past a fixed limit.
 */
package common.utils.db;

import common.utils.model.RefactorNewsItemModel;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class ReadNewsItemDbHelper extends DbHelper<ReadNewsItemDbModel> {

    /**
     * 每种类型最多保存的已读新闻数量
     */
    private static final int MAX_TYPE_COUNT = 1000;

    /**
     * Single instance shared by every static method, so all queries and deletes go through it.
     */
    private static ReadNewsItemDbHelper sHelper = new ReadNewsItemDbHelper();

    public static void InsertOrReplace(RefactorNewsItemModel newsItemModel) {
        ReadNewsItemDbModel readNewsItemDbModel = ReadNewsItemDbModel.Model2DbModel(newsItemModel);
        // A null model or one with an empty gid yields null from Model2DbModel, so nothing is
        // stored and no trimming runs.
        if (readNewsItemDbModel != null) {
            sHelper.insertOrUpdate(readNewsItemDbModel);

            //每次插入数据库之后，都应进行缓存空间的判断
            DbQueryParams params = new DbQueryParams(ReadNewsItemDbModel.class);
            params.appendSelection(new DbQueryParams.SelectionArgs(DbQueryParams.SelectionType.EQUAL, "type", newsItemModel.getType()));
            // The count is per type, so other types are untouched. The same params, now sorted by
            // ascending readTime and limited to 100, pick the oldest reads for deleteAll. For
            // example, 1001 rows of one type exceed 1000 and are cut to 901.
            if(sHelper.count(params)>MAX_TYPE_COUNT) {
                params.sortArgs = new DbQueryParams.SortArgs("readTime", Sort.ASCENDING);
                params.limit = 100;
                sHelper.deleteAll(params);
            }
        }
    }

    public static RefactorNewsItemModel QueryByGid(String refactorNewsGid) {
        DbQueryParams params = new DbQueryParams(ReadNewsItemDbModel.class);
        params.appendSelection(new DbQueryParams.SelectionArgs(DbQueryParams.SelectionType.EQUAL, "gid", refactorNewsGid));
        ReadNewsItemDbModel readNewsItemDbModel = sHelper.queryFirst(params);
        // Returns null when no row matches or the row's extraJson is empty. Otherwise the model is
        // rebuilt from the JSON snapshot, not from the separate columns.
        return readNewsItemDbModel == null ? null : ReadNewsItemDbModel.DbModel2Model(readNewsItemDbModel);
    }

    /**
     * Always returns true. mModel must be non-null because its gid is read without a check.
     */
    public static boolean Delete(RefactorNewsItemModel mModel) {
        DbQueryParams params = new DbQueryParams(ReadNewsItemDbModel.class);
        params.appendSelection(new DbQueryParams.SelectionArgs(DbQueryParams.SelectionType.EQUAL, "gid", mModel.getGid()));
        sHelper.deleteAll(params);
        return true;
    }

    public static List<RefactorNewsItemModel> QueryAllByType(int type) {
        DbQueryParams params = new DbQueryParams(ReadNewsItemDbModel.class);
        params.appendSelection(new DbQueryParams.SelectionArgs(DbQueryParams.SelectionType.EQUAL, "type", type));
        // Newest reads come first.
        params.sortArgs = new DbQueryParams.SortArgs("readTime", Sort.DESCENDING);

        List<ReadNewsItemDbModel> readNewsItemDbModelList = sHelper.queryAll(params);
        List<RefactorNewsItemModel> refactorNewsItemModelList = new ArrayList<>();
        // Never returns null; a missing result gives an empty list.
        if (readNewsItemDbModelList != null) {
            for(ReadNewsItemDbModel readNewsItemDbModel:readNewsItemDbModelList){
                // DbModel2Model returns null for a row with empty extraJson, so the list can hold
                // null entries.
                refactorNewsItemModelList.add(ReadNewsItemDbModel.DbModel2Model(readNewsItemDbModel));
            }
        }
        return refactorNewsItemModelList;
    }

    /**
     * Removes every read record of the given type and always returns true.
     */
    public static boolean DeleteByType(int type) {
        DbQueryParams params = new DbQueryParams(ReadNewsItemDbModel.class);
        params.appendSelection(new DbQueryParams.SelectionArgs(DbQueryParams.SelectionType.EQUAL, "type", type));
        sHelper.deleteAll(params);
        return true;
    }
}
