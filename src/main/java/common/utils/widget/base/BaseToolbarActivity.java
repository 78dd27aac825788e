package common.utils.widget.base;

import android.content.Intent;
import android.os.Bundle;

import com.qihoo.sdk.report.QHStatAgent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import common.utils.base.BaseActivity;
import common.utils.eventbus.QEventBus;
import common.utils.widget.swipeBackLayout.SwipeBackLayout;

/**
 * Base of the app's toolbar screens (AppCompat, so a support Toolbar can be used). onCreate runs
 * onPreInflation, setContentView() and onPostInflation in that order, then lets the screen be
 * closed by a swipe from the left edge unless isSupportSwipeBack() says no. Page stats are
 * reported on resume and pause. Activity results go out as BaseActivity does it, on the bus named by
 * the screen's class.
 */
public abstract class BaseToolbarActivity extends RxAppCompatActivity {

    /**
     * Sets the screen's content view and binds its children.
     */
    protected abstract void setContentView();

    /**
     * Runs before setContentView(); does nothing by default.
     */
    protected void onPreInflation() {
    }

    /**
     * Runs after setContentView(); does nothing by default.
     */
    protected void onPostInflation() {
    }

    /**
     * Whether a swipe from the left edge closes this screen; true by default.
     */
    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPreInflation();
        setContentView();
        onPostInflation();
        if (isSupportSwipeBack()) {
            SwipeBackLayout.attach(this);
        }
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseActivity.ActivityResultEvent event = new BaseActivity.ActivityResultEvent(requestCode, resultCode, data);
        event.activity = this;
        event.name = getClass().getName();
        QEventBus.getEventBus(event.name).post(event);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
