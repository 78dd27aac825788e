package common.utils.browser.feature.feature_uri_handler;

import com.bravero.browser.feature.FeatureBase;

/**
 * Sends the page's links to AppRouter: app links run in the app and any script they answer is
 * loaded back into the page; .apk links go to an ACTION_VIEW activity; web links load as usual.
 * The client is the named class UriHandlerWebViewClient, so this class declares no anonymous class.
 */
public class Feature_UriHandler extends FeatureBase {

    @Override
    public void init() {
        super.init();
        setExtensionWebViewClient(new UriHandlerWebViewClient(this));
    }
}
