/*
 * Builds a share from a ShareInfo, sends it to the Weibo app, and decodes local images into a
 * bounded bitmap that can be cropped. share checks that Weibo is installed and registers the app.
 * It then composes the text from title, prefix, URL and suffix, and picks an image: the caller's
 * bitmap, a decoded file or a bundled drawable. Depending on the API level the installed Weibo
 * reports, it sends either a multi-message with image and text or a web page message.
 */
package com.bravero.account.oauth2.weibo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bravero.account.AccountManager;
import com.bravero.account.AppResources;
import com.bravero.account.user.ApiClient;
import com.bravero.account.user.ShareInfo;
import com.bravero.base_utilities.AppContext;
import com.bravero.base_utilities.ToastUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.utils.Utility;

import java.io.ByteArrayOutputStream;

public class WeiboShareHelper {
    public static void share(Activity activity, ShareInfo shareInfo) {
        // Passes no bitmap and empty prefix and suffix, so the image comes from the ShareInfo or
        // the drawable.
        share(activity, shareInfo, null, "", "");
    }

    public static void share(Activity activity, ShareInfo shareInfo, Bitmap bitmap, String prefix, String suffix) {
        // A null ShareInfo is reported as uninstalled without a toast.
        if (shareInfo == null) {
            AccountManager.dispatchUninstalled(2);
        } else {
            IWeiboShareAPI shareApi = new WeiboShareApiWrapper(AppContext.getContext(), WeiboAppConfig.appKey);
            if (!shareApi.isWeiboAppInstalled()) {
                // Report the missing app on the main thread
                rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(WeiboUninstalledAction.getInstance());
            } else {
                shareApi.registerApp();
                String def;
                int supportApi = shareApi.getWeiboAppSupportAPI();
                StringBuilder sb = new StringBuilder();
                // For title "News", prefix "!", URL "u" and suffix "", the text is "News! u ". The
                // prefix follows the title with no space, and a trailing space remains when the
                // suffix is empty.
                sb.append(shareInfo.getTitle()).append(prefix).append(" ").append(shareInfo.getUrl()).append(" ").append(suffix);
                def = sb.toString();
                if (bitmap == null) {
                    // Type 1, a missing image path, or a file that cannot be decoded falls back to a
                    // bundled drawable. Otherwise the file is decoded and centre-cropped to 150x150.
                    if (shareInfo.getType() != 1 && !TextUtils.isEmpty(shareInfo.getImgPath())) {
                        // The arguments are height then width; both are 150 here, so their order
                        // has no effect.
                        bitmap = decodeScaledBitmap(shareInfo.getImgPath(), 150, 150, true);
                    }
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(activity.getResources(), ApiClient.isNews360() ? AppResources.DrawableResources.ic_app_360 : AppResources.DrawableResources.logo_share);
                    }
                }

                // Newer Weibo clients accept an image plus text; older ones get a web page message
                if (supportApi >= 10351) {
                    WeiboMultiMessage iwbapiSendMessageRequest = new WeiboMultiMessage();
                    ImageObject imageObject = new ImageObject();
                    // Each send gets a fresh GUID identifier and a transaction string made from
                    // the current time in milliseconds.
                    imageObject.identify = Utility.generateGUID();
                    imageObject.setImageObject(bitmap);
                    imageObject.thumbData = bitmapToPngBytes(bitmap);
                    iwbapiSendMessageRequest.imageObject = imageObject;
                    TextObject textObject = new TextObject();
                    textObject.text = def;
                    iwbapiSendMessageRequest.textObject = textObject;
                    SendMultiMessageToWeiboRequest recall = new SendMultiMessageToWeiboRequest();
                    recall.transaction = String.valueOf(System.currentTimeMillis());
                    recall.multiMessage = iwbapiSendMessageRequest;
                    shareApi.sendRequest(activity, recall);
                } else {
                    WeiboMessage iwbapiSendMessageRequest1 = new WeiboMessage();
                    WebpageObject recall1 = new WebpageObject();
                    recall1.identify = Utility.generateGUID();
                    recall1.title = shareInfo.getTitle();
                    // The title serves as both title and description, and the composed text
                    // becomes the default text.
                    recall1.description = shareInfo.getTitle();
                    recall1.thumbData = bitmapToPngBytes(bitmap);
                    recall1.actionUrl = shareInfo.getUrl();
                    recall1.defaultText = def;
                    iwbapiSendMessageRequest1.mediaObject = recall1;
                    SendMessageToWeiboRequest recall2 = new SendMessageToWeiboRequest();
                    recall2.transaction = String.valueOf(System.currentTimeMillis());
                    recall2.message = iwbapiSendMessageRequest1;
                    shareApi.sendRequest(activity, recall2);
                }
            }
        }
    }

    /**
     * Reached through WeiboUninstalledAction, which share schedules on the main thread.
     */
    static void notifyShareUninstalled() {
        ToastUtils.show(AppResources.StringResources.share_weibo_uninstalled);
        AccountManager.dispatchUninstalled(2);
    }

    /**
     * Encodes the bitmap as PNG at quality 100 and returns the bytes, or returns null for a null
     * bitmap. A failing close is only printed.
     */
    private static byte[] bitmapToPngBytes(Bitmap bitmap) {
        byte[] array = null;
        if (bitmap != null) {
            ByteArrayOutputStream arrayStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, arrayStream);
            array = arrayStream.toByteArray();

            try {
                arrayStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return array;
    }

    // Decodes the file scaled to the requested size; with needCrop the result is centre-cropped to exactly that size.
    public static Bitmap decodeScaledBitmap(String path, int reqHeight, int reqWidth, boolean needCrop) {
        // Returns null for an empty path, a file that cannot be decoded, or any exception raised
        // while decoding, scaling or cropping.
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();

            try {
                // This first pass only fills outWidth and outHeight and allocates no pixels.
                options.inJustDecodeBounds = true;
                Bitmap bounds = BitmapFactory.decodeFile(path, options);
                if (bounds != null && !bounds.isRecycled()) {
                    bounds.recycle();
                }

                // Each scale is the source size over the requested size. A source of height 600
                // and width 400 against 150x150 gives heightScale 4.0 and widthScale about 2.67.
                double heightScale = 1.0D * (double) options.outHeight / (double) reqHeight;
                double widthScale = 1.0D * (double) options.outWidth / (double) reqWidth;
                if (needCrop) {
                    // Cropping takes the smaller scale, so the decode still covers the target in
                    // both directions. Without cropping, the larger scale makes the image fit
                    // inside it. Truncation gives 2 in the example.
                    options.inSampleSize = (int) (heightScale > widthScale ? widthScale : heightScale);
                } else {
                    options.inSampleSize = (int) (heightScale < widthScale ? widthScale : heightScale);
                }

                if (options.inSampleSize <= 1) {
                    options.inSampleSize = 1;
                }

                // Keep the decoded pixel count bounded
                while (options.outHeight * options.outWidth / options.inSampleSize > 2764800) {
                    ++options.inSampleSize;
                }

                int scaledHeight;
                int scaledWidth;
                // The side with the smaller scale is set to the request and the other side keeps
                // the aspect ratio. In the example, width becomes 150 and height becomes
                // 150*600/400 = 225.
                if (needCrop) {
                    if (heightScale > widthScale) {
                        scaledHeight = (int) (1.0D * (double) reqWidth * (double) options.outHeight / (double) options.outWidth);
                        scaledWidth = reqWidth;
                    } else {
                        scaledWidth = (int) (1.0D * (double) reqHeight * (double) options.outWidth / (double) options.outHeight);
                        scaledHeight = reqHeight;
                    }
                } else if (heightScale < widthScale) {
                    scaledHeight = (int) (1.0D * (double) reqWidth * (double) options.outHeight / (double) options.outWidth);
                    scaledWidth = reqWidth;
                } else {
                    scaledWidth = (int) (1.0D * (double) reqHeight * (double) options.outWidth / (double) options.outHeight);
                    scaledHeight = reqHeight;
                }

                // The pixels are decoded with the chosen sample size. The sizes computed above
                // came from the first pass's full bounds.
                options.inJustDecodeBounds = false;
                Bitmap org = BitmapFactory.decodeFile(path, options);
                if (org != null) {
                    bitmap = Bitmap.createScaledBitmap(org, scaledWidth, scaledHeight, true);
                    if (bitmap == null) {
                        bitmap = org;
                    }

                    if (needCrop) {
                        // Each offset is half of that side's excess, so (150-150)>>1 = 0 and
                        // (225-150)>>1 = 37 in the example, giving a centred 150x150 region.
                        Bitmap dst = Bitmap.createBitmap(bitmap, bitmap.getWidth() - reqWidth >> 1, bitmap.getHeight() - reqHeight >> 1, reqWidth, reqHeight);
                        if (dst == null) {
                            return bitmap;
                        }

                        bitmap = dst;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                bitmap = null;
            }
        }

        return bitmap;
    }


}
