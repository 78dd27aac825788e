package common.utils.browser.feature.feature_error_page;

import android.view.View;

import com.bravero.browser.feature.FeatureBase;

/**
 * Covers the web view with a retry layout when the page itself fails to load (see
 * ErrorPageWebViewClient).
 */
public class Feature_ErrorPage extends FeatureBase {
    /**
     * Made on the first error and kept in the browser's container.
     */
    View errorLayout;

    @Override
    public void init() {
        super.init();
        setExtensionWebViewClient(new ErrorPageWebViewClient(this));
    }

    @Override
    public void unInit() {
        super.unInit();
        errorLayout = null;
    }
}
