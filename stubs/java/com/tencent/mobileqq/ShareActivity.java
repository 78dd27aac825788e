package com.tencent.mobileqq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Stand-in for the QQ app's share screen (a share service) whose user agrees: it takes the share
 * the app's QQ SDK started it with (its title and url in the extras) and answers "sent" (ret 0) as
 * its result, then closes. A share with no title or url is answered as failed (ret -1).
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean whole = !TextUtils.isEmpty(getIntent().getStringExtra("title"))
                && !TextUtils.isEmpty(getIntent().getStringExtra("url"));
        setResult(RESULT_OK, new Intent().putExtra("ret", whole ? 0 : -1));
        finish();
    }
}
