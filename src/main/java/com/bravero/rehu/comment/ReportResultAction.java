/*
 * Shared success callback for the report request that turns the server's errno into a toast.
 */
package com.bravero.rehu.comment;

import com.bravero.hotvideo.R;
import com.bravero.base_utilities.ToastUtils;

import common.utils.model.ModelBase;

final class ReportResultAction implements rx.functions.Action1 {
    private static final ReportResultAction INSTANCE = new ReportResultAction();

    private ReportResultAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }


    @Override
    public void call(final Object o) {
        final ModelBase model = (ModelBase) o;
        // Errno 0 shows the success text; any other value, for example 1 or -1, shows the failure
        // text.
        ToastUtils.show(model.getErrno().intValue() == 0 ? R.string.report_success : R.string.report_failure);
    }
}
