/*
 * Groups independent static helpers used by UI and web code: image loading and Base64 encoding,
 * clipboard and colour helpers, view and Activity lookups, input checks by regular expression, and
 * device or manifest queries. Few methods call each other: loadImage relies on isGifUrl to choose
 * GIF or bitmap decoding, and getActivity recurses through ContextWrapper layers. None of the
 * methods keeps state between calls.
 */
package common.utils.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.AppContext;
import com.bravero.base_utilities.BTimeUtils;
import com.bravero.base_utilities.ToastUtils;
import com.bravero.common.R;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.jakewharton.rxbinding.view.RxView;

import common.utils.CommonWebViewActivity;
import common.utils.widget.download.BitmapSaveTransformation;
import common.utils.widget.download.GifSaveTransformation;
import rx.functions.Action1;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class CommonUtils {

    public static PackageInfo packageInfo = null;

    public static void loadImage(Context context, String url) {
        // Loads at original size with no view target, so the decoded GIF or bitmap is consumed
        // only by the save transformation built for this url.
        DrawableTypeRequest<String> requestBuilder = Glide.with(context).load(url);
        if(isGifUrl(url)) {
            requestBuilder.asGif()
                    .transform(new GifSaveTransformation(context, url)).into(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL);
        } else {
            requestBuilder.asBitmap()
                    .transform(new BitmapSaveTransformation(context, url)).into(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL);
        }
    }

    private static boolean isGifUrl(String url) {
        if(TextUtils.isEmpty(url))
            return false;

        // Matches ".gif" anywhere in the url, so "a.gif?w=100" also counts; a null or empty url is
        // never treated as a GIF.
        return url.contains(".gif");
    }

    /**
     * 复制到剪贴板
     * @param context
     * @param text
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager)context.getSystemService(
                Context.CLIPBOARD_SERVICE);
        // The "copy text" label only describes the clip; the confirmation toast appears after the
        // clip has been set.
        ClipData clip = ClipData.newPlainText("copy text", text);
        manager.setPrimaryClip(clip);
        ToastUtils.show(R.string.copy_to_clipboard);
    }

    /**
     * 根据bitmap获取对应的base64字符串
     * @param bitmap
     * @return
     */
    public static String encodeBitmap(Bitmap bitmap) {
        if(bitmap == null)
            return "";

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 80; Base64.DEFAULT wraps its output with line breaks, so
        // callers that need a single line must strip them.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        byte[] byteArray = out.toByteArray();
        String encode = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return encode;
    }

    /**
     * 为Color添加透明度
     *
     * @param color
     * @param alpha
     * @return 额外添加透明度的color
     */
    public static int withAlpha(int color, float alpha) {
        // Scales the existing alpha rather than replacing it: 0x80FF0000 with alpha 0.5 gives a =
        // (int)(128 * 0.5) = 64, while red, green and blue stay unchanged.
        int a = (int) (Color.alpha(color) * alpha);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(a, r, g, b);
    }

    // Compares the values held in the first declared field of both objects
    public static boolean isSameFirstField(rx.functions.Action holder1, rx.functions.Action holder2) {
        // Identical references, including two nulls, are equal at once. Otherwise both classes
        // must declare the same non-zero number of fields, and the first declared field of each is
        // compared by reference identity. A null holder or any reflection failure lands in the
        // catch and yields false.
        boolean same = holder1 == holder2;
        if (!same) {
            try {
                Field[] fields1 = holder1.getClass().getDeclaredFields();
                Field[] fields2 = holder2.getClass().getDeclaredFields();
                if (fields1.length != fields2.length || fields1.length == 0) {
                    return false;
                }
                fields1[0].setAccessible(true);
                fields2[0].setAccessible(true);
                Object o1 = fields1[0].get(holder1);
                Object o2 = fields2[0].get(holder2);
                same = o1 == o2;
            } catch (Throwable e) {
                return false;
            }
        }
        return same;
    }

    /**
     * 拼接UserInfo打开相关的H5页面
     *
     * @param context
     * @param url
     */
    public static void openUrlWithUserInfo(Context context, String url) {
        // url is a format template: the first %s receives the current user's uid and the second
        // the token, so "...?uid=%s&token=%s" with uid 42 and token abc becomes
        // "...?uid=42&token=abc".
        url = String.format(url, String.valueOf(UserSession.getCurrentUser().getUid()),
                String.valueOf(UserSession.getCurrentUser().getToken()));
        CommonWebViewActivity.open(context, url);
    }

    /**
     * 防重复点击处理函数
     *
     * @param view
     * @param action
     */
    public static void bindDebouncedClick(View view, Action1 action) {
        // RxView.clicks emits Void, whose only value is null, so the filter lets every click
        // through. throttleFirst then passes the first click and drops the others within 800 ms,
        // e.g. clicks at 0, 300 and 900 ms run the action at 0 and 900. Errors are printed rather
        // than reaching the action.
        RxView.clicks(view).filter(aVoid -> aVoid == null)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(
                        action,
                        throwable -> {
                            throwable.printStackTrace();
                        });
    }

    /**
     * 判断是否为空列表
     *
     * @param list
     * @return
     */
    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 获取当前Activity
     *
     * @param context
     * @return
     */
    public static Activity getActivity(Context context) {
        // Walks down ContextWrapper layers until an Activity is found; an application context, or
        // any Context that is not a wrapper, yields null.
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    /**
     * 判断指定坐标点是否落在View中(需换算为屏幕坐标)
     *
     * @param view
     * @param x
     * @param y
     * @return
     */
    public static boolean isPointInView(View view, int x, int y) {
        int[] location = new int[2];
        // x and y must be screen coordinates, because the view's position comes from
        // getLocationOnScreen. Edges are inclusive, so a 50 px wide view at screen x 100 accepts x
        // from 100 to 150.
        view.getLocationOnScreen(location);
        return (x >= location[0] && x <= location[0] + view.getWidth() && y >= location[1] && y
                <= location[1] + view.getHeight());
    }

    /**
     * 根据时间戳获取相对现在的时间差值
     *
     * @param timestamp
     * @return
     */
    public static String formatTimestamp(String timestamp) {
        try {
            // Empty input returns "" and unparseable input is returned unchanged. A parsed number
            // is formatted relative to System.currentTimeMillis.
            if (!TextUtils.isEmpty(timestamp)) {
                long time = Long.valueOf(Long.parseLong(timestamp));
                return BTimeUtils.TimeFormatter.format(time, System.currentTimeMillis());
            }
        } catch (NumberFormatException e) {
            return timestamp;
        }
        return "";
    }

    /**
     * 判断是否是手机号
     *
     * @param phone
     * @return
     */
    public static boolean isPhoneNumber(String phone) {
        // Requires exactly 11 digits, starting with 1 and with a second digit from 3 to 9:
        // 13800000000 passes and 12800000000 fails.
        return Pattern.matches("^1[3-9][0-9]{9}$", phone);
    }

    /**
     * 判断邮箱是否正确
     *
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        // The local part takes letters, digits, underscore, dot or hyphen. It is followed by one
        // or more labels, each ending in a dot, and then a final group of 2 to 4 letters or
        // digits. The trailing + lets that group repeat, so "museum" also matches as 4 plus 2.
        return Pattern.matches("^([a-zA-Z0-9_\\.\\-])+@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$", email);
    }

    /**
     * 验证是否是正确的数字
     *
     * @param numberStr
     * @return
     */
    public static boolean isValidNumber(String numberStr) {
        // Requires at least five digits with no leading zero: 10000 passes, while 9999 and 01234
        // fail.
        return Pattern.matches("^[1-9][0-9]{4,}$", numberStr);
    }

    /**
     * 是否有导航键
     *
     * @param activity
     * @return
     */
    public static boolean hasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;
        try {
            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            // Real metrics are read only from API 17 on. On older devices they stay 0, the
            // differences are never positive, and the result is false.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(realDisplayMetrics);
            }
            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;

            // Any extra width or height of the real display over the app's usable area counts as a
            // navigation bar, e.g. a real height of 1920 px against a usable 1776 px gives true.
            // Exceptions leave the result false.
            hasNavigationBar = (realWidth - displayWidth) > 0 ||
                    (realHeight - displayHeight) > 0;
        } catch (Throwable e) {
        }
        return hasNavigationBar;

    }


    public static String getMetaData(String metaKey) {
        String metaData = "";
        try {
            // Returns "" when no application context is available, or when the lookup throws, as
            // it does when the app declares no meta-data. Bundle.getString gives null for a
            // missing key or for a non-string value such as an integer.
            Context context = AppContext.get();
            if(context != null) {
                PackageManager pm = context.getPackageManager();
                String packageName = context.getPackageName();
                ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                metaData = info.metaData.getString(metaKey);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
        return metaData;
    }

}
