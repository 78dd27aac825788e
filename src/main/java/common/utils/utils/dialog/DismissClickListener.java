/*
 * Wraps a button listener for CustomAlertDialog, which creates one wrapper for each button
 * binding; when the wrapped listener is null, a click only closes the dialog.
 */
package common.utils.utils.dialog;

import android.view.View;

// Dismisses the dialog before forwarding the click to the button's listener.
final class DismissClickListener implements View.OnClickListener {

    private final CustomAlertDialog dialog;
    private final View.OnClickListener listener;

    private DismissClickListener(CustomAlertDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    public static View.OnClickListener create(CustomAlertDialog dialog, View.OnClickListener listener) {
        return new DismissClickListener(dialog, listener);
    }

    @Override
    public void onClick(View v) {
        // dismiss() is called before the listener, so the listener runs after the dialog has been
        // asked to close.
        dialog.dismiss();
        if(listener != null) {
            listener.onClick(v);
        }
    }
}
