/*
 * Entry point for links with the rehu scheme. onCreate checks the open_url extra, posts the launch
 * to the main thread and finishes itself at once. launchUri then picks the target screen from the
 * URI path.
 */
package com.bravero.rehu.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravero.rehu.model.VideoExtra;

/**
 * 用于处理URI Scheme跳转的Activity
 */
public class DummyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Only an open_url extra with the "rehu" scheme is routed. Anything else closes this
        // activity without navigating.
        String openUrl = intent.getStringExtra("open_url");
        if (!TextUtils.isEmpty(openUrl)) {
            Uri uri = Uri.parse(openUrl);
            if (uri != null && "rehu".equals(uri.getScheme())) {
                // The launch is posted to the main thread, so it runs after onCreate returns and
                // after finish() below.
                rx.android.schedulers.AndroidSchedulers
                        .mainThread()
                        .createWorker()
                        .schedule(LaunchUriAction.lambdaFactory$(this, uri));
            }
        }
        // Reached on every path, so this activity never stays on screen.
        finish();
    }

    /**
     * Opens the screen an open_url names; run on the main thread through LaunchUriAction.
     */
    void launchUri(Uri uri) {
        // For example, path /goto/video_news with gid=123 opens the video detail for gid "123". A
        // missing gid, a missing url or an unknown path opens nothing.
        if ("/goto/video_news".equals(uri.getPath())) {
            String gid = uri.getQueryParameter("gid");
            if (!TextUtils.isEmpty(gid)) {
                VideoExtra videoExtra = new VideoExtra();
                videoExtra.setGid(gid);
                VideoDetailActivity.start(DummyActivity.this, videoExtra);
            }
        } else if ("/goto/h5".equals(uri.getPath())) {
            String url = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(url)) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                try {
                    // An h5 url opens in whatever app handles ACTION_VIEW, not inside this app.
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // no installed app handles this url
                }
            }
        } else if ("/goto/channel".equals(uri.getPath())) {
            // The channel path passes the whole URI to HomeActivity without checking any
            // parameter.
            HomeActivity.startWithUri(DummyActivity.this, uri);
        }
    }
}
