package com.bravero.rehu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravero.base_utilities.ObservableBase;
import com.bravero.hotvideo.R;
import common.utils.base.AppConfig;

/*
 * LoginInputLayout
 * For one labelled input of the login and register screens (mobile number, password): the same
 * row as AuthCodeCountDownLayout without the countdown button. A password row also gets a button
 * that shows or hides the typed text.
 */
public class LoginInputLayout extends FrameLayout implements View.OnFocusChangeListener
{
    private String labelText;
    private String hintText;
    private int inputType;
    private TextView labelView;
    private View clearButton;
    private View showPasswordButton;
    EditText inputEditText;
    private View bottomLine;

    public LoginInputLayout(Context context)
    {
        super(context);
    }

    public LoginInputLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public LoginInputLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * Reads the LoginInputLayout styleable by index: label, hint, input type.
     */
    private void applyAttributes(Context context, AttributeSet attrs)
    {
        if(context != null && attrs != null)
        {
            TypedArray array = context.obtainStyledAttributes(attrs, com.bravero.rehu.R.styleable.LoginInputLayout);

            labelText = array.getString(0);
            hintText = array.getString(1);
            inputType = array.getInt(2, InputType.TYPE_CLASS_TEXT);

            array.recycle();
        }
    }

    @Override
    protected void onFinishInflate()
    {
        // As in AuthCodeCountDownLayout, the child views exist only after this point.
        super.onFinishInflate();

        View layout = View.inflate(getContext(), R.layout.login_input_layout, null);
        clearButton = layout.findViewById(R.id.input_clear_btn);
        clearButton.setOnClickListener(LoginInputClickListener.create(this));

        labelView = (TextView) layout.findViewById(R.id.input_name_tv);
        labelView.setText(labelText);
        labelView.setVisibility(TextUtils.isEmpty(labelText) ? GONE : VISIBLE);

        inputEditText = (EditText) layout.findViewById(R.id.input_et);
        inputEditText.setInputType(inputType);
        inputEditText.setHint(hintText);
        inputEditText.setOnFocusChangeListener(this);

        showPasswordButton = layout.findViewById(R.id.input_show_password_btn);
        showPasswordButton.setVisibility(isPasswordType(inputType) ? VISIBLE : GONE);
        showPasswordButton.setOnClickListener(LoginInputSecondClickListener.create(this));
        layout.setOnClickListener(LoginInputThirdClickListener.create(this));

        bottomLine = layout.findViewById(R.id.input_bottom_line);
        addView(layout, -1, getResources().getDimensionPixelSize(R.dimen.input_height));
    }

    private static boolean isPasswordType(int type)
    {
        int variation = type & InputType.TYPE_MASK_VARIATION;
        return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    }

    /**
     * Switches a password row between hidden and plain text (through LoginInputSecondClickListener),
     * keeping the caret at the end.
     */
    final void togglePasswordVisible()
    {
        boolean hidden = (inputEditText.getInputType() & InputType.TYPE_MASK_VARIATION)
                == InputType.TYPE_TEXT_VARIATION_PASSWORD;
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | (hidden
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        showPasswordButton.setSelected(hidden);
        inputEditText.setSelection(inputEditText.length());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if(v.getId() == R.id.input_et)
        {
            bottomLine.setSelected(hasFocus);
            clearButton.setVisibility(hasFocus ? VISIBLE : GONE);
        }
    }

    /**
     * Sets the label from a string resource, e.g. "password" or "new password".
     */
    public void setInputName(int resId)
    {
        labelView.setText(resId);
        labelView.setVisibility(VISIBLE);
    }

    public Editable getText()
    {
        return inputEditText.getText();
    }

    /**
     * The typed text encrypted with AppConfig.publicKeyPrimary and Base64 encoded, as
     * AuthCodeCountDownLayout.getPassword does; null when encryption fails.
     */
    public String getPassword()
    {
        String password = inputEditText.getText().toString();
        try
        {
            byte[] encryptByte = ObservableBase.encryptByPublicKey(password.getBytes(), AppConfig.publicKeyPrimary);
            return new String(Base64.encode(encryptByte, Base64.DEFAULT));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Calls made before inflation are dropped, because inputEditText is still null.
     */
    public void addInputTextWatcher(TextWatcher watcher)
    {
        if(inputEditText != null)
        {
            inputEditText.addTextChangedListener(watcher);
        }
    }
}
