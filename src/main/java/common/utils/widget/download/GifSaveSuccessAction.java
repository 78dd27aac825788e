/*
 * Shared Action0 that shows the save-success toast; GifSaveTransformation posts it to the main
 * thread once the GIF file is written or already exists.
 */
package common.utils.widget.download;

import com.bravero.base_utilities.ToastUtils;
import com.bravero.common.R;
import rx.functions.Action0;

final class GifSaveSuccessAction implements Action0 {

    private static final GifSaveSuccessAction INSTANCE = new GifSaveSuccessAction();

    public static Action0 getInstance()  {
        return INSTANCE;
    }

    private GifSaveSuccessAction() {}

    @Override
    public void call() {
        ToastUtils.show(R.string.save_success);
    }

}
