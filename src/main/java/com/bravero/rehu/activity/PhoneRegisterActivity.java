package com.bravero.rehu.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.bravero.account.AccountManager;
import com.bravero.account.user.Result;
import com.bravero.base_utilities.ToastUtils;
import com.bravero.hotvideo.R;
import com.bravero.rehu.view.LoginImgAuthCodeLayout;
import com.bravero.rehu.view.LoginInputLayout;

import common.utils.utils.CommonUtils;
import common.utils.widget.base.BaseToolbarActivity;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * First step of registration (0x110), password change (0x111) and password recovery (0x112):
 * mobile number and image code. Next asks the server for the SMS code (/user/rcode) and opens
 * MsgAuthCodeActivity with the same tag, whose RESULT_OK is passed back to the caller.
 */
public class PhoneRegisterActivity extends BaseToolbarActivity {

    private LoginInputLayout mobileInput;
    private LoginImgAuthCodeLayout imgAuthCodeLayout;
    private View nextButton;
    private int invokeTag;

    /**
     * The invoke tag is also the request code the caller gets the result under.
     */
    public static void start(Activity activity, int invokeTag, String mobile) {
        Intent intent = new Intent(activity, PhoneRegisterActivity.class);
        intent.putExtra("EXTRA_INVOKE_TAG", invokeTag);
        intent.putExtra("EXTRA_MOBILE", mobile);
        activity.startActivityForResult(intent, invokeTag);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_phone_register);
        invokeTag = getIntent().getIntExtra("EXTRA_INVOKE_TAG", 0x110);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(invokeTag == 0x111 ? R.string.settings_item_change_password
                : invokeTag == 0x112 ? R.string.find_password_title : R.string.register_title);
        toolbar.setNavigationOnClickListener(PhoneRegisterClickListener.create(this));
        mobileInput = (LoginInputLayout) findViewById(R.id.mobile_input_layout);
        imgAuthCodeLayout = (LoginImgAuthCodeLayout) findViewById(R.id.img_auth_code_layout);
        nextButton = findViewById(R.id.next_btn);
        nextButton.setOnClickListener(PhoneRegisterSubmitClickListener.create(this));
        String mobile = getIntent().getStringExtra("EXTRA_MOBILE");
        if (!TextUtils.isEmpty(mobile)) {
            mobileInput.getText().append(mobile);
        }
    }

    /**
     * The toolbar's navigation (through PhoneRegisterClickListener) closes the screen.
     */
    static void handleClick(PhoneRegisterActivity activity, View v) {
        activity.onBackPressed();
    }

    /**
     * Next (through PhoneRegisterSubmitClickListener): requests the SMS code for the purpose of
     * the tag. The image code goes as imgcode (typed text) and vcode (the rand it was fetched
     * with), rtime is the request time in seconds.
     */
    static void handleSubmitClick(PhoneRegisterActivity activity, View v) {
        activity.requestSmsCode();
    }

    private void requestSmsCode() {
        final String mobile = mobileInput.getText().toString().trim();
        final String imgCode = imgAuthCodeLayout.getText().toString().trim();
        final String vCode = imgAuthCodeLayout.getRand();
        final String rtime = String.valueOf(System.currentTimeMillis() / 1000L);
        if (!CommonUtils.isPhoneNumber(mobile)) {
            ToastUtils.show(R.string.login_invalid_mobile);
            return;
        }
        if (TextUtils.isEmpty(imgCode)) {
            ToastUtils.show(R.string.login_empty_img_code);
            return;
        }
        String purpose = invokeTag == 0x111 ? "passwd_change" : invokeTag == 0x112 ? "findpwd" : "reg";
        nextButton.setEnabled(false);
        AccountManager.submitVerification(rtime, mobile, imgCode, vCode, purpose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Result>bindToLifecycle())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        nextButton.setEnabled(true);
                        ToastUtils.show(R.string.net_error);
                    }

                    @Override
                    public void onNext(Result result) {
                        nextButton.setEnabled(true);
                        if (result != null && result.errno == 0) {
                            MsgAuthCodeActivity.start(PhoneRegisterActivity.this, invokeTag, mobile, rtime, imgCode, vCode);
                        } else {
                            // A refused request uses up the image code: show the reason and a new one.
                            ToastUtils.show(result == null ? getString(R.string.net_error) : result.getErrmsg());
                            imgAuthCodeLayout.loadAuthCode();
                        }
                    }
                });
    }

    /**
     * MsgAuthCodeActivity answers under request code 99; its RESULT_OK ends this flow too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
