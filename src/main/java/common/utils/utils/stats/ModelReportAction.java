/*
 * Shared success callback for the log upload in StatsReporter.postLog: it casts the response to
 * ModelBase and does nothing else with it.
 */
package common.utils.utils.stats;

import common.utils.model.ModelBase;

import rx.functions.Action1;

final class ModelReportAction implements Action1 {
    private static final ModelReportAction INSTANCE = new ModelReportAction();

    private ModelReportAction() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // The response is not used.
        ModelBase model = (ModelBase) o;
    }
}
