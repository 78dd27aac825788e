/*
 * Shows the profile screen and sends taps on its rows to other screens. The header shows either a
 * login button or the user's name and circular avatar, depending on the session. onCreateView
 * registers the fragment as an account listener, binds the views and then fills them through
 * initUserInfo. The login-success and logout callbacks call initUserInfo again, so the header
 * follows session changes while the listener stays registered until onDestroy. Taps on comments,
 * collection and the avatar first send a logged-out user to phone login.
 */
package com.bravero.rehu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bravero.account.AccountManager;
import com.bravero.account.user.UserSession;
import com.bravero.hotvideo.R;
import com.bravero.rehu.activity.AccountManagementActivity;
import com.bravero.rehu.activity.PhoneLoginActivity;
import com.bravero.rehu.activity.SettingActivity;
import com.bravero.rehu.activity.UserCommentActivity;
import com.bravero.rehu.activity.UserFavorActivity;
import com.bravero.rehu.activity.WatchHistoryActivity;

import common.utils.base.BaseFragment;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.download.CircleCropTransformation;

public class ProfileFragment extends BaseFragment implements View.OnClickListener, AccountManager.AccountListener {
    private TextView tvName;
    private GlideImageView ivAvatar;
    private Button btnLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is paired with removeListener in onDestroy, so AccountManager stops calling back
        // into this fragment once it is destroyed.
        AccountManager.addListener(this);

        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        tvName = view.findViewById(R.id.tv_name);
        btnLogin = view.findViewById(R.id.btn_login);
        ivAvatar = view.findViewById(R.id.iv_avatar);

        // This must run after the three findViewById calls, because initUserInfo writes to tvName,
        // btnLogin and ivAvatar.
        initUserInfo();

        btnLogin.setOnClickListener(this);
        tvName.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        view.findViewById(R.id.layout_watch_history).setOnClickListener(this);
        view.findViewById(R.id.layout_comment).setOnClickListener(this);
        view.findViewById(R.id.layout_collection).setOnClickListener(this);
        view.findViewById(R.id.layout_setting).setOnClickListener(this);

        return view;
    }

    /**
     * Switches between two states. Logged out hides the name, shows the login button and sets the
     * default avatar. Logged in shows the nickname and hides the button. The three view fields
     * must already be bound, so this is only valid after onCreateView.
     */
    public void initUserInfo() {
        if (UserSession.isLoggedOut()) {
            tvName.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
            ivAvatar.setImageResource(R.drawable.ic_default_avatar);
        } else {
            tvName.setText(UserSession.getCurrentUser().getNickname());
            tvName.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.GONE);
            // The lambda configures the image request with a circle crop, default_avatar as both
            // placeholder and error image, and a cross-fade before loading into the view.
            ivAvatar.load(UserSession.getCurrentUser().getUserpic(),
                    (requestBuilder, imageView) ->
                            requestBuilder
                                    .transform(new CircleCropTransformation(getContext()))
                                    .placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar)
                                    .crossFade().into(imageView));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops login and logout callbacks from reaching a fragment that is no
        // longer in use.
        AccountManager.removeListener(this);
    }

    @Override
    public void onClick(View view) {
        // Comment, collection and avatar taps check the session on every tap and open phone login
        // instead when logged out. Watch history and settings open regardless of session.
        int viewId = view.getId();
        if (R.id.layout_watch_history == viewId) {
            WatchHistoryActivity.start(getContext());
        } else if (R.id.layout_comment == viewId) {
            if (UserSession.isLoggedOut()) {
                PhoneLoginActivity.startActivity(getContext());
            } else {
                UserCommentActivity.start(getContext());
            }
        } else if (R.id.layout_collection == viewId) {
            if (UserSession.isLoggedOut()) {
                PhoneLoginActivity.startActivity(getContext());
            } else {
                UserFavorActivity.start(getContext());
            }
        } else if (R.id.layout_setting == viewId) {
            SettingActivity.start(getContext());
        } else if (R.id.iv_avatar == viewId) {
            if (UserSession.isLoggedOut()) {
                PhoneLoginActivity.startActivity(getContext());
            } else {
                AccountManagementActivity.startActivity(getContext());
            }
        } else if (R.id.tv_name == viewId) {
            // No session check is needed here, because initUserInfo hides the name while logged
            // out.
            AccountManagementActivity.startActivity(getContext());
        } else if (R.id.btn_login == viewId) {
            // The login button is only visible while logged out, so it always leads to phone
            // login.
            PhoneLoginActivity.startActivity(getContext());
        }
    }

    /**
     * The cancel, failure, share and uninstall callbacks are required by AccountListener but leave
     * the screen unchanged.
     */
    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onLoginSuccess(int i) {
        // Redraws the header with the newly logged-in user; the int argument is not used.
        initUserInfo();
    }

    @Override
    public void onLoginFailed(int i) {

    }

    @Override
    public void onShareSuccess(int i) {

    }

    @Override
    public void onShareFailed(int i) {

    }

    @Override
    public void onShareCancel() {

    }

    @Override
    public void onLogout() {
        // Returns the header to its logged-out state through the same method.
        initUserInfo();
    }

    public void onUnregisterAccount() {

    }

    @Override
    public void uninstalled(int i) {

    }
}
