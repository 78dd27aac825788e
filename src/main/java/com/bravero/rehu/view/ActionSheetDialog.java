/*
 * Builds a dialog pinned to the bottom of the screen, with an optional title, a vertical list of
 * text options separated by 1-pixel dividers, and a cancel button. Builder.addOption collects
 * options, then create() builds the dialog and fills the title and option area from Params. Each
 * option row gets an ItemClickListener that dismisses the dialog before running the option's
 * callback, while the cancel button's CancelClickListener only dismisses. Both go through the
 * overridden dismiss(), which then tells the DismissListener, if one is set.
 */
package com.bravero.rehu.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.hotvideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部ActionSheet样式的Dialog，包含单一标题和选项列表
 */
public class ActionSheetDialog extends Dialog {
    /**
     * Filled or hidden by Builder.create together with titleLine, depending on whether
     * Params.title is empty.
     */
    private TextView titleView;
    private View titleLine;
    /**
     * create() fills this with option rows and dividers in list order, and hides it when there are
     * no options.
     */
    private LinearLayout optionArea;
    private DismissListener dismissListener;

    /**
     * Private, so dialogs come only from Builder.create, which fills the views that initViews
     * looks up here.
     */
    private ActionSheetDialog(Context context) {
        super(context, R.style.FullScreenDialog);
        setContentView(R.layout.layout_action_sheet_dialog);
        initViews();
    }

    /**
     * Must run after setContentView, because findViewById searches the layout that call inflated.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        titleLine = findViewById(R.id.view_title_line);
        optionArea = (LinearLayout) findViewById(R.id.layout_option_area);
        findViewById(R.id.tv_cancel_btn).setOnClickListener(CancelClickListener.create(this));
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = getWindow();
        assert window != null;
        // Pins the window to the bottom edge and stretches it to full width, with height following
        // the content.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        // onDismiss fires after super.dismiss(), so the window is already closed when the listener
        // runs.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public interface DismissListener {
        void onDismiss();
    }

    public interface OptionClickListener {
        void onClick();
    }

    /**
     * textRes is a string resource id and colorRes a color resource id: create() resolves them
     * with getString and ContextCompat.getColor, so colorRes cannot be a raw ARGB value.
     */
    static class Option {
        private int textRes;
        private int colorRes;
        private OptionClickListener callback;

        Option(int textRes, int colorRes, OptionClickListener callback) {
            this.textRes = textRes;
            this.colorRes = colorRes;
            this.callback = callback;
        }

        int getTextRes() {
            return textRes;
        }

        int getColor() {
            return colorRes;
        }

        OptionClickListener getCallback() {
            return callback;
        }
    }

    /**
     * Defaults: an empty title hides the title row, the title is opaque black, and both text sizes
     * are 16, read as sp by setTextSize.
     */
    private static class Params {
        String title;
        boolean cancelable;
        List<Option> options;
        DismissListener dismissListener;
        int itemTextSize;
        int titleSize;
        int titleColor;

        Params() {
            this.title = "";
            this.titleColor = 0xFF000000;
            this.cancelable = true;
            this.options = new ArrayList<>();
            this.titleSize = 16;
            this.itemTextSize = 16;
        }
    }

    public static class Builder {
        private Params params;
        private Context context;

        public Builder(Context context) {
            this.params = new Params();
            this.context = context;
        }

        /**
         * Appends in call order and returns this for chaining; adding the same option twice gives
         * two rows.
         */
        public Builder addOption(int stringRes, int color, OptionClickListener callback) {
            this.params.options.add(new Option(stringRes, color, callback));
            return this;
        }

        public ActionSheetDialog create() {
            ActionSheetDialog dialog = new ActionSheetDialog(context);
            // Width -1 is MATCH_PARENT and height is 1 pixel, so each divider is a full-width
            // hairline.
            ViewGroup.LayoutParams dividerParams = new ViewGroup.LayoutParams(-1, 1);
            int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.action_sheet_item_h);
            ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(-1, itemHeight);
            // An empty title hides both the title and the line beneath it.
            if (params.title.isEmpty()) {
                dialog.titleView.setVisibility(View.GONE);
                dialog.titleLine.setVisibility(View.GONE);
            } else {
                dialog.titleView.setText(params.title);
                dialog.titleView.setTextColor(params.titleColor);
                dialog.titleView.setTextSize(params.titleSize);
                dialog.titleView.setVisibility(View.VISIBLE);
                dialog.titleLine.setVisibility(View.VISIBLE);
            }

            if (params.options.size() == 0) {
                dialog.optionArea.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < params.options.size(); i++) {
                    Option option = params.options.get(i);

                    TextView textView = new TextView(context);
                    textView.setText(context.getString(option.getTextRes()));
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(params.itemTextSize);
                    textView.setTextColor(ContextCompat.getColor(context, option.getColor()));
                    textView.setBackgroundResource(R.drawable.background_list_item);
                    dialog.optionArea.addView(textView, itemParams);
                    textView.setOnClickListener(ItemClickListener.create(dialog, option));

                    // 不包含最后一个
                    if (i != params.options.size() - 1) {
                        // With three options the area holds item, divider, item, divider, item.
                        View view = new View(context);
                        view.setBackgroundResource(R.color.cr3);
                        dialog.optionArea.addView(view, dividerParams);
                    }
                }
            }
            dialog.setDismissListener(params.dismissListener);
            return dialog;
        }
    }
}
