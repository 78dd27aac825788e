/*
 * Shares a ShareInfo to Qzone, building the same kind of bundle as QQShare. It puts a single
 * "imageUrl" string, or an "imageLocalUrl" path when it falls back to a saved image. The bundle
 * and activity go to a QzoneShareRunnable posted through i.a(). shareToQzone sends it with
 * TencentHolder's shared listener, which reports the outcome to AccountManager. Whenever j.a
 * returns false, an uninstalled event with code 3 is dispatched.
 */
package com.bravero.account.oauth2.qq;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravero.account.AccountManager;
import com.bravero.account.AppResources;
import com.bravero.account.imagecache.ImageCache;
import com.bravero.account.user.ApiClient;
import com.bravero.account.user.ShareInfo;
import com.bravero.base_utilities.ToastUtils;
import com.tencent.open.d.i;
import com.tencent.open.d.j;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;

public class QzoneShare {
    /**
     * shareToQzone reassigns this from TencentHolder on each call.
     */
    public static Tencent tencent;
    private static int requestType = 1;
    private static int flag = 0;

    /**
     * Unlike QQShare's two-argument share, this calls the full share directly with no bitmap and
     * an empty prefix, without a proxy activity.
     */
    public static void share(final Activity activity, ShareInfo shareInfo){
        share(activity,shareInfo,null,"");
    }


    public static void share(final Activity activity,ShareInfo shareInfo,Bitmap bitmap,String contentPrefix){
        if(shareInfo == null)
            return;

        final Bundle params = new Bundle();
        params.putString("title", shareInfo.getTitle()+contentPrefix);
        params.putString("targetUrl", shareInfo.getUrl());
        params.putString("summary", shareInfo.getContent());

        boolean hasImgUrl = false;
        if (!TextUtils.isEmpty(shareInfo.getImgUrl())) {
            // Qzone receives the URL as a plain string, not as the list QQShare uses.
            params.putString("imageUrl", shareInfo.getImgUrl());
            hasImgUrl = true;
        }

        //没有图片URL时，将图片保存为本地文件后分享
        if (!hasImgUrl) {
            try {
                byte[] imgBytes;
                if (bitmap == null) {
                    Resources res = activity.getResources();
                    bitmap = BitmapFactory.decodeResource(res,
                            ApiClient.isNews360() ? AppResources.DrawableResources.ic_app_360 : AppResources.DrawableResources.logo_share);
                }

                imgBytes = bitmapToBytes(bitmap);
                ImageCache.saveImage("sharelogo", imgBytes);
                String imgPath = ImageCache.getImagePath("sharelogo");
                if (imgPath != null) {
                    // The fallback image is passed as a local file path under its own key,
                    // "imageLocalUrl", not under "imageUrl".
                    params.putString("imageLocalUrl", imgPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        params.putString("appName", "新闻资讯");
        params.putInt("req_type", requestType);
        params.putInt("cflag", flag);

        postShare(activity, params);

    }

    /**
     * Returns null for a null bitmap; PNG bytes are written even though the cached file name ends
     * in ".jpg".
     */
    private static byte[] bitmapToBytes(Bitmap bitmap) {
        byte[] ret= null;
        if(bitmap != null) {
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            ret = baos.toByteArray();
            try {
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    private static void postShare(final Activity activity,final Bundle params){
        i.a().post(QzoneShareRunnable.create(activity, params));
    }

    /**
     * Package-private. A null Tencent instance ends the share with nothing dispatched, and when
     * j.a returns false the user gets a toast plus an uninstalled event.
     */
    static void shareToQzone(Activity activity,Bundle params) {
        tencent = TencentHolder.getTencent(activity.getApplicationContext());

        if(tencent == null)
            return;

        if (j.a(activity.getApplicationContext())) {
            tencent.shareToQzone(activity, params, TencentHolder.getUiListener());
        } else {
            ToastUtils.show(AppResources.StringResources.share_qq_uninstalled);
            AccountManager.dispatchUninstalled(3);
        }
    }
}
