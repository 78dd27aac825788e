/*
 * Shares a web page to WeChat as a chat or timeline message. shareWithBitmap checks that WeChat is
 * installed and, for the timeline, new enough, then builds the page message. It takes the
 * thumbnail from the given bitmap, from a file scaled by loadScaledBitmap, or from a bundled
 * drawable, and shrinks it with compressThumb before sending. compressThumb and compressToBytes
 * recycle the bitmaps they encode, so callers lose ownership of the thumbnail they pass in.
 */
package com.bravero.account.oauth2.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bravero.account.AccountManager;
import com.bravero.account.AppResources;
import com.bravero.account.user.ApiClient;
import com.bravero.account.user.ShareInfo;
import com.bravero.base_utilities.AppContext;
import com.bravero.base_utilities.ToastUtils;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXShareHelper {

    private static String appId = "YOUR_WX_APP_ID";

    /**
     * Compares the API level that the installed WeChat reports with a fixed minimum; below it,
     * timeline sharing is refused.
     */
    private static boolean isTimelineSupported(Context context) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        return wxApi.getWXAppSupportAPI() >= 0x21020001;
    }

    /**
     * Shares with no ready thumbnail and no title suffix, so the thumbnail comes from the info
     * image or a bundled drawable.
     */
    public static void share(Context context, ShareInfo info, boolean shareToTimeline) {
        shareWithBitmap(context, info, null, shareToTimeline, "");
    }

    public static void shareWithBitmap(Context context, ShareInfo info, Bitmap thumbBit, boolean shareToTimeline, String titleSuffix) {
        // A null context or info returns silently, without any event.
        if (context == null || info == null)
            return;

        IWXAPI wxApi = WXAPIFactory.createWXAPI(AppContext.get(), WXAppKeys.appId, true);
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show(AppResources.StringResources.share_weixin_uninstalled);
            AccountManager.dispatchUninstalled(1);
            return;
        }

        // A WeChat that is too old is reported the same way as a missing one.
        if (shareToTimeline && !isTimelineSupported(context)) {
            ToastUtils.show(AppResources.StringResources.share_weixin_uninstalled);
            AccountManager.dispatchUninstalled(1);
            return;
        }

        String url = shareToTimeline ? info.getUrl() : info.getUrl();
        // A null URL ends the share silently, with no event.
        if (url == null)
            return;

        wxApi.registerApp(WXAppKeys.appId);

        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(object);
        message.title = info.getTitle() + titleSuffix;
        message.description = info.getContent();

        // The thumbnail falls back in this order: the caller's bitmap, then the info image path
        // scaled and cropped to 150 by 150, then a bundled drawable chosen by
        // ApiClient.isNews360().
        if (thumbBit == null) {
            thumbBit = loadScaledBitmap(info.getImgPath(), 150, 150, true);
            if (thumbBit == null)
                thumbBit = BitmapFactory.decodeResource(context.getResources(), ApiClient.isNews360() ? AppResources.DrawableResources.ic_app_360 : AppResources.DrawableResources.logo_share);
        }

        // compressThumb recycles thumbBit, including a bitmap supplied by the caller.
        message.thumbData = compressThumb(thumbBit);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag adds the current time in milliseconds, so it varies from request to
        // request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // 1: timeline, 0: chat session
        req.scene = shareToTimeline ? 1 : 0;
        wxApi.sendReq(req);
    }

    /**
     * Decodes the image at reduced resolution and scales it to a box given as height, then width.
     * With crop it fills the box and center-crops; otherwise it fits inside the box. It returns
     * null for an empty path, an undecodable file or any exception. Example: a file 1000 wide and
     * 600 high, boxed to 150 by 150 with crop, gives ratios 4 and 6.67. It takes 4 as the sample
     * size, scales to 250 by 150, and crops 50 pixels from each side to reach 150 by 150.
     */
    public static Bitmap loadScaledBitmap(String bitmapPath, int height, int width, boolean crop) {
        Bitmap result = null;
        if (TextUtils.isEmpty(bitmapPath))
            return result;

        BitmapFactory.Options options = new BitmapFactory.Options();

        try {
            // The first pass reads only the dimensions into options, without allocating pixels.
            options.inJustDecodeBounds = true;
            Bitmap tmp = BitmapFactory.decodeFile(bitmapPath, options);
            if (tmp != null && !tmp.isRecycled())
                tmp.recycle();

            double scaleByHeight = options.outHeight * 1.0 / height;
            double scaleByWidth = options.outWidth * 1.0 / width;

            // Crop uses the smaller ratio so that both sides still cover the box; fit uses the
            // larger ratio so that both sides fit inside it. The cast truncates, so 4.8 becomes 4.
            options.inSampleSize = (int) (crop ? (scaleByHeight > scaleByWidth ? scaleByWidth : scaleByHeight)
                    : (scaleByHeight < scaleByWidth ? scaleByWidth : scaleByHeight));
            if (options.inSampleSize <= 1)
                options.inSampleSize = 1;

            // Raises the sample size until the pixel count divided by it is at most 1280 times
            // 2160.
            while ((options.outHeight * options.outWidth / options.inSampleSize) > (1280 * 2160)) {
                options.inSampleSize++;
            }

            int desiredHeight = height;
            int desiredWidth = width;
            // The desired size keeps the aspect ratio. The side with the smaller ratio (crop) or
            // the larger ratio (fit) is set to the box size, and the other side is derived from
            // it.
            if (crop) {
                if (scaleByHeight > scaleByWidth) {
                    desiredWidth = width;
                    desiredHeight = (int) (width * 1.0 * options.outHeight / options.outWidth);
                } else {
                    desiredHeight = height;
                    desiredWidth = (int) (height * 1.0 * options.outWidth / options.outHeight);
                }
            } else {
                if (scaleByHeight < scaleByWidth) {
                    desiredWidth = width;
                    desiredHeight = (int) (width * 1.0 * options.outHeight / options.outWidth);
                } else {
                    desiredHeight = height;
                    desiredWidth = (int) (height * 1.0 * options.outWidth / options.outHeight);
                }
            }

            options.inJustDecodeBounds = false;
            result = BitmapFactory.decodeFile(bitmapPath, options);
            if (result == null)
                return null;

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(result, desiredWidth, desiredHeight, true);
            if (scaledBitmap != null) {
                result = scaledBitmap;
            }

            if (crop && result != null) {
                // center crop to the requested size
                int needWidth = width;
                int needHeight = height;
                // Each offset is half the overflow on its axis, so the crop is centered; an
                // overflow of 101 gives an offset of 50.
                Bitmap fix = Bitmap.createBitmap(result, (result.getWidth() - needWidth) >> 1, (result.getHeight() - needHeight) >> 1, needWidth, needHeight);
                if (fix != null)
                    result = fix;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Each pass decodes the previous JPEG, halves its width and height, and re-encodes it at
     * quality 65. The loop stops below 32768 bytes or when decoding yields null.
     */
    public static byte[] compressThumb(Bitmap bmp) {
        // The first pass encodes bmp itself and recycles it.
        byte[] bytes = compressToBytes(bmp, true);
        // recompress until the thumbnail is below 32 KB
        while (bytes != null && bytes.length >= 32768) {
            Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Bitmap smaller = decoded == null ? null : Bitmap.createScaledBitmap(decoded,
                    Math.max(1, decoded.getWidth() / 2), Math.max(1, decoded.getHeight() / 2), true);
            // decoded is recycled only when scaling produced a new bitmap; smaller is recycled by
            // compressToBytes.
            if (decoded != null && smaller != decoded)
                decoded.recycle();
            bytes = compressToBytes(smaller, true);
        }

        return bytes;
    }

    /**
     * Encodes as JPEG at quality 65; a null or already recycled source yields null.
     */
    public static byte[] compressToBytes(Bitmap source, boolean disposeSource) {
        byte[] bytes = null;
        if (source == null || source.isRecycled())
            return bytes;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG, 65, baos);

        // Recycling comes after compress, because a recycled bitmap can no longer be encoded.
        if (disposeSource)
            source.recycle();

        bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }
}
