package common.utils.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.utils.statusbar.StatusBarUtils;

/**
 * AppCompat counterpart of BaseActivity for screens with their own toolbar. onCreate builds the
 * content through setContentView(); when getFitWindowView names a view, the window draws behind a
 * translucent status bar and that view is padded down by the status bar height.
 */
public abstract class BaseAppCompatActivity extends RxAppCompatActivity {

    /**
     * Sets the content view and binds its children.
     */
    protected abstract void setContentView();

    /**
     * The view that must start below the status bar, or null to keep the normal window.
     */
    public View getFitWindowView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        fitStatusBar();
    }

    private void fitStatusBar() {
        View fitView = getFitWindowView();
        if (fitView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        fitView.setPadding(fitView.getPaddingLeft(), fitView.getPaddingTop() + StatusBarUtils.getStatusBarHeight(this),
                fitView.getPaddingRight(), fitView.getPaddingBottom());
    }

    @Override
    protected void onResume() {
        super.onResume();
        QHStatAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QHStatAgent.onPause(this);
    }
}
