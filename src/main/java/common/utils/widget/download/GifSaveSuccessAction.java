package common.utils.widget.download;

import com.bravero.base_utilities.ToastUtils;
import com.bravero.common.R;
import e.c.b_2;

/**
 * Shows the save-success toast after GIF bytes are written. The class is stateless and shared.
 */
final class GifSaveSuccessAction implements b_2 {

    private static final GifSaveSuccessAction INSTANCE = new GifSaveSuccessAction();

    public static b_2 getInstance()  {
        return INSTANCE;
    }

    private GifSaveSuccessAction() {}

    @Override
    public void call() {
        ToastUtils.show(R.string.save_success);
    }

}
