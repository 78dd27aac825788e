package common.utils.utils.stats;

import common.utils.model.ModelBase;

import e.c.c_2;

/**
 * Success handler for postLog's request. A response that is not a ModelBase throws
 * ClassCastException here.
 */
final class ModelReportAction implements c_2 {
    private static final ModelReportAction INSTANCE = new ModelReportAction();

    private ModelReportAction() {}

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // The response is not used.
        ModelBase model = (ModelBase) o;
    }
}
