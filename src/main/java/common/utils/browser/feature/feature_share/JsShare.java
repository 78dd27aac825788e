/*
 * Gives page JavaScript two ways to open a ShareManager share window for a ShareInfo.
 * OnOpenShareBtn parses a JSON VoteItem and runs getShareInfo through ShareInfoMapper on an io
 * thread. That step downloads and saves a 200 by 200 thumbnail, then the window is shown on the
 * main thread, and errors go to ShareErrorLogger. onClickToShare builds the ShareInfo straight
 * from its arguments. Both paths cast the context to Activity, so it must be one.
 */
package common.utils.browser.feature.feature_share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.bravero.account.user.ShareInfo;
import com.bravero.base_utilities.ImageFileUtils;
import com.bravero.base_utilities.KeepMarker;
import com.bumptech.glide.Glide;

import common.utils.model.vote.VoteItem;
import common.utils.utils.ImageUrlBuilder;
import common.utils.utils.JsonUtils;
import common.utils.widget.shareWindow.ShareManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JsShare extends KeepMarker {
    private Context context;

    public JsShare(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void OnOpenShareBtn(String params) {
        VoteItem item = null;
        try {
            // A parse failure leaves item null; the filter below then drops it, so no window
            // appears.
            item = JsonUtils.fromJson(params, VoteItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Observable<VoteItem> observable = Observable.just(item)
                .filter(voteItem -> voteItem != null);

        // The mapping blocks on an image download, so it runs on io, and only the window is built
        // on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(ShareInfoMapper.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> new ShareManager.ShareBuilder((Activity) context, info).build().show(), ShareErrorLogger.getInstance());
    }

    @JavascriptInterface
    public void onClickToShare(final String url, final String title, final String desc,
                                             final String img) {
        // An empty url cancels the share outright.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // JavaScript calls arrive on a background thread, so the window is shown through a main
        // thread worker.
        AndroidSchedulers.mainThread().createWorker().schedule(() -> {
            if (TextUtils.isEmpty(img)) {

            }

            ShareInfo info = new ShareInfo(url, "", title, desc, img, null,
                    0);
            new ShareManager.ShareBuilder((Activity) context, info).build().show();
        });
    }

    /**
     * Must run off the main thread, because Glide's get() blocks until the bitmap loads. On
     * success type is 0 and pic holds the saved file's absolute path. On any download or save
     * failure type is 1 and pic stays null.
     */
    final ShareInfo getShareInfo(VoteItem item){
        String url = item.getUrl();
        String img = item.getImg();
        String des = item.getDes();
        String title = item.getTitle();
        int type;
        String pic = null;
        try {
            // The image URL is built for 200 by 200, and the bitmap is decoded at that same size.
            Bitmap bmp = Glide.with(context)
                    .load(ImageUrlBuilder.build(img, 200, 200))
                    .asBitmap()
                    .into(200, 200)
                    .get();
            // A false result from saveBitmap is turned into an exception so that it takes the same
            // type 1 path as a download failure.
            if (!ImageFileUtils.saveBitmap(context, null, "discovery_share_image" +
                    ".jpg", bmp)) {
                throw new java.io.IOException("share image not saved");
            }
            // getFileStreamPath resolves the file name under the app's private files directory.
            pic = context.getFileStreamPath("discovery_share_image" +
                    ".jpg").getAbsolutePath();
            type = 0;
        } catch (Exception e) {
            e.printStackTrace();
            type = 1;
        }
        ShareInfo shareInfo = new ShareInfo(url, null, title, des,
                img, pic, 0);
        shareInfo.setType(type);
        return shareInfo;
    }
}
