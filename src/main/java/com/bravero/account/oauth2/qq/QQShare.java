/*
 * Shares a ShareInfo to QQ through the Tencent SDK. share(Activity, ShareInfo) and startProxy open
 * QQProxyActivity with the info as extras, and that activity calls the four-argument share. That
 * method builds the SDK parameter bundle, saving a fallback image through ImageCache when the info
 * has no image URL. doShare then sends the bundle from a Runnable posted through i.a(). Outcomes
 * reach AccountManager through TencentHolder's shared listener, and whenever j.a returns false an
 * uninstalled event with code 3 is dispatched.
 */
package com.bravero.account.oauth2.qq;

import android.app.Activity;
import android.content.Intent;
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
import java.util.ArrayList;

public class QQShare {

    /**
     * Reassigned from TencentHolder on every doShare run, so it holds the holder's instance.
     */
    public static Tencent tencent;
    /**
     * requestType and flag are fixed values copied into every bundle; nothing here changes them.
     */
    private static int requestType = 1;
    private static int flag = 0;

    public static void share(final Activity activity, final ShareInfo shareInfo){
        startProxy(activity,shareInfo,"");
    }

    public static void startProxy(final Activity activity,final ShareInfo shareInfo,final String contentPrefix){
        i.a().post(new Runnable() {
            @Override
            public void run() {
                // When j.a returns false, the proxy activity is not started; a toast is shown and
                // an uninstalled event is dispatched.
                if (j.a(activity.getApplicationContext())) {
                    Intent intent = new Intent(activity, QQProxyActivity.class);
                    intent.putExtra("shareInfo",shareInfo);
                    intent.putExtra("contentPrefix",contentPrefix);
                    intent.putExtra("type",1);
                    activity.startActivity(intent);
                } else {
                    ToastUtils.show(AppResources.StringResources.share_qq_uninstalled);
                    AccountManager.dispatchUninstalled(3);
                }
            }
        });
    }


    /**
     * A null ShareInfo returns without dispatching anything. contentPrefix is appended to the
     * title, so title "A" with prefix "" stays "A".
     */
    public static void share(final Activity activity,ShareInfo shareInfo,Bitmap bitmap,String contentPrefix){
        if(shareInfo == null)
            return;

        final Bundle params = new Bundle();
        params.putString("title", shareInfo.getTitle()+contentPrefix);
        params.putString("targetUrl", shareInfo.getUrl());
        params.putString("summary", shareInfo.getContent());

        boolean hasImgUrl = false;
        if (!TextUtils.isEmpty(shareInfo.getImgUrl())) {
            ArrayList<String> imgUrl = new ArrayList<>();
            imgUrl.add(shareInfo.getImgUrl());
            // QQ receives the image URL as a one-element list under "imageUrl".
            params.putStringArrayList("imageUrl", imgUrl);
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
                // The return value of saveImage is ignored. The path is recomputed from the same
                // "sharelogo" key, so both calls name the same ".jpg" file.
                ImageCache.saveImage("sharelogo", imgBytes);
                String imgPath = ImageCache.getImagePath("sharelogo");
                if (imgPath != null) {
                    ArrayList<String> imgPathList = new ArrayList<>();
                    imgPathList.add(imgPath);
                    params.putStringArrayList("imageUrl", imgPathList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        params.putString("appName", "新闻资讯");
        params.putInt("req_type", requestType);
        params.putInt("cflag", flag);


        doShare(activity, params);

    }

    /**
     * Returns null for a null bitmap, and saveImage then returns null without writing.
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


    private static void doShare(final Activity activity,final Bundle params) {

        i.a().post(new Runnable() {
            @Override
            public void run() {
                // getTencent creates the instance on first use. A null result ends the share with
                // nothing dispatched.
                tencent = TencentHolder.getTencent(activity.getApplicationContext());

                if(tencent == null)
                    return;


                // j.a is checked again when the bundle is sent, not only when the proxy activity
                // started.
                if (j.a(activity.getApplicationContext())) {
                    tencent.shareToQQ(activity, params, TencentHolder.getUiListener());
                } else {
                    ToastUtils.show("抱歉,您没有安装QQ客户端,无法进行QQ分享");
                    AccountManager.dispatchUninstalled(3);
                }
            }
        });
    }

}
