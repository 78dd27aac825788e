package com.bravero.browser.feature.feature_js_Interface;

import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Java bridges for WebViews older than API 17, whose own addJavascriptInterface is unsafe. Each
 * named object gets a script object of the same name; its methods call prompt() with a message
 * that {@link #handlePrompt} turns into the Java call and whose answer is the call's result.
 * Only methods marked {@link JavascriptInterface} are exposed, and only String, int, long,
 * double and boolean arguments are passed.
 */
public class JsInterfaceManager {
    static final String PROMPT_PREFIX = "jsinterface:";

    private static final JsInterfaceManager instance = new JsInterfaceManager();

    private final Map<WebView, Map<String, Object>> interfaces = new WeakHashMap<>();

    private JsInterfaceManager() {
    }

    public static JsInterfaceManager getInstance() {
        return instance;
    }

    public synchronized void addJavascriptInterface(WebView webView, Object object, String name) {
        if (webView == null || object == null || name == null) {
            return;
        }
        Map<String, Object> objects = interfaces.get(webView);
        if (objects == null) {
            objects = new LinkedHashMap<>();
            interfaces.put(webView, objects);
        }
        objects.put(name, object);
    }

    public synchronized void removeJavascriptInterface(WebView webView, String name) {
        Map<String, Object> objects = interfaces.get(webView);
        if (objects != null) {
            objects.remove(name);
        }
    }

    /**
     * The javascript: url that defines every bridge of this web view in the page, or null when it
     * has none.
     */
    public synchronized String buildInjectScript(WebView webView) {
        Map<String, Object> objects = interfaces.get(webView);
        if (objects == null || objects.isEmpty()) {
            return null;
        }
        StringBuilder script = new StringBuilder("javascript:(function(){");
        for (Map.Entry<String, Object> entry : objects.entrySet()) {
            String name = JSONObject.quote(entry.getKey());
            script.append("if(!window[").append(name).append("]){var o={};");
            for (Method method : entry.getValue().getClass().getMethods()) {
                if (method.isAnnotationPresent(JavascriptInterface.class)) {
                    String func = JSONObject.quote(method.getName());
                    script.append("o[").append(func).append("]=function(){var r=prompt('")
                            .append(PROMPT_PREFIX).append("'+JSON.stringify({obj:").append(name)
                            .append(",func:").append(func)
                            .append(",args:Array.prototype.slice.call(arguments)}));")
                            .append("if(r===null){throw new Error('Java exception was raised during method invocation');}return r;};");
                }
            }
            script.append("window[").append(name).append("]=o;}");
        }
        return script.append("})()").toString();
    }

    /**
     * Answers a prompt sent by an injected bridge. Returns false for any other prompt, which the
     * web view then shows as usual.
     */
    public boolean handlePrompt(WebView webView, String message, JsPromptResult result) {
        if (message == null || !message.startsWith(PROMPT_PREFIX)) {
            return false;
        }
        Object answer = null;
        try {
            JSONObject call = new JSONObject(message.substring(PROMPT_PREFIX.length()));
            Object target;
            synchronized (this) {
                Map<String, Object> objects = interfaces.get(webView);
                target = objects == null ? null : objects.get(call.optString("obj"));
            }
            JSONArray args = call.optJSONArray("args");
            int count = args == null ? 0 : args.length();
            if (target != null) {
                for (Method method : target.getClass().getMethods()) {
                    if (method.isAnnotationPresent(JavascriptInterface.class)
                            && method.getName().equals(call.optString("func"))
                            && method.getParameterTypes().length == count) {
                        answer = method.invoke(target, convertArgs(method.getParameterTypes(), args));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.cancel();
            return true;
        }
        result.confirm(answer == null ? "" : String.valueOf(answer));
        return true;
    }

    private static Object[] convertArgs(Class<?>[] types, JSONArray args) throws JSONException {
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (args.isNull(i)) {
                values[i] = null;
            } else if (types[i] == int.class || types[i] == Integer.class) {
                values[i] = args.getInt(i);
            } else if (types[i] == long.class || types[i] == Long.class) {
                values[i] = args.getLong(i);
            } else if (types[i] == double.class || types[i] == Double.class) {
                values[i] = args.getDouble(i);
            } else if (types[i] == boolean.class || types[i] == Boolean.class) {
                values[i] = args.getBoolean(i);
            } else {
                values[i] = args.get(i).toString();
            }
        }
        return values;
    }
}
