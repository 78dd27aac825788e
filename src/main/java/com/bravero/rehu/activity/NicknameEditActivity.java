/*
 * Edits one line of profile text, a nickname or, with the signature flag, a signature, prefilled
 * from the starting intent. Typing toggles the clear button, the toolbar's save item runs save,
 * and its navigation goes back. save validates the trimmed text and announces a change by posting
 * a string pair on the event bus, then closes without waiting for a reply.
 */
package com.bravero.rehu.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bravero.base_utilities.NetworkUtils;
import com.bravero.base_utilities.ToastUtils;
import com.bravero.hotvideo.R;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.typed.TypedEvents;
import common.utils.widget.base.BaseToolbarActivity;

/**
 * 昵称编辑Activity; opened by startForSignature it edits the signature (简介) instead.
 *
 */
public class NicknameEditActivity extends BaseToolbarActivity {

    EditText nicknameInput;

    private ImageView clearButton;
    private String originalNickname;

    public static void start(Context context, String nickname) {
        final Intent intent = new Intent(context, NicknameEditActivity.class);
        intent.putExtra("EXTRA_NICKNAME", nickname);
        context.startActivity(intent);
    }

    /**
     * Opens the editor for the signature: the saved text goes out as the pair's second value.
     */
    public static void startForSignature(Context context, String signature) {
        final Intent intent = new Intent(context, NicknameEditActivity.class);
        intent.putExtra("EXTRA_NICKNAME", signature);
        intent.putExtra("EXTRA_SIGNATURE", true);
        context.startActivity(intent);
    }

    /**
     * Read from the intent on each call rather than stored; true only when the extra was set, as
     * startForSignature does.
     */
    private boolean isSignature() {
        return getIntent() != null && getIntent().getBooleanExtra("EXTRA_SIGNATURE", false);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_nickname_edit);

        nicknameInput = (EditText) findViewById(R.id.et_nickname);
        clearButton = (ImageView) findViewById(R.id.iv_input_clear_btn);

        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                return;
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // The clear button shows while there is text and hides when the field is empty.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(final Editable s) {
                return;
            }
        });

        clearButton.setOnClickListener(NicknameEditClearClickListener.create(this));
        // Filters are cleared before loadNickname sets the text, so a long signature is not cut to
        // the field's nickname limit.
        if (isSignature()) {
            // A signature may be longer than a nickname's 15 characters; the hint names it.
            nicknameInput.setFilters(new InputFilter[0]);
            nicknameInput.setHint(R.string.settings_item_signature);
        }
        loadNickname();
        setupToolbar(R.menu.menu_nickname_edit, isSignature() ? R.string.settings_item_signature : R.string.settings_item_nickname);
    }

    static void onClearClick(NicknameEditActivity activity, View view) {
        activity.nicknameInput.setText("");
    }

    private void loadNickname() {
        if (getIntent() != null) {
            originalNickname = getIntent().getStringExtra("EXTRA_NICKNAME");
            nicknameInput.setText(originalNickname);
            // Puts the cursor at the end of the text. If the field holds less than the extra, for
            // example a 20-character extra cut to 15 by the field's filter, position 20 is out of
            // range and the cursor falls back to 15.
            try {
                nicknameInput.setSelection(originalNickname.length());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                nicknameInput.setSelection(15);
            }
        } else {
            // Without an intent there is nothing to edit, so the screen closes.
            finish();
        }
    }

    private Toolbar setupToolbar(final int menuId, final int titleId) {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (menuId != 0) {
            // The menu is inflated before the save view is looked up, since menu_layout_save comes
            // from it. A zero id skips the menu or the title.
            toolbar.inflateMenu(menuId);
        }

        if (titleId != 0) {
            toolbar.setTitle(titleId);
        }

        toolbar.findViewById(R.id.menu_layout_save).setOnClickListener(NicknameEditSaveClickListener.create(this));

        toolbar.setNavigationOnClickListener(NicknameEditCancelClickListener.create(this));

        return toolbar;
    }

    static void onSaveClick(NicknameEditActivity activity, View view) {
        activity.save();
    }

    static void onNavigationClick(NicknameEditActivity activity, View view) {
        activity.onBackPressed();
    }

    final void save() {
        // Checks run in order. Text that is empty after trimming shows a prompt, and text equal to
        // the original closes without posting. With no network the error shows and the screen
        // stays; otherwise the change is posted. The trimmed input is compared with the untrimmed
        // original, so an original " abc" saved as "abc" counts as a change.
        final String nickname = nicknameInput.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show(isSignature() ? "请输入简介" : "请输入昵称");
        } else if (TextUtils.equals(nickname, originalNickname)) { //nickname未做修改
            onBackPressed();
        } else if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.net_error);
        } else {
            // The new nickname goes out as an event with an empty second value (a signature as the
            // second value with an empty first), and the screen
            // closes without waiting for any result.
            QEventBus.getEventBus().post(isSignature() ? new TypedEvents.TypedStringPair("", nickname)
                    : new TypedEvents.TypedStringPair(nickname, ""));
            onBackPressed();
        }
    }
}
