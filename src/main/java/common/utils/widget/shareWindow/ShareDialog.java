/*
 * Wraps one Android Dialog whose window is themed, centred, animated and cancelable by back press
 * or an outside touch, and which holds a view the caller supplies. The dialog is built once, in
 * the constructor. The other methods forward settings to it, and show and dismiss check its state,
 * so repeated calls do nothing.
 */
package common.utils.widget.shareWindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bravero.common.R;

public class ShareDialog {

    protected Context context;
    protected View contentView;

    private Dialog dialog;
    private DialogInterface.OnDismissListener dismissListener;

    public ShareDialog(Context context, View contentView){
        this.context = context;
        this.contentView = contentView;
        // Every setter below relies on the dialog made here, and setCancelable and setGravity use
        // it without a null check.
        setupDialog();
    }

    protected void setupDialog() {
        dialog = new Dialog(context, R.style.dialog_view_theme);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.dialog_slide_animation);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setGravity(int gravity){
        dialog.getWindow().setGravity(gravity);
    }
    /**
     * Shows only when the dialog is not already showing, so a second call does nothing.
     */
    public void show() {
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Dismisses only a visible dialog, so calling this on a hidden dialog is harmless.
     */
    public void dismiss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Only a true argument changes anything: it edits the window's attribute object in place to
     * full width and content height. Passing false leaves the earlier size as it was.
     */
    public void setMatchParentWidth(boolean matchParent) {
        if(matchParent && null != dialog) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Like setMatchParentWidth, but both width and height become MATCH_PARENT; false changes
     * nothing.
     */
    public void setFullScreen(boolean fullscreen) {
        if(fullscreen && null != dialog) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if(null != dialog) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    /**
     * The listener is kept in a field as well as set on the dialog.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        if(null != dialog) {
            dialog.setOnDismissListener(this.dismissListener);
        }
    }
}
