package com.sina.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * Stand-in for the Weibo app's share screen (a share service) whose user agrees: it takes the
 * request the app launched (its text and transaction in the extras) and answers the app with
 * "sent" (errCode 0) at the activity that takes WeiboShareSDK.ACTION_SHARE_RESPONSE, then closes.
 * A request with no text is answered as failed (errCode 2).
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        startActivity(new Intent(WeiboShareSDK.ACTION_SHARE_RESPONSE)
                .setPackage(request.getStringExtra("_weibo_appPackage"))
                .putExtra("err_code", TextUtils.isEmpty(request.getStringExtra("text")) ? 2 : 0)
                .putExtra("_weibo_transaction", request.getStringExtra("_weibo_transaction")));
        setResult(RESULT_OK);
        finish();
    }
}
