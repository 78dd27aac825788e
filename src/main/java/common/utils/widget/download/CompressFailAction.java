/*
 * Shared Action0 that shows the save-failure toast; BitmapSaveTransformation posts it to the main
 * thread when bitmap compression returns false.
 */
package common.utils.widget.download;

import com.bravero.base_utilities.ToastUtils;
import com.bravero.common.R;
import rx.functions.Action0;

final class CompressFailAction implements Action0 {

    private static final CompressFailAction INSTANCE = new CompressFailAction();

    public static Action0 getInstance()  {
        return INSTANCE;
    }

    private CompressFailAction() {}

    @Override
    public void call() {
        ToastUtils.show(R.string.save_fail);
    }

}
