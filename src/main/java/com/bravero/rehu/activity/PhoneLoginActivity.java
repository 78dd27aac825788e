package com.bravero.rehu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.bravero.account.AccountManager;
import com.bravero.account.user.Result;
import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.ToastUtils;
import com.bravero.hotvideo.R;
import com.bravero.rehu.view.LoginImgAuthCodeLayout;
import com.bravero.rehu.view.LoginInputLayout;

import common.utils.utils.CommonUtils;
import common.utils.widget.base.BaseToolbarActivity;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Login with mobile number, password and image code (/user/login). From here the user can also
 * register or recover the password (PhoneRegisterActivity, then MsgAuthCodeActivity); a
 * successful login, registration or recovery signs the user in and closes this screen.
 * AccountManager.login stores the user, tells the listeners and shows the toasts.
 */
@RouterExport
public class PhoneLoginActivity extends BaseToolbarActivity {

    private LoginInputLayout mobileInput;
    private LoginInputLayout passwordInput;
    LoginImgAuthCodeLayout imgAuthCodeLayout;
    View loginButton;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_phone_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.login_title);
        View.OnClickListener listener = PhoneLoginClickListener.create(this);
        toolbar.setNavigationOnClickListener(listener);
        mobileInput = (LoginInputLayout) findViewById(R.id.mobile_input_layout);
        passwordInput = (LoginInputLayout) findViewById(R.id.password_input_layout);
        imgAuthCodeLayout = (LoginImgAuthCodeLayout) findViewById(R.id.img_auth_code_layout);
        loginButton = findViewById(R.id.login_btn);
        loginButton.setOnClickListener(listener);
        findViewById(R.id.register_tv).setOnClickListener(listener);
        findViewById(R.id.find_password_tv).setOnClickListener(listener);
    }

    /**
     * All clicks of this screen (through PhoneLoginClickListener): login, register, forgotten
     * password; any other view is the toolbar's navigation, which closes the screen.
     */
    static void handleClick(PhoneLoginActivity activity, View v) {
        final int id = v.getId();
        if (id == R.id.login_btn) {
            activity.login();
        } else if (id == R.id.register_tv) {
            PhoneRegisterActivity.start(activity, 0x110, "");
        } else if (id == R.id.find_password_tv) {
            PhoneRegisterActivity.start(activity, 0x112, activity.mobileInput.getText().toString().trim());
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * The password must be 6 to 20 characters, as on the register screen. The image code is
     * known to the server by the rand it was fetched with (imgcode is the typed text, vcode that
     * rand).
     */
    private void login() {
        String mobile = mobileInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        String imgCode = imgAuthCodeLayout.getText().toString().trim();
        if (!CommonUtils.isPhoneNumber(mobile)) {
            ToastUtils.show(R.string.login_invalid_mobile);
        } else if (password.length() < 6 || password.length() > 20) {
            ToastUtils.show(R.string.login_invalid_password);
        } else if (TextUtils.isEmpty(imgCode)) {
            ToastUtils.show(R.string.login_empty_img_code);
        } else {
            loginButton.setEnabled(false);
            AccountManager.login(mobile, passwordInput.getPassword(), imgCode, imgAuthCodeLayout.getRand())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<Result>bindToLifecycle())
                    .subscribe(PhoneLoginCallback.create(this), PhoneLoginCallback.create(this));
        }
    }

    /**
     * The login's answer or failure (through PhoneLoginCallback). errno 0 closes the screen;
     * anything else asks for a new image code, since the server takes each one once.
     */
    static void handleResult(PhoneLoginActivity activity, Object result) {
        activity.loginButton.setEnabled(true);
        if (result instanceof Throwable) {
            ((Throwable) result).printStackTrace();
            ToastUtils.show(R.string.net_error);
        }
        if (result instanceof Result && ((Result) result).errno == 0) {
            activity.loginButton.post(PhoneLoginBackAction.create(activity));
        } else {
            activity.imgAuthCodeLayout.loadAuthCode();
        }
    }

    /**
     * PhoneRegisterActivity answers RESULT_OK once a registration or password recovery is done,
     * which has signed the user in.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            loginButton.post(PhoneLoginBackAction.create(this));
        }
    }
}
