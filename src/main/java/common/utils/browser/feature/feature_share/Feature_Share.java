package common.utils.browser.feature.feature_share;

import com.bravero.browser.feature.FeatureBase;

/**
 * Lets page script open the app's share window, as $_share.OnOpenShareBtn(json) or
 * $_share.onClickToShare(url, title, desc, img). The web view's context must be an Activity.
 */
public class Feature_Share extends FeatureBase {

    @Override
    public void init() {
        super.init();
        if (getWebView() != null) {
            getWebView().addJavascriptInterface(new JsShare(getWebView().getContext()), "$_share");
        }
    }
}
