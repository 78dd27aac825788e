/*
 * Alert dialog whose texts, button labels, listeners, countdown and cancelability are collected in
 * a Builder and applied once in the constructor. Builder.show() creates and shows the dialog.
 * Views with empty text are hidden, and every button click goes through DismissClickListener, so
 * the dialog closes before the caller's listener runs. An optional countdown keeps the positive
 * button disabled, labelled with the seconds left, until the timer finishes.
 */
package common.utils.utils.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravero.base.R;

/**
 * 自定义alert dialog
 */
public class CustomAlertDialog extends BaseDialog {
    /**
     * Kept after construction because the countdown timer reads positiveText and positiveListener
     * from it when it finishes.
     */
    Builder builder;

    protected CustomAlertDialog(Builder builder) {
        super(builder.context);

        this.builder = builder;

        initViews();
    }

    private void initViews() {
        // Clears the framework title; the title text is shown in the layout's own title view
        // instead.
        super.setTitle(null);
        setContentView(R.layout.layout_dialog_alert);
        TextView titleView = (TextView) findViewById(R.id.title);
        TextView contentView = (TextView) findViewById(R.id.content);
        final TextView confirmButton = (TextView) findViewById(R.id.btn_confirm);
        TextView cancelButton = (TextView) findViewById(R.id.btn_cancel);

        titleView.setText(builder.title);
        titleView.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);

        contentView.setText(builder.content);
        contentView.setVisibility(TextUtils.isEmpty(builder.content) ? View.GONE : View.VISIBLE);

        // 如果需要设置countdown
        if (builder.countdownMillis != 0 && !TextUtils.isEmpty(builder.positiveText)) {
            new CountDownTimer(builder.countdownMillis, 1000){

                @Override
                public void onTick(long millisUntilFinished) {
                    // The seconds are truncated by integer division, so 4999 ms left shows as
                    // "(4)".
                    CharSequence text = TextUtils.concat(builder.positiveText, "(", String.valueOf(millisUntilFinished / 1000), ")");
                    bindButton(confirmButton, text.toString(), null);
                    // During the countdown the button is rebound with a null listener and
                    // disabled, so it cannot be clicked; onFinish binds the real listener and
                    // enables it.
                    confirmButton.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    bindButton(confirmButton, builder.positiveText, builder.positiveListener);
                    confirmButton.setEnabled(true);
                }
            }.start();
        } else {
            bindButton(confirmButton, builder.positiveText, builder.positiveListener);
        }

        // The negative button never counts down; an empty negativeText hides it.
        bindButton(cancelButton, builder.negativeText, builder.negativeListener);

        // The one cancelable value controls both cancelling with the back key and cancelling by
        // touching outside the dialog.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
    }

    private void bindButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        // A new wrapper is made on every bind, so a click on any visible button dismisses the
        // dialog even when listener is null.
        button.setOnClickListener(DismissClickListener.create(this, listener));
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public static class Builder {
        Context context;
        String title;
        String content;
        String positiveText;
        String negativeText;
        View.OnClickListener positiveListener;
        View.OnClickListener negativeListener;
        /**
         * Countdown length in milliseconds; 0 means no countdown, and the positive button is bound
         * immediately.
         */
        int countdownMillis;
        /**
         * Defaults to true, so the dialog can be dismissed by the back key or by touching outside
         * it unless setCancelable(false) is called.
         */
        boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String positiveText, View.OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;

            return this;
        }

        public Builder setNegativeButton(String negativeText, View.OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;

            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call creates and shows a new dialog from the builder's current fields.
         */
        public void show() {
            CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.show();
        }
    }

}
