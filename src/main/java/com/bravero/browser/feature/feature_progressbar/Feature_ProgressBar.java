/*
 * Creates a 3 dp horizontal bar at the top of the base UI during init, then moves it with each
 * progress report from the chrome client. The bar field links init to the callback; without a base
 * UI it stays null and every report is ignored.
 */
package com.bravero.browser.feature.feature_progressbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bravero.browser.extension.Extension_WebChromeClient;
import com.bravero.browser.feature.FeatureBase;
import com.bravero.common.R;

/**
 * A thin horizontal progress bar (id progress_bar) along the top of the browser, shown while a
 * page loads and hidden at 100%. Other features find the bar by that id.
 */
public class Feature_ProgressBar extends FeatureBase {
    private ProgressBar progressBar;

    @Override
    public void init() {
        super.init();
        ViewGroup ui = getWebViewBaseUI();
        // The null check keeps a repeated init from adding a second bar to the UI.
        if (ui != null && progressBar == null) {
            progressBar = new ProgressBar(ui.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setId(R.id.progress_bar);
            progressBar.setMax(100);
            progressBar.setVisibility(View.GONE);
            // Density turns 3 dp into pixels and the cast truncates: density 1.5 gives 4.5, so 4
            // px; density 3 gives 9 px.
            int height = (int) (3 * ui.getResources().getDisplayMetrics().density);
            ui.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        }
        setExtensionWebChromeClient(new Extension_WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // Any value below 100 shows the bar, so a report of 0 shows an empty bar,
                    // while 100 or more hides it.
                    progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }
}
