/*
 * Builds the about screen: setContentView inflates the layout, then sets the toolbar title and
 * shows the app version, with the build number appended when one exists. Tapping the protocol row
 * opens the privacy page in the common web view.
 */
package com.bravero.rehu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.bravero.base_utilities.BTimeUtils;
import com.bravero.hotvideo.R;

import common.utils.BuildInfo;
import common.utils.CommonWebViewActivity;
import common.utils.widget.base.BaseToolbarActivity;

/**
 * 关于我们
 */
public class AboutActivity extends BaseToolbarActivity implements View.OnClickListener {

    /**
     * Launches the screen from any Context. The intent carries no extras and no flags.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_about);
        initToolbar();
        showVersionInfo();
    }

    private void initToolbar() {
        setupToolbar(0, R.string.setting_about);
    }

    /**
     * A zero menu or title id skips that step, so initToolbar passes 0 to get a title with no
     * menu. The navigation button always finishes the activity.
     */
    public Toolbar setupToolbar(int menu, int title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (menu != 0) {
            toolbar.inflateMenu(menu);
        }
        if (title != 0) {
            toolbar.setTitle(title);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        return toolbar;
    }

    @SuppressLint("SetTextI18n")
    private void showVersionInfo() {
        String versionName = getString(R.string.about_version_name, BTimeUtils.DeviceInfo.getVersionName());
        // An empty build number adds nothing, so the text is only the formatted version name.
        String buildNum = BuildInfo.getBuildNum().length() == 0 ? "" : " 构建号: " + BuildInfo.getBuildNum();
        TextView tvVersionInfo = findViewById(R.id.about_version_name);
        tvVersionInfo.setText(versionName + buildNum);
        findViewById(R.id.layout_protocol).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.layout_protocol) {
            // Only the protocol row is registered with this listener, and it opens a fixed page
            // with the flag set to true.
            CommonWebViewActivity.openWithTitle(this, "https://h5.video-portal.example/page/privacy", true);
        }
    }
}
