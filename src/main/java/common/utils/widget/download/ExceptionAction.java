/*
 * Shared Action0 that shows the save-failure toast; BitmapSaveTransformation posts it to the main
 * thread when saving throws any exception.
 */
package common.utils.widget.download;

import com.bravero.base_utilities.ToastUtils;
import com.bravero.common.R;
import rx.functions.Action0;

final class ExceptionAction implements Action0 {

    private static final ExceptionAction INSTANCE = new ExceptionAction();

    public static Action0 getInstance()  {
        return INSTANCE;
    }

    private ExceptionAction() {}

    @Override
    public void call() {
        ToastUtils.show(R.string.save_fail);
    }

}
