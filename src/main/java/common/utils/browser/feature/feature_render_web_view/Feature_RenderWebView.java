/*
 * Renders a page by loading a local template into the web view and then passing it JSON fetched
 * from a data URL through a javascript:init(...) call. setJsonData downloads the data on the io
 * scheduler, builds the script on the main thread, stores it together with the template URL and
 * emits it on renderSubject, which RenderWebViewClient reads after a file page finishes loading.
 * prevJavaScript and prevTemplateUrl record what was last rendered, and unInit completes
 * lifeCycleSubject to stop streams that are still pending.
 */
package common.utils.browser.feature.feature_render_web_view;

import android.text.TextUtils;
import android.view.View;

import com.bravero.browser.extension.Extension_WebViewAction;
import com.bravero.browser.feature.FeatureBase;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Feature_RenderWebView extends FeatureBase {
    rx.subjects.Subject<Void, Void> lifeCycleSubject; // life cycle
    rx.subjects.Subject<String, String> renderSubject; // emits the render script once the data is set

    String prevJavaScript = null;
    String jsToLoad = null;
    String prevTemplateUrl = null;
    String templateUrl = null;

    @Override
    public void init() {
        lifeCycleSubject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.<Void>create());
        renderSubject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.<String>create());

        // web view client
        setExtensionWebViewClient(new RenderWebViewClient(this));

        setExtensionWebViewAction(new Extension_WebViewAction(){
            @Override
            public void preAction_clearContent() {
                jsToLoad = null;
                prevJavaScript = null;
            }
        });

    }

    @Override
    public void unInit() {
        super.unInit();

        prevJavaScript = null;
        jsToLoad = null;
        lifeCycleSubject.onCompleted();
        lifeCycleSubject = null;

        renderSubject.onCompleted();
        renderSubject = null;
    }

    @Override
    public Object onReceiveEvent(String action, Object... args) {
        if ("setJsonData".equals(action)) {
            // setJsonData takes the template URL first, then the data URL.
            setJsonData((String) args[0], (String)args[1]);
        } else if ("renderDone".equals(action)){
            renderDone((String) args[0]);
        }
        return super.onReceiveEvent(action, args);
    }

    public void setJsonData(String templateUrl, String dataUrl) {
        // A missing URL clears the pending script and template, so the client renders nothing for
        // the next page.
        if (TextUtils.isEmpty(dataUrl) || TextUtils.isEmpty(templateUrl)){
            jsToLoad = null;
            this.templateUrl = null;
            return;
        }

        rx.Observable.just(dataUrl)
                .takeUntil(lifeCycleSubject)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(this::getJsonData)
                .filter(jsonData -> jsonData != null)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(this::getRenderJs)
                .subscribe(javaScript -> {
                    jsToLoad = javaScript;
                    this.templateUrl = templateUrl;

                    // Completing the subject ends any client stream waiting on it, and a fresh
                    // subject serves the next data set, so each script reaches only the waiters
                    // present at that moment.
                    renderSubject.onNext(jsToLoad);
                    renderSubject.onCompleted();
                    renderSubject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.<String>create());

                    // 已经有页面模版
                    if (prevJavaScript != null){
                        if (getWebView() != null) {
                            getWebView().loadJavaScriptUrl(javaScript);
                        }

                    }
                }, Throwable::printStackTrace);
    }

    final String getRenderJs(String jsonData) {
        // For example the data {"a":1} yields javascript:init({"a":1});.
        return String.format("javascript:init(%s);", jsonData);
    }

    public String getJsonData(String dataUrl){
        String jsonData = null;
        OkHttpClient client = new OkHttpClient();
        Request request
                = new Request.Builder()
                .url(dataUrl)
                .build();

        try {
            Response response = client.newCall(request).execute();
            jsonData = response.body().string();
        } catch (IOException e){
            // On an IOException the method returns null, which the filter in setJsonData drops.
            e.printStackTrace();
        }
        return jsonData;
    }

    public void renderDone(String JsonData) {
        if (getWebView() != null && getWebView().getVisibility() == View.GONE) {
            getWebView().setVisibility(View.VISIBLE);
        }
    }

}
