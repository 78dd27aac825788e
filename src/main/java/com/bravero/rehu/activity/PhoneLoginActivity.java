package com.bravero.rehu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.bravero.account.AccountManager;
import com.bravero.account.oauth2.qh360.activity.Qh360LoginActivity;
import com.bravero.account.oauth2.qq.QQLoginHelper;
import com.bravero.account.oauth2.weibo.WeiboLoginHelper;
import com.bravero.account.oauth2.wxapi.WXLoginManager;
import com.bravero.account.user.Result;
import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.ToastUtils;
import com.bravero.hotvideo.R;
import com.bravero.rehu.view.LoginImgAuthCodeLayout;
import com.bravero.rehu.view.LoginInputLayout;
import com.tencent.tauth.Tencent;

import common.utils.utils.CommonUtils;
import common.utils.widget.base.BaseToolbarActivity;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Login with mobile number, password and image code (/user/login). From here the user can also
 * register or recover the password (PhoneRegisterActivity, then MsgAuthCodeActivity); a
 * successful login, registration or recovery signs the user in and closes this screen.
 * AccountManager.login stores the user, tells the listeners and shows the toasts. The QQ, WeChat,
 * Weibo and 360 buttons start those sign-ins; their helpers make the session and tell the
 * AccountManager listeners, one of which closes this screen.
 */
@RouterExport
public class PhoneLoginActivity extends BaseToolbarActivity {

    private LoginInputLayout mobileInput;
    private LoginInputLayout passwordInput;
    LoginImgAuthCodeLayout imgAuthCodeLayout;
    View loginButton;
    private AccountManager.AccountListener accountListener;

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
        for (int id : new int[]{R.id.qq_login_btn, R.id.wx_login_btn, R.id.weibo_login_btn, R.id.qh360_login_btn}) {
            findViewById(id).setOnClickListener(listener);
        }
        accountListener = PhoneLoginAccountListener.create(this);
        AccountManager.addListener(accountListener);
    }

    @Override
    protected void onDestroy() {
        AccountManager.removeListener(accountListener);
        super.onDestroy();
    }

    /**
     * All clicks of this screen (through PhoneLoginClickListener): login, register, forgotten
     * password, the third-party sign-ins; any other view is the toolbar's navigation, which closes
     * the screen.
     */
    static void handleClick(PhoneLoginActivity activity, View v) {
        final int id = v.getId();
        if (id == R.id.login_btn) {
            activity.login();
        } else if (id == R.id.register_tv) {
            PhoneRegisterActivity.start(activity, 0x110, "");
        } else if (id == R.id.find_password_tv) {
            PhoneRegisterActivity.start(activity, 0x112, activity.mobileInput.getText().toString().trim());
        } else if (id == R.id.qq_login_btn) {
            QQLoginHelper.login(activity);
        } else if (id == R.id.wx_login_btn) {
            WXLoginManager.instance.login();
        } else if (id == R.id.weibo_login_btn) {
            WeiboLoginHelper.INSTANCE.login(activity);
        } else if (id == R.id.qh360_login_btn) {
            activity.startActivity(new Intent(activity, Qh360LoginActivity.class));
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
     * A third-party sign-in made the session (through PhoneLoginAccountListener). Result codes 1 to
     * 4 are WeChat, Weibo, QQ and 360; phone sign-in (0) closes the screen in handleResult.
     */
    static void handleLoginSuccess(PhoneLoginActivity activity, int resultCode) {
        if (resultCode != 0) {
            activity.loginButton.post(PhoneLoginBackAction.create(activity));
        }
    }

    /**
     * PhoneRegisterActivity answers RESULT_OK once a registration or password recovery is done,
     * which has signed the user in. QQ's and Weibo's answers go on to their SDKs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, QQLoginHelper.loginListener);
        WeiboLoginHelper.INSTANCE.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 0x110 || requestCode == 0x112) && resultCode == Activity.RESULT_OK) {
            loginButton.post(PhoneLoginBackAction.create(this));
        }
    }
}
