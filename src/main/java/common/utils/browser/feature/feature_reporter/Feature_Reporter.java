/*
 * Installs a ReporterBridge on the WebView under the JavaScript name $_reporter and hands it the
 * container's progress bar, so page scripts can show or hide that bar.
 */
package common.utils.browser.feature.feature_reporter;

import android.widget.ProgressBar;

import com.bravero.browser.feature.FeatureBase;
import com.bravero.common.R;

public class Feature_Reporter extends FeatureBase {
    @Override
    public void init() {
        ProgressBar progressBar = (ProgressBar) getWebViewController().getContainer().findViewById(R.id.progress_bar);
        getWebView().addJavascriptInterface(new ReporterBridge(getWebView().getContext(), progressBar),
                "$_reporter");
        super.init();
    }
}
