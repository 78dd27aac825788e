package common.utils.browser.feature.feature_open_video;

import com.bravero.browser.feature.FeatureBase;

/**
 * Lets page script open the app's video player, as $_video.OnClickVideo(json).
 */
public class Feature_OpenVideo extends FeatureBase {

    @Override
    public void init() {
        super.init();
        if (getWebView() != null) {
            getWebView().addJavascriptInterface(new OpenVideoBridge(getWebView().getContext()), "$_video");
        }
    }
}
