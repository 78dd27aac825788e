/*
 * Takes status reports from page JavaScript and turns them into progress bar visibility changes.
 * It closes the host activity when loading finishes or when the input is malformed. JavaScript
 * interface calls arrive on a background thread, so every view change is posted to the progress
 * bar rather than applied directly.
 */
package common.utils.browser.feature.feature_reporter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

public class ReporterBridge {

    private Context context;
    private ProgressBar progressBar;

    public ReporterBridge(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;
    }

    @JavascriptInterface
    public void finishWebview(String params) {
        // Null or empty params do nothing at all, while text that fails to parse as JSON finishes
        // the activity.
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonLocation = new JSONObject(params);
                // A missing or non-numeric status reads as 0 through optInt and falls to the
                // default branch, which hides the bar; 1 shows it, and 2 hides it and finishes the
                // activity.
                int status = jsonLocation.optInt("status");
                switch (status) {
                    case 1:
                        progressBar.post(() -> progressBar.setVisibility(View.VISIBLE));
                        break;
                    case 2:
                        progressBar.post(() -> progressBar.setVisibility(View.GONE));
                        closeHostActivity();
                        break;
                    default:
                        progressBar.post(() -> progressBar.setVisibility(View.GONE));
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                closeHostActivity();
            }
        }
    }

    /**
     * Finishes only when the context is an Activity; any other context is left alone.
     */
    private void closeHostActivity() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
