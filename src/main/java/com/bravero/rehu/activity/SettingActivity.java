/*
 * Builds the settings screen and routes each row's tap to a static handler that takes the activity
 * as its first argument, so the listener and callback objects made by `create(this)` can reach its
 * state. Logging out runs from the logout row to a confirm dialog, then to
 * `AccountManager.logout()`, whose result closes the screen when `errno` is 0. Clearing the cache
 * also asks in a dialog, then empties the cache directory and blanks the size label. A debug panel
 * with device and push ids appears in debug builds or when a sticky `EventMarker` event is
 * present.
 */
package com.bravero.rehu.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.bravero.account.AccountManager;
import com.bravero.account.user.Result;
import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.DeviceUtils;
import com.bravero.base_utilities.ToastUtils;
import com.bravero.common.push.PushClient;
import com.bravero.hotvideo.R;
import com.bravero.multipletheme.widget.ThemedTextView;
import com.bravero.rehu.data.FileCacheUtils;

import common.utils.BuildInfo;
import common.utils.eventbus.EventBusEvents;
import common.utils.eventbus.QEventBus;
import common.utils.update.UpdateChecker;
import common.utils.utils.dialog.DialogUtils;
import common.utils.widget.base.BaseToolbarActivity;
import rx.android.schedulers.AndroidSchedulers;

public class SettingActivity extends BaseToolbarActivity {

    /**
     * Package-private rather than private so the static `handleClearCacheConfirm` can blank it
     * after clearing.
     */
    TextView cacheSizeText;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.my_setting));
        toolbar.setNavigationOnClickListener(SettingPrivacyClickListener.create(this));
        View logoutView = findViewById(R.id.layout_logout);
        // The row is shown only while a session is logged in; the reference is kept because its
        // click listener is attached further down.
        logoutView.setVisibility(UserSession.isLoggedOut() ? View.GONE : View.VISIBLE);
        cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);
        // A failure while measuring or formatting the cache size is only printed, so the label
        // keeps its layout text and the rest of the screen is still set up.
        try {
            cacheSizeText.setText(FileCacheUtils.getFormattedSize(getCacheDir()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.layout_clear_cache).setOnClickListener(SettingCacheClickListener.create(this));
        findViewById(R.id.layout_feedback).setOnClickListener(SettingFeedbackClickListener.create(this));
        findViewById(R.id.layout_upgrade).setOnClickListener(SettingUpdateClickListener.create(this));
        findViewById(R.id.layout_about).setOnClickListener(SettingAboutClickListener.create(this));
        logoutView.setOnClickListener(SettingLogoutClickListener.create(this));

        // debug
        if (BuildInfo.isDebugMode() || QEventBus.getEventBus().getStickyEvent(EventBusEvents.EventMarker.class) != null) {
            findViewById(R.id.ll_debug_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_device_id)).setText(DeviceUtils.getDeviceId2());
            ((ThemedTextView) findViewById(R.id.tv_push_client_id)).setText(PushClient.getClientId(this));
        } else {
            findViewById(R.id.ll_debug_layout).setVisibility(View.GONE);
        }
    }

    final void showClearCacheDialog() {
        // The dialog has a null title and no listener on the cancel button, so only confirm leads
        // to clearing.
        DialogUtils.showTwoButtonDialog(this, null, getString(R.string.dialog_clear_cache_alert),
                getString(R.string.dialog_button_confirm), SettingNotifyClickListener.create(this),
                getString(R.string.dialog_button_cancel), null);
    }

    /**
     * The clear-cache dialog's confirm button (through SettingNotifyClickListener).
     */
    static void handleClearCacheConfirm(SettingActivity activity, View v) {
        FileCacheUtils.clearCache(activity);
        // The label is set to an empty string rather than measured again after clearing.
        activity.cacheSizeText.setText("");
        ToastUtils.show("\u7f13\u5b58\u5df2\u6e05\u9664");
    }

    final void showExitDialog() {
        DialogUtils.showTwoButtonDialog(this, null, getString(R.string.dialog_exit_alert),
                getString(R.string.dialog_button_confirm), SettingAccountClickListener.create(this),
                getString(R.string.dialog_button_cancel), null);
    }

    /**
     * The exit dialog's confirm button (through SettingAccountClickListener): logs the account out.
     */
    static void handleAccountClick(SettingActivity activity, View v) {
        // Results are moved to the main thread because `handleResult` acts on the activity, and
        // `bindToLifecycle` ties the subscription to the activity's lifecycle so it does not
        // outlive the screen.
        AccountManager.logout()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<Result>bindToLifecycle())
                .subscribe(SettingResultCallback.create(activity));
    }

    /**
     * The logout's result (through SettingResultCallback).
     */
    static void handleResult(SettingActivity activity, Result result) {
        // A null result or any nonzero `errno` leaves the screen open without a message; only
        // `errno == 0` goes back.
        if (result != null && result.errno == 0) {
            activity.onBackPressed();
        }
    }

    static void handleCacheClick(SettingActivity activity, View v) {
        activity.showClearCacheDialog();
    }

    static void handleFeedbackClick(SettingActivity activity, View v) {
        FeedbackActivity.start(activity);
    }

    static void handleUpdateClick(SettingActivity activity, View v) {
        new UpdateChecker(activity, true, false).checkUpdate();
    }

    static void handleAboutClick(SettingActivity activity, View v) {
        AboutActivity.start(activity);
    }

    static void handleLogoutClick(SettingActivity activity, View v) {
        activity.showExitDialog();
    }
}
