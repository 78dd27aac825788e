package common.utils.widget.download;

import com.bravero.base_utilities.ToastUtils;
import com.bravero.common.R;
import e.c.b_2;

/**
 * Shows the save-failure toast when the GIF resource is null. The class is stateless and shared.
 */
final class GifNullAction implements b_2 {

    private static final GifNullAction INSTANCE = new GifNullAction();

    public static b_2 getInstance()  {
        return INSTANCE;
    }

    private GifNullAction() {}

    @Override
    public void call() {
        ToastUtils.show(R.string.save_fail);
    }

}
