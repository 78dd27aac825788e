/*
 * Collects an SMS code and a password for one of three account flows (registration, password
 * change or password recovery), chosen by the invoke tag in the starting intent. onPreInflation
 * reads the extras and masks the phone number. onPostInflation sets the texts and purpose for the
 * flow and starts the code countdown, and the countdown layout calls back into onCodeRequested to
 * ask for a fresh code. Edits in either field re-check whether commit is allowed. onCommit sends
 * the request and, on errno 0, returns RESULT_OK to the caller.
 */
package com.bravero.rehu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravero.account.AccountManager;
import com.bravero.account.user.Result;
import com.bravero.account.user.User;
import com.bravero.base_utilities.Md5Utils;
import com.bravero.base_utilities.ToastUtils;
import com.bravero.hotvideo.R;
import com.bravero.rehu.view.AuthCodeCountDownLayout;
import com.bravero.rehu.view.CountDownButton;
import com.bravero.rehu.view.LoginInputLayout;

import common.utils.widget.base.BaseToolbarActivity;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgAuthCodeActivity extends BaseToolbarActivity
        implements TextWatcher, AuthCodeCountDownLayout.CodeRequestListener {

    private AuthCodeCountDownLayout authCodeLayout;
    private LoginInputLayout passwordInput;
    private Button commitButton;
    private Toolbar toolbar;
    private TextView phoneNumView;

    /**
     * Started for result with request code 99. invokeTag picks the flow: 0x110 is register, 0x111
     * is change password and 0x112 is find password.
     */
    public static void start(Activity activity, int invokeTag, String mobile,
                             String rtime, String imgcode, String vCode) {
        Intent intent = new Intent(activity, MsgAuthCodeActivity.class);
        intent.putExtra("EXTRA_INVOKE_TAG", invokeTag);
        intent.putExtra("EXTRA_MOBILE", mobile);
        intent.putExtra("EXTRA_RTIME", rtime);
        intent.putExtra("EXTRA_IMGCODE", imgcode);
        intent.putExtra("EXTRA_VCODE", vCode);
        activity.startActivityForResult(intent, 99);
    }

    /**
     * Filled from the extras in onPreInflation, except purpose, which onPostInflation sets from
     * invokeTag and leaves null for an unknown tag.
     */
    private int invokeTag;
    private String rtime;
    private String mobile;
    private String maskedMobile;
    private String imgCode;
    private String vCode;
    private String purpose;

    @Override
    protected void onPreInflation() {
        super.onPreInflation();

        Intent intent = getIntent();
        // A missing tag defaults to 0x110, the register flow.
        invokeTag = intent.getIntExtra("EXTRA_INVOKE_TAG", 0x110);
        mobile = intent.getStringExtra("EXTRA_MOBILE");
        // Keeps the first three characters and everything from index 9, so mobile must be non-null
        // and at least nine characters long. For example, "12345678901" becomes "123******01",
        // eleven characters, the same length as the input.
        maskedMobile = mobile.substring(0, 3) + "******" + mobile.substring(9);
        rtime = intent.getStringExtra("EXTRA_RTIME");
        imgCode = intent.getStringExtra("EXTRA_IMGCODE");
        vCode = intent.getStringExtra("EXTRA_VCODE");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_msg_authcode);
        phoneNumView = (TextView) findViewById(R.id.phone_num_tv);
        authCodeLayout = (AuthCodeCountDownLayout) findViewById(R.id.msg_auth_code_layout);
        passwordInput = (LoginInputLayout) findViewById(R.id.password_input_layout);
        commitButton = (Button) findViewById(R.id.commit_btn);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    protected void onPostInflation() {
        super.onPostInflation();
        // Each known tag sets the title, the button text, the password label and the purpose
        // string later sent with a code request. The default case leaves the layout's own texts.
        switch (invokeTag) {
            case 0x110:
                toolbar.setTitle(R.string.register_title);
                commitButton.setText(R.string.register_btn_txt);
                passwordInput.setInputName(R.string.password);
                purpose = "reg";
                break;
            case 0x111:
                toolbar.setTitle(R.string.settings_item_change_password);
                commitButton.setText(R.string.commit_btn_txt);
                passwordInput.setInputName(R.string.password_new);
                purpose = "passwd_change";
                break;
            case 0x112:
                toolbar.setTitle(R.string.find_password_title);
                commitButton.setText(R.string.commit_btn_txt);
                passwordInput.setInputName(R.string.password_new);
                purpose = "findpwd";
                break;
            default:
                break;
        }
        toolbar.setNavigationOnClickListener(MsgAuthCodeClickListener.create(this));
        // The span starts at index 5 of the formatted hint and runs for mobile.length()
        // characters. Because the masked number is as long as the raw one, it colors exactly the
        // masked number when the resource places it at index 5.
        String tishi = getString(R.string.tel_tishi, maskedMobile);
        SpannableString ss = new SpannableString(tishi);
        if (!TextUtils.isEmpty(mobile)) {
            ss.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(this, R.color.cr11)), 5, 5 + mobile.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        phoneNumView.setText(ss);

        // Both fields share this watcher, so editing either one re-evaluates the commit button.
        authCodeLayout.addInputTextWatcher(this);
        passwordInput.addInputTextWatcher(this);
        RegetTextCallback callback = new RegetTextCallback(this);
        authCodeLayout.setOnCountDownListener(callback);
        authCodeLayout.setCodeRequestListener(this);
        // The countdown starts as soon as the screen is set up, with no code request made here. A
        // code is requested from this class when the layout calls onCodeRequested.
        authCodeLayout.startCountDown();

    }

    static void navigateBack(MsgAuthCodeActivity activity, View view) {
        activity.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends mobile, the password and the code through the account call picked by invokeTag. The
     * work is subscribed on the io scheduler and observed on the main thread, and bindToLifecycle
     * stops delivery when the activity's lifecycle ends it.
     */
    public void onCommit(View view) {
        Md5Utils.generateRandomId();
        String password = passwordInput.getPassword();
        String authCode = authCodeLayout.getText().toString();
        rx.Observable<Result<User>> observable;
        switch (invokeTag) {
            case 0x110: //注册
                observable = AccountManager.register(mobile, password, authCode);
                break;
            case 0x111: //修改密码
                observable = AccountManager.resetPassword(mobile, password, authCode);
                break;
            case 0x112: //找回密码
                observable = AccountManager.updateProfile(mobile, password, authCode);
                break;
            default:
                observable = null;
                break;
        }
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).compose(this.<Result<User>>bindToLifecycle()).subscribe(new Subscriber<Result<User>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(R.string.net_error);
            }

            @Override
            public void onNext(Result<User> res) {
                if (res == null) {
                    ToastUtils.show(R.string.net_error);
                } else if (res.errno == 0) {
                    MsgAuthCodeActivity.this.setResult(Activity.RESULT_OK);
                    MsgAuthCodeActivity.this.finish();
                }
            }
        });
    }

    /**
     * Asks for a new code using the values passed in at start plus purpose. On errno 0 it rebuilds
     * the hint the same way as onPostInflation and restarts the countdown; errors and a null
     * result show the network error.
     */
    public void requestAuthCode() {
        (AccountManager.submitVerification(rtime, mobile, imgCode, vCode, purpose)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).compose(this.<Result>bindToLifecycle())).subscribe(new Subscriber<Result>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e2) {
                ToastUtils.show(R.string.net_error);
            }

            @Override
            public void onNext(Result result) {
                if (result == null) {
                    ToastUtils.show(R.string.net_error);
                } else if (result.errno == 0) {
                    String tishi = getString(R.string.tel_tishi, maskedMobile);
                    SpannableString ss = new SpannableString(tishi);
                    if (!TextUtils.isEmpty(mobile)) {
                        ss.setSpan(new ForegroundColorSpan(
                                        ContextCompat.getColor(MsgAuthCodeActivity.this, R.color.cr11)),
                                5,
                                5 + mobile.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    phoneNumView.setText(ss);
                    authCodeLayout.startCountDown();
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateCommitButton();
    }

    /**
     * Enabled only when the code is non-empty and the password is 6 to 20 characters inclusive.
     * For example, 5 or 21 characters disable it, while 6 or 20 enable it. Spaces count, since
     * nothing is trimmed here.
     */
    private void updateCommitButton() {
        String authCode = authCodeLayout.getText().toString();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(authCode) || TextUtils.isEmpty(password) ||
                password.length() < 6 || password.length() > 20) {
            commitButton.setEnabled(false);
            return;
        }
        commitButton.setEnabled(true);
    }

    @Override
    public void onCodeRequested() {
        requestAuthCode();
    }

    /**
     * Supplies the label the countdown button shows once it finishes, read from the context given
     * at construction; the finish callback itself does nothing.
     */
    class RegetTextCallback implements CountDownButton.CountDownListener {
        private final Context context;

        public RegetTextCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onCountDownFinished() {

        }

        @Override
        public CharSequence getFinishedText() {
            return context.getString(R.string.auth_code_reget);
        }
    }
}
