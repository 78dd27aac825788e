/*
 * Exposes a JavaScript callback that page scripts call to open the live player for a clicked
 * video.
 */
package common.utils.browser.feature.feature_open_video;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.bravero.router.AppRouter;
import com.google.gson.Gson;

import common.utils.model.news.NewsVideoBody;

public class OpenVideoBridge {

    Context context;
    public OpenVideoBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void OnClickVideo(String json) {
        // The JSON is parsed as a NewsVideoBody on the io scheduler, and the page is opened on the
        // main thread; a parse failure ends in the error handler, which prints the stack trace.
        rx.Observable.just(json)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(jsonBody -> {
                    NewsVideoBody nvb = new Gson().fromJson(jsonBody, NewsVideoBody.class);
                    return nvb;
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((NewsVideoBody body) -> {
                    Bundle bundle = new Bundle();
                    // The video's id and type travel in the bundle to the live_player page.
                    bundle.putString("id", body.getId());
                    bundle.putString("type", body.getType());
                    AppRouter.openPage(context, "live", "live_player", bundle);
                }, Throwable::printStackTrace);
    }
}
