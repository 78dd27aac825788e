/*
 * Shared Action0 that shows the save-failure toast; BitmapSaveTransformation posts it to the main
 * thread when the resource holds no bitmap.
 */
package common.utils.widget.download;

import com.bravero.base_utilities.ToastUtils;
import com.bravero.common.R;
import rx.functions.Action0;

final class NullBitmapAction implements Action0 {

    private static final NullBitmapAction INSTANCE = new NullBitmapAction();

    public static Action0 getInstance()  {
        return INSTANCE;
    }

    private NullBitmapAction() {}

    @Override
    public void call() {
        ToastUtils.show(R.string.save_fail);
    }

}
