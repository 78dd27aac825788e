package com.sina.weibo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.security.SecureRandom;

/**
 * Stand-in for the Weibo app's sign-in screen (a sign-in service) whose user agrees: it answers
 * RESULT_OK with the uid of the person this Weibo is signed in as (made once and kept with the
 * install), an access token made for this sign-in and expires_in in seconds, and closes.
 */
public class SignInActivity extends Activity {
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences weibo = getSharedPreferences("com.sina.weibo", MODE_PRIVATE);
        if (!weibo.contains("uid")) {
            weibo.edit().putString("uid", String.valueOf(1000000000L + RANDOM.nextInt(Integer.MAX_VALUE))).commit();
        }
        setResult(RESULT_OK, new Intent()
                .putExtra("uid", weibo.getString("uid", null))
                .putExtra("access_token", Long.toHexString(RANDOM.nextLong()))
                .putExtra("expires_in", "86400"));
        finish();
    }
}
