package com.bravero.browser.feature;

import android.view.ViewGroup;

import com.bravero.browser.extension.Extension_WebChromeClient;
import com.bravero.browser.extension.Extension_WebViewAction;
import com.bravero.browser.extension.Extension_WebViewClient;
import com.bravero.browser.extension.Extension_WebViewInterceptor;
import com.bravero.browser.foundation.WebViewController;
import com.bravero.browser.foundation.WebViewEx;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One pluggable part of a browser. A feature is added to a {@link WebViewController}, which hands
 * itself in and then calls {@link #init()}; in init the feature sets the extensions whose
 * callbacks it wants. The static raise methods deliver a callback, by its method name, to the
 * matching extension of every feature in the order the features were added. A boolean raise stops
 * at the first extension that returns true; an object raise stops at the first non-null result.
 */
public class FeatureBase {
    private WebViewController webViewController;
    private Extension_WebViewClient extensionWebViewClient;
    private Extension_WebChromeClient extensionWebChromeClient;
    private Extension_WebViewAction extensionWebViewAction;
    private Extension_WebViewInterceptor extensionWebViewInterceptor;

    /**
     * Public methods of each extension type, by name, looked up once.
     */
    private static final Map<String, List<Method>> methodCache = new ConcurrentHashMap<>();

    /**
     * Called once when the feature is added to a controller.
     */
    public void init() {
    }

    /**
     * Called when the controller is destroyed. The feature's extensions get no more callbacks.
     */
    public void unInit() {
        extensionWebViewClient = null;
        extensionWebChromeClient = null;
        extensionWebViewAction = null;
        extensionWebViewInterceptor = null;
    }

    /**
     * Answers an event sent through {@link WebViewController#invokeFeature}. Null when the
     * feature does not know the action.
     */
    public Object onReceiveEvent(String action, Object... args) {
        return null;
    }

    /**
     * Raised before the web view pauses.
     */
    public void onPause() {
    }

    /**
     * Raised before the web view resumes.
     */
    public void onResume() {
    }

    public void setWebViewController(WebViewController controller) {
        webViewController = controller;
    }

    public WebViewController getWebViewController() {
        return webViewController;
    }

    /**
     * Null before the feature is added to a controller.
     */
    public WebViewEx getWebView() {
        return webViewController == null ? null : webViewController.getWebView();
    }

    /**
     * The view group that holds the web view, where features add their own views.
     */
    public ViewGroup getWebViewBaseUI() {
        return webViewController == null ? null : webViewController.getContainer();
    }

    protected void setExtensionWebViewClient(Extension_WebViewClient extension) {
        extensionWebViewClient = extension;
    }

    protected void setExtensionWebChromeClient(Extension_WebChromeClient extension) {
        extensionWebChromeClient = extension;
    }

    protected void setExtensionWebViewAction(Extension_WebViewAction extension) {
        extensionWebViewAction = extension;
    }

    protected void setExtensionWebViewInterceptor(Extension_WebViewInterceptor extension) {
        extensionWebViewInterceptor = extension;
    }

    public static void raiseWebViewClientExtension(List<FeatureBase> features, String name, Object... args) {
        raise(features, Extension_WebViewClient.class, name, args);
    }

    public static boolean raiseWebViewClientExtensionWithBooleanResult(List<FeatureBase> features, String name, Object... args) {
        return Boolean.TRUE.equals(raise(features, Extension_WebViewClient.class, name, args));
    }

    public static void raiseWebChromeClientExtension(List<FeatureBase> features, String name, Object... args) {
        raise(features, Extension_WebChromeClient.class, name, args);
    }

    public static boolean raiseWebChromeClientExtensionWithBooleanResult(List<FeatureBase> features, String name, Object... args) {
        return Boolean.TRUE.equals(raise(features, Extension_WebChromeClient.class, name, args));
    }

    public static Object raiseWebChromeClientExtensionWithObjectResult(List<FeatureBase> features, String name, Object... args) {
        return raise(features, Extension_WebChromeClient.class, name, args);
    }

    public static void raiseWebViewActionExtension(List<FeatureBase> features, String name, Object... args) {
        raise(features, Extension_WebViewAction.class, name, args);
    }

    public static boolean raiseWebViewActionExtensionWithBooleanResult(List<FeatureBase> features, String name, Object... args) {
        return Boolean.TRUE.equals(raise(features, Extension_WebViewAction.class, name, args));
    }

    public static boolean raiseWebViewInterceptorExtensionWithBooleanResult(List<FeatureBase> features, String name, Object... args) {
        return Boolean.TRUE.equals(raise(features, Extension_WebViewInterceptor.class, name, args));
    }

    public static Object raiseWebViewInterceptorExtensionWithObjectResult(List<FeatureBase> features, String name, Object... args) {
        return raise(features, Extension_WebViewInterceptor.class, name, args);
    }

    /**
     * Raises a FeatureBase method itself (onPause, onResume) on every feature.
     */
    public static void raiseWebViewBaseUIExtension(List<FeatureBase> features, String name, Object... args) {
        raise(features, FeatureBase.class, name, args);
    }

    private Object getExtension(Class<?> type) {
        if (type == Extension_WebViewClient.class) {
            return extensionWebViewClient;
        } else if (type == Extension_WebChromeClient.class) {
            return extensionWebChromeClient;
        } else if (type == Extension_WebViewAction.class) {
            return extensionWebViewAction;
        } else if (type == Extension_WebViewInterceptor.class) {
            return extensionWebViewInterceptor;
        }
        return this;
    }

    /**
     * Calls the method of the given extension type that has this name and takes these arguments,
     * on each feature's extension in list order. Features without that extension are skipped. The
     * list is copied first, so a feature added during the dispatch waits for the next one. A true
     * Boolean or any other non-null result ends the dispatch and is returned.
     */
    private static Object raise(List<FeatureBase> features, Class<?> type, String name, Object[] args) {
        if (features == null || features.isEmpty()) {
            return null;
        }
        if (args == null) {
            // A single null passed to the varargs parameter arrives as a null array.
            args = new Object[]{null};
        }
        Method method = findMethod(type, name, args);
        if (method == null) {
            return null;
        }
        for (FeatureBase feature : new ArrayList<>(features)) {
            Object extension = feature.getExtension(type);
            if (extension == null) {
                continue;
            }
            Object result;
            try {
                result = method.invoke(extension, args);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                } else if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            if (result instanceof Boolean ? (Boolean) result : result != null) {
                return result;
            }
        }
        return null;
    }

    private static Method findMethod(Class<?> type, String name, Object[] args) {
        String key = type.getName() + "#" + name;
        List<Method> candidates = methodCache.get(key);
        if (candidates == null) {
            candidates = new ArrayList<>();
            for (Method m : type.getMethods()) {
                if (m.getName().equals(name) && m.getDeclaringClass() != Object.class) {
                    candidates.add(m);
                }
            }
            methodCache.put(key, candidates);
        }
        for (Method m : candidates) {
            Class<?>[] params = m.getParameterTypes();
            if (params.length != args.length) {
                continue;
            }
            boolean matches = true;
            for (int i = 0; i < params.length && matches; i++) {
                matches = args[i] == null ? !params[i].isPrimitive() : box(params[i]).isInstance(args[i]);
            }
            if (matches) {
                return m;
            }
        }
        return null;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        } else if (type == int.class) {
            return Integer.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }
}
