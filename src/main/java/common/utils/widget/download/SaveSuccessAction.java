package common.utils.widget.download;

import com.bravero.base_utilities.ToastUtils;
import com.bravero.common.R;
import e.c.b_2;

/**
 * Shows the save-success toast after a bitmap save. The class is stateless and shared.
 */
final class SaveSuccessAction implements b_2 {

    private static final SaveSuccessAction INSTANCE = new SaveSuccessAction();

    public static b_2 getInstance()  {
        return INSTANCE;
    }

    private SaveSuccessAction() {}

    @Override
    public void call() {
        ToastUtils.show(R.string.save_success);
    }

}
