package com.bravero.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bravero.annotation.RequestPath;
import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.ActivityLauncher;
import com.bravero.browser.foundation.WebViewController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Actions;

/**
 * The app's one router. It opens pages and hands out services that the app exports under a
 * module and a name, and it runs links:
 * <ul>
 * <li>http and https links are web pages (type 0), opened through the {@link WebOpener};</li>
 * <li>links of the app's own scheme (type 1) run the {@link RequestPath} method of an exported
 * handler whose path matches the link's path (the query becomes the handler's Bundle), or else
 * go to this app's activity for that link as an ACTION_VIEW intent;</li>
 * <li>anything else is not the router's (type -1).</li>
 * </ul>
 * The exports are the {@link RouterExport} classes of this app, listed in {@link #EXPORTS}.
 */
public final class AppRouter {

    /**
     * Opens a web page. The app sets one that shows the page in its own browser.
     */
    public interface WebOpener {
        void open(Context context, String url);
    }

    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_WEB = 0;
    public static final int TYPE_APP = 1;

    /**
     * The scheme of the app's own links, e.g. rehu://app/call/toast?msg=hi.
     */
    static final String APP_SCHEME = "rehu";

    /**
     * Module, name and class of each export. A request handler needs no module or name: its
     * paths are read from its methods.
     */
    private static final String[][] EXPORTS = {
            {"common", "webview", "common.utils.CommonWebViewActivity"},
            {"settings", "account_management", "com.bravero.rehu.activity.AccountManagementActivity"},
            {"settings", "login", "com.bravero.rehu.activity.PhoneLoginActivity"},
            {"info", "news_like_service", "com.bravero.rehu.data.NewsLikeService"},
            {"", "", "common.utils.uri_handler.WebRequestHandler"},
    };

    private static final String TAG = "AppRouter";

    private static WebOpener webOpener;
    private static Map<String, Class<?>> exports;
    private static Map<String, Method> requestPaths;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    private AppRouter() {
    }

    /**
     * Reads the export table ahead of the first use; the router needs no context of its own.
     */
    public static void init(Context context) {
        loadExports();
    }

    public static void setWebOpener(WebOpener opener) {
        webOpener = opener;
    }

    /**
     * -1, 0 or 1 as described in the class comment.
     */
    public static int resolveUriType(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return TYPE_UNKNOWN;
        }
        String scheme = Uri.parse(uri).getScheme();
        if (scheme == null) {
            return TYPE_UNKNOWN;
        }
        scheme = scheme.toLowerCase();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return TYPE_WEB;
        }
        return APP_SCHEME.equals(scheme) ? TYPE_APP : TYPE_UNKNOWN;
    }

    /**
     * Runs the link when subscribed, on the subscribing thread, and emits what its handler
     * answers: a javascript: url for the page the link came from, or null when there is nothing
     * to load. A handler's exception arrives as onError.
     *
     * @param controller the browser the link came from, or null
     */
    public static Observable<String> route(Context context, WebViewController controller, String uri) {
        return Observable.fromCallable(RouteCall.create(context, uri));
    }

    /**
     * Runs the link at once and drops any answer; errors are only logged.
     */
    public static void openUri(Context context, String uri) {
        route(context, null, uri).subscribe(Actions.empty(), RouteErrorLogger.getInstance());
    }

    public static void openUrl(Context context, String url) {
        openUri(context, url);
    }

    public static void open(Context context, String url) {
        openUri(context, url);
    }

    /**
     * Starts the activity exported as module/page with the bundle as its extras. Returns false,
     * starting nothing, when the app exports no such page.
     */
    public static boolean openPage(Context context, String module, String page, Bundle bundle) {
        Class<?> target = findExport(module, page);
        if (target == null || !Activity.class.isAssignableFrom(target)) {
            Log.w(TAG, "no page " + module + "/" + page);
            return false;
        }
        ActivityLauncher.startActivity(context, target.asSubclass(Activity.class), bundle);
        return true;
    }

    public static boolean navigate(Context context, String module, String page, Bundle bundle) {
        return openPage(context, module, page, bundle);
    }

    /**
     * The one instance of the class exported as module/name, or null when the app exports none
     * that implements the type.
     */
    public static <T> T getService(String module, String name, Class<T> type) {
        Class<?> target = findExport(module, name);
        if (target == null || target.isInterface() || !type.isAssignableFrom(target)) {
            return null;
        }
        synchronized (services) {
            Object service = services.get(target);
            if (service == null) {
                try {
                    service = target.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    Log.w(TAG, "cannot create " + target.getName(), e);
                    return null;
                }
                services.put(target, service);
            }
            return type.cast(service);
        }
    }

    /**
     * What route emits: the handler's answer for an app link, null otherwise.
     */
    static String dispatch(Context context, String uri) throws Exception {
        int type = resolveUriType(uri);
        if (type == TYPE_WEB) {
            openWeb(context, uri);
        } else if (type == TYPE_APP) {
            Uri parsed = Uri.parse(uri);
            Method handler = findRequestPath(parsed);
            if (handler != null) {
                try {
                    return (String) handler.invoke(null, context, toBundle(parsed));
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
            }
            openAppLink(context, parsed);
        }
        return null;
    }

    private static void openWeb(Context context, String url) {
        if (webOpener != null) {
            webOpener.open(context, url);
        } else {
            startView(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * An app link no handler takes goes to this app's activity for it, if there is one.
     */
    private static void openAppLink(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startView(context, intent);
        } else {
            Log.w(TAG, "no handler for " + uri);
        }
    }

    private static void startView(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The path is matched first as it is (rehu://app/call/toast), then with the host in front
     * (rehu://call/toast).
     */
    private static Method findRequestPath(Uri uri) {
        loadExports();
        String path = uri.getPath() == null ? "" : uri.getPath();
        Method handler = requestPaths.get(path);
        if (handler == null && uri.getHost() != null) {
            handler = requestPaths.get("/" + uri.getHost() + path);
        }
        return handler;
    }

    private static Bundle toBundle(Uri uri) {
        Bundle bundle = new Bundle();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                bundle.putString(name, uri.getQueryParameter(name));
            }
        }
        return bundle;
    }

    private static Class<?> findExport(String module, String name) {
        loadExports();
        return exports.get(module + "/" + name);
    }

    /**
     * Reads the export table once. A listed class that is missing or not marked
     * {@link RouterExport} is skipped.
     */
    private static synchronized void loadExports() {
        if (exports != null) {
            return;
        }
        Map<String, Class<?>> pages = new HashMap<>();
        Map<String, Method> paths = new HashMap<>();
        for (String[] export : EXPORTS) {
            Class<?> target;
            try {
                target = Class.forName(export[2]);
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "missing export " + export[2]);
                continue;
            }
            if (!target.isAnnotationPresent(RouterExport.class)) {
                continue;
            }
            if (!TextUtils.isEmpty(export[0])) {
                pages.put(export[0] + "/" + export[1], target);
            }
            for (Method method : target.getDeclaredMethods()) {
                RequestPath path = method.getAnnotation(RequestPath.class);
                if (path != null && Modifier.isStatic(method.getModifiers())) {
                    method.setAccessible(true);
                    paths.put(path.path(), method);
                }
            }
        }
        requestPaths = paths;
        exports = pages;
    }
}
