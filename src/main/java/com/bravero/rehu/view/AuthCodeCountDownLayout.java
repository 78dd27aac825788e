/*
 * Builds a login input row that pairs a code text field with a CountDownButton, and it is meant to
 * be inflated from XML. The attribute constructors read the label, hint and input type.
 * onFinishInflate then inflates the inner layout, wires the click and focus listeners, and adds it
 * as the only child. Hosts register a CodeRequestListener, which requestCode calls when the
 * countdown button is clicked. Hosts start the timer with startCountDown. getPassword returns the
 * typed text encrypted with a public key and Base64 encoded. Methods that touch the inner views
 * rely on onFinishInflate having already run.
 */
package com.bravero.rehu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravero.base_utilities.ObservableBase;
import com.bravero.log.TinkerLogger;
import com.bravero.hotvideo.R;
import common.utils.base.AppConfig;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

/*
 * AuthCodeCountDownLayout
 * For Input Layout and CountDown Button
 */
public class AuthCodeCountDownLayout extends FrameLayout implements View.OnFocusChangeListener
{
    private String labelText;
    private String hintText;
    private int inputType;
    private View clearButton;
    EditText inputEditText;
    private View bottomLine;
    private CountDownButton countDownButton;

    /**
     * Without attributes, labelText and hintText stay null and inputType stays 0, so inflation
     * hides the label and shows no hint.
     */
    public AuthCodeCountDownLayout(Context context)
    {
        super(context);
    }

    public AuthCodeCountDownLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public AuthCodeCountDownLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * Reads indices 0, 1 and 2 of the LoginInputLayout styleable as label, hint and input type,
     * with input type defaulting to 0. The array is recycled once read.
     */
    private void applyAttributes(Context context, AttributeSet attrs)
    {
        if(context != null && attrs != null)
        {
            TypedArray array = context.obtainStyledAttributes(attrs, com.bravero.rehu.R.styleable.LoginInputLayout);

            labelText = array.getString(0);
            hintText = array.getString(1);
            inputType = array.getInt(2, 0);

            array.recycle();
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // The layout is inflated without a parent and added afterwards at full width (-1) and the
        // input_height dimension. This keeps the row at a fixed height whatever the XML requested.
        View layout = View.inflate(getContext(), R.layout.auth_code_countdown_layout, null);
        clearButton = layout.findViewById(R.id.input_clear_btn);
        clearButton.setOnClickListener(AuthCodeCountDownClickListener.create(this));

        TextView labelView = (TextView)layout.findViewById(R.id.input_name_tv);
        labelView.setText(labelText);
        // An empty or missing label removes the label view from the layout entirely instead of
        // showing blank text.
        if(TextUtils.isEmpty(labelText))
        {
            labelView.setVisibility(GONE);
        }

        inputEditText = (EditText) layout.findViewById(R.id.input_et);
        inputEditText.setInputType(inputType);
        countDownButton = (CountDownButton)layout.findViewById(R.id.btn_countdown);
        countDownButton.setOnClickListener(AuthCodeCountDownSecondClickListener.create(this));
        layout.setOnClickListener(AuthCodeCountDownThirdClickListener.create(this));
        inputEditText.setOnFocusChangeListener(this);
        inputEditText.setHint(hintText);

        bottomLine = layout.findViewById(R.id.input_bottom_line);
        // Add Layout
        addView(layout, -1, getResources().getDimensionPixelSize(R.dimen.input_height));
    }

    /**
     * The countdown button's click (through AuthCodeCountDownSecondClickListener) asks the host
     * for a new code.
     */
    final void requestCode()
    {
        // Does nothing when no listener has been set.
        if(codeRequestListener != null)
        {
            codeRequestListener.onCodeRequested();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Only the inner field is handled. While it has focus, the bottom line is drawn selected
        // and the clear button is shown; losing focus removes the clear button.
        if(v.getId() == R.id.input_et)
        {
            bottomLine.setSelected(hasFocus);
            clearButton.setVisibility(hasFocus ? VISIBLE : GONE);
        }
    }

    public Editable getText()
    {
        // Needs onFinishInflate to have run, because inputEditText is null before then.
        return inputEditText.getText();
    }

    /**
     * Encrypts the typed text with AppConfig.publicKeyPrimary and returns it Base64 encoded.
     * Base64.DEFAULT wraps long output and ends it with a newline. Returns null if encryption fails.
     */
    public String getPassword()
    {
        String password = inputEditText.getText().toString();
        try
        {
            // The text is turned into bytes with the platform default charset before encryption.
            byte[] encryptByte = ObservableBase.encryptByPublicKey(password.getBytes(), AppConfig.publicKeyPrimary);
            return new String(Base64.encode(encryptByte, Base64.DEFAULT));
        }
        catch (NoSuchAlgorithmException e)
        {
            // Each failure is printed and logged, then control reaches the final return, so every
            // failure case returns null.
            e.printStackTrace();
            TinkerLogger.d("无此算法");
        }
        catch (InvalidKeySpecException e)
        {
            e.printStackTrace();
            TinkerLogger.d("私/公钥非法");
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
            TinkerLogger.d("私/公钥数据为空");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            TinkerLogger.d("错误");
        }

        return null;
    }

    public void addInputTextWatcher(TextWatcher watcher)
    {
        // Before inflation there is no field yet, and the watcher is silently dropped.
        if(inputEditText != null)
        {
            inputEditText.addTextChangedListener(watcher);
        }
    }

    public void setOnCountDownListener(CountDownButton.CountDownListener listener)
    {
        // Needs onFinishInflate to have run, because countDownButton is null before then.
        countDownButton.setOnCountDownListener(listener);
    }

    public void setCodeRequestListener(CodeRequestListener listener)
    {
        this.codeRequestListener = listener;
    }

    public void startCountDown()
    {
        // Defers to the button's default 60-second countdown.
        countDownButton.startCountDown();
    }

    CodeRequestListener codeRequestListener;
    public interface CodeRequestListener
    {
        void onCodeRequested();
    }
}
