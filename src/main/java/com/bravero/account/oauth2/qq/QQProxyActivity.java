/*
 * Hosts a QQ or Qzone share for callers that only have a ShareInfo. It reads the intent extras,
 * runs the share against itself as the activity, and then relays the SDK's activity result to
 * TencentHolder's shared listener. QQShare.startProxy launches it with type 1, which goes to
 * QQShare. Type 0, or a missing type, goes to QzoneShare.
 */
package com.bravero.account.oauth2.qq;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bravero.account.user.ShareInfo;
import com.tencent.tauth.Tencent;

public class QQProxyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an intent or a shareInfo extra, the activity closes at once and nothing is
        // dispatched.
        if(getIntent() == null || getIntent().getParcelableExtra("shareInfo") == null) {
            finish();
            return;
        }

        int type = getIntent().getIntExtra("type",0);

        ShareInfo shareInfo = getIntent().getParcelableExtra("shareInfo");
        String contentPrefix = getIntent().getStringExtra("contentPrefix");
        if(type == 0) {
            // Passing a null bitmap makes either share method fall back to a bundled drawable when
            // the ShareInfo has no image URL.
            QzoneShare.share(this,shareInfo,null,contentPrefix);
        } else {
            QQShare.share(this,shareInfo,null,contentPrefix);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is handed to the SDK with the shared listener before finish, so the
        // listener's share success, cancel or failure dispatch can run. The activity finishes
        // after any result, whatever the request code.
        Tencent.onActivityResultData(requestCode, resultCode, data, TencentHolder.getUiListener());
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
