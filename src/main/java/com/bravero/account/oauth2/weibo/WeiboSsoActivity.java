package com.bravero.account.oauth2.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The activity SsoHandler is given for a Weibo login. It is never started itself: it wraps the
 * host activity, whose context it uses, and starts the Weibo authorization from the host, so the
 * result reaches the host's onActivityResult, which forwards it to WeiboLoginHelper.
 */
class WeiboSsoActivity extends Activity {
    private final Activity host;

    WeiboSsoActivity(Activity host) {
        this.host = host;
        attachBaseContext(host);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        host.startActivityForResult(intent, requestCode, options);
    }
}
