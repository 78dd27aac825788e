/*
 * Wraps an Android Dialog that shows a given content view, styled and set up once in the
 * constructor, and offers setters for gravity, size, position and a dismiss listener, plus guarded
 * show, dismiss and isShowing. The constructor calls initDialog, so the dialog exists before any
 * other method runs. All methods but setGravity still check it for null before use. SeekOverlay
 * and VolumeController each build one around an inflated layout and reconfigure it on every show.
 */
package com.bravero.common.videosdk.videoplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bravero.common.videosdk.R;

public class OverlayDialog {
    protected Context context;
    private Dialog dialog;
    protected View contentView;
    private DialogInterface.OnDismissListener dismissListener;

    public OverlayDialog(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
        this.initDialog();
    }

    /**
     * This is overridable and runs from the constructor, so an override runs before a subclass's
     * own field initialisers have assigned their values.
     */
    protected void initDialog() {
        this.dialog = new Dialog(this.context, R.style.dialog_volumemanage_theme);
        // Centered until setGravity changes it.
        this.dialog.getWindow().setGravity(Gravity.CENTER);
        this.dialog.getWindow().setWindowAnimations(R.style.dialog_fade_animation);
        this.dialog.setCancelable(true);
        // The back key cancels the dialog, but a touch outside its window leaves it open.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setContentView(this.contentView);
    }

    public void setGravity(int gravity) {
        this.dialog.getWindow().setGravity(gravity);
    }

    /**
     * A call while the dialog is already showing does nothing, so callers may invoke it on every
     * move event.
     */
    public void show() {
        if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
        }

    }

    public boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT. A false flag leaves the size untouched.
     */
    public void setWidthMatchParent(boolean flag) {
        if (flag && this.dialog != null) {
            WindowManager.LayoutParams params = this.dialog.getWindow().getAttributes();
            params.width = -1;
            params.height = -2;
        }

    }

    /**
     * Writes width and height into the attribute object returned by getAttributes; unlike
     * setPosition, no setAttributes call follows here.
     */
    public void setSize(int width, int height) {
        if (this.dialog != null) {
            WindowManager.LayoutParams params = this.dialog.getWindow().getAttributes();
            params.width = width;
            params.height = height;
        }

    }

    /**
     * The new listener replaces any listener set on the dialog earlier.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        if (this.dialog != null) {
            this.dialog.setOnDismissListener(this.dismissListener);
        }

    }

    /**
     * x and y are offsets from the place chosen by the window gravity, and setAttributes applies
     * them to the window.
     */
    public void setPosition(int x, int y) {
        if (this.dialog != null) {
            WindowManager.LayoutParams params = this.dialog.getWindow().getAttributes();
            params.x = x;
            params.y = y;
            this.dialog.getWindow().setAttributes(params);
        }

    }
}
