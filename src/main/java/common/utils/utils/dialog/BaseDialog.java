/*
 * Base for the custom dialogs. The one-argument constructor applies the shared dialog_view_theme
 * style, while the other lets callers choose a theme.
 */
package common.utils.utils.dialog;

import android.app.Dialog;
import android.content.Context;

import com.bravero.base.R;

/**
 * 自定义 dialog 基类
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, R.style.dialog_view_theme);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

}
