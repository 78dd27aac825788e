/*
 * Shared Action0 that shows the save-success toast; BitmapSaveTransformation posts it to the main
 * thread once the image file exists.
 */
package common.utils.widget.download;

import com.bravero.base_utilities.ToastUtils;
import com.bravero.common.R;
import rx.functions.Action0;

final class SaveSuccessAction implements Action0 {

    private static final SaveSuccessAction INSTANCE = new SaveSuccessAction();

    public static Action0 getInstance()  {
        return INSTANCE;
    }

    private SaveSuccessAction() {}

    @Override
    public void call() {
        ToastUtils.show(R.string.save_success);
    }

}
