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

public class SettingActivity extends BaseToolbarActivity {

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
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        View logoutView = findViewById(R.id.layout_logout);
        // The logout row is hidden for logged-out users, so showExitDialog is only reachable while
        // a session exists.
        logoutView.setVisibility(UserSession.isLoggedOut() ? View.GONE : View.VISIBLE);
        cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);
        // Measuring the cache directory may throw; the failure is only logged and the size text
        // keeps whatever the layout gave it.
        try {
            cacheSizeText.setText(FileCacheUtils.getFormattedSize(getCacheDir()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.layout_clear_cache).setOnClickListener(v -> showClearCacheDialog());
        findViewById(R.id.layout_feedback).setOnClickListener(v -> FeedbackActivity.start(this));
        findViewById(R.id.layout_upgrade).setOnClickListener(v -> new UpdateChecker(this, true, false).check());
        findViewById(R.id.layout_about).setOnClickListener(v -> AboutActivity.start(this));
        logoutView.setOnClickListener(v -> showExitDialog());

        // debug
        if (BuildInfo.isDebugMode() || QEventBus.getEventBus().getStickyEvent(EventBusEvents.EventMarker.class) != null) {
            // The debug panel with device and push client ids shows in debug builds, or once a
            // sticky EventMarker event has been posted on the bus.
            findViewById(R.id.ll_debug_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_device_id)).setText(DeviceUtils.getDeviceId2());
            ((ThemedTextView) findViewById(R.id.tv_push_client_id)).setText(PushClient.getClientId(this));
        } else {
            findViewById(R.id.ll_debug_layout).setVisibility(View.GONE);
        }
    }

    final void showClearCacheDialog() {
        DialogUtils.showTwoButtonDialog(this, null, getString(R.string.dialog_clear_cache_alert),
                getString(R.string.dialog_button_confirm), v -> {
                    FileCacheUtils.clearCache(this);
                    // The size text is blanked after clearing instead of being measured again.
                    cacheSizeText.setText("");
                    ToastUtils.show("\u7f13\u5b58\u5df2\u6e05\u9664");
                },
                getString(R.string.dialog_button_cancel), null);
    }

    final void showExitDialog() {
        DialogUtils.showTwoButtonDialog(this, null, getString(R.string.dialog_exit_alert),
                getString(R.string.dialog_button_confirm), v -> AccountManager.logout()
                        .a(e.a.b.a_2.a())
                        .a(bindToLifecycle())
                        .c((Result result) -> {
                            // The screen only closes on a non-null result with errno 0; any other
                            // outcome leaves the user on the settings screen.
                            if (result != null && result.errno == 0) {
                                onBackPressed();
                            }
                        }),
                getString(R.string.dialog_button_cancel), null);
    }
}
