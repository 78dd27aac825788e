/*
 * Shared Action0 that shows the save-failure toast; GifSaveTransformation posts it to the main
 * thread when it receives a null resource.
 */
package common.utils.widget.download;

import com.bravero.base_utilities.ToastUtils;
import com.bravero.common.R;
import rx.functions.Action0;

final class GifNullAction implements Action0 {

    private static final GifNullAction INSTANCE = new GifNullAction();

    public static Action0 getInstance()  {
        return INSTANCE;
    }

    private GifNullAction() {}

    @Override
    public void call() {
        ToastUtils.show(R.string.save_fail);
    }

}
