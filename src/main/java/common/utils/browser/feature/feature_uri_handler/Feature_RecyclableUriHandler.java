package common.utils.browser.feature.feature_uri_handler;

import com.bravero.browser.feature.FeatureBase;

/**
 * For a web view that shows one fixed page (for example one reused in a list): no link loads in
 * it. App links run through AppRouter, every other link opens in CommonWebViewActivity. The client
 * is the named class RecyclableUriHandlerWebViewClient, so this class declares no anonymous class.
 */
public class Feature_RecyclableUriHandler extends FeatureBase {

    @Override
    public void init() {
        super.init();
        setExtensionWebViewClient(new RecyclableUriHandlerWebViewClient(this));
    }
}
