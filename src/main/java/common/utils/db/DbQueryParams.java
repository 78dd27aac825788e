package common.utils.db;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * What a DbHelper query selects: the model class, conditions that must all hold, an optional
 * order, and a limit on the number of rows (0 = no limit).
 */
public class DbQueryParams {

    public final Class clazz;
    public final List<SelectionArgs> selections = new ArrayList<>();
    public SortArgs sortArgs;
    public int limit;

    public DbQueryParams(Class clazz) {
        this.clazz = clazz;
    }

    public DbQueryParams appendSelection(SelectionArgs selection) {
        selections.add(selection);
        return this;
    }

    public enum SelectionType {
        EQUAL
    }

    /**
     * A condition on one field; the value is a String, Integer, Long or Boolean.
     */
    public static class SelectionArgs {
        public final SelectionType type;
        public final String field;
        public final Object value;

        public SelectionArgs(SelectionType type, String field, Object value) {
            this.type = type;
            this.field = field;
            this.value = value;
        }
    }

    public static class SortArgs {
        public final String field;
        public final Sort sort;

        public SortArgs(String field, Sort sort) {
            this.field = field;
            this.sort = sort;
        }
    }
}
