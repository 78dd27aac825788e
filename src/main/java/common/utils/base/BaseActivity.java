/*
 * Base for app activities that relays lifecycle callbacks as events and reports page start and end
 * to QHStatAgent. It also keeps process-wide foreground time in seconds. Each event is posted on a
 * QEventBus keyed by the concrete activity's class name, so listeners subscribe per activity
 * class. onCreate runs ThemeManager registration, locks portrait orientation, and then calls the
 * subclass's inflation hooks in a fixed order.
 */
package common.utils.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.log.TinkerLogger;
import com.bravero.multipletheme.theme.ThemeManager;
import com.trello.rxlifecycle.components.RxActivity;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.eventbus.QEventBus;
import common.utils.utils.annotation.ApiRoute;

/**
 * Activity基类,统一Activity管理点
 */
public abstract class BaseActivity extends RxActivity {
    /**
     * 设置Activity内容View
     */
    protected abstract void setContentView();

    public static final String QDAS_DESCRIPTION = "qdas_description";
    /**
     * Epoch seconds when the app last came to the foreground; 0 means no foreground period is
     * currently being timed.
     */
    public static volatile long sAppResumeTimeStamp = 0;
    /**
     * Total foreground seconds accumulated across foreground periods.
     */
    public static volatile long sAppForgroundDuration = 0;

    @Override
    protected void onPause() {
        // The pause event is posted before the superclass call, so listeners run while the
        // activity is still in its resumed state.
        post(new PauseEvent());
        super.onPause();
        QHStatAgent.onPause(this);
        QHStatAgent.onPageEnd(this, qdasDescription());
        // 延迟检查:若已无前台Activity,则累计本次前台时长并重置起始时间
        new PauseHandler().postDelayed(() -> {
            if (ActivityTracker.getResumedActivities().size() == 0 && sAppResumeTimeStamp != 0) {
                sAppForgroundDuration += System.currentTimeMillis() / 1000 - sAppResumeTimeStamp;
                sAppResumeTimeStamp = 0;
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        post(new DestroyEvent());
        ThemeManager.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.register(this);
        TinkerLogger.log("log-activity", getClass().getSimpleName() + ".java");
        // Every subclass is locked to portrait, so the onConfigurationChanged relay still fires
        // for other kinds of changes.
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        inflateView();
    }

    /**
     * Subclasses may only hook the steps before and after setContentView; the order itself is
     * fixed.
     */
    private void inflateView() {
        onPreInflation();
        setContentView();
        onPostInflation();
    }

    /**
     * 绘制Activity内容View之前的操作,默认不执行任何操作,只作为子类吧被重写的方法
     */
    protected void onPreInflation() {
    }

    /**
     * 绘制Activity内容View之后的操作,默认不执行任何操作,只作为子类吧被重写的方法
     */
    protected void onPostInflation() {
    }

    @Override
    protected void onResume() {
        post(new ResumeEvent());
        super.onResume();
        QHStatAgent.onResume(this);
        QHStatAgent.onPageStart(this, qdasDescription());
        // Only the first resume in a foreground period starts the clock, so moving between
        // activities keeps the original start time.
        if (sAppResumeTimeStamp == 0) {
            sAppResumeTimeStamp = System.currentTimeMillis() / 1000;
        }
    }

    /**
     * The bus name is the runtime class name, so a subclass's events never reach listeners of
     * another activity class.
     */
    private void post(BaseEvent event) {
        String eventBusName = getClass().getName();
        if (!TextUtils.isEmpty(eventBusName)) {
            event.activity = this;
            event.name = eventBusName;
            QEventBus.getEventBus(eventBusName).post(event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        post(new ActivityResultEvent(requestCode, resultCode, data));
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        post(new ConfigurationChangedEvent(newConfig));
        super.onConfigurationChanged(newConfig);
    }

    public static class BaseEvent {
        public Activity activity;
        public String name;
    }

    public static class ActivityResultEvent extends BaseEvent {
        public int requestCode;
        public int resultCode;
        public Intent data;

        public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
            super();
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    public class ConfigurationChangedEvent extends BaseEvent {
        public Configuration configuration;

        public ConfigurationChangedEvent(Configuration configuration) {
            super();
            this.configuration = configuration;
        }
    }

    public class PauseEvent extends BaseEvent {
    }

    public class ResumeEvent extends BaseEvent {
    }

    public class DestroyEvent extends BaseEvent {
    }

    private static class PauseHandler extends Handler {
    }

    /**
     * Picks the stats page name in this order: the intent extra, then a non-empty ApiRoute name,
     * then the class's full name.
     */
    private String qdasDescription() {
        String qdasDescription = getIntent().getStringExtra(QDAS_DESCRIPTION);
        if (TextUtils.isEmpty(qdasDescription)) {
            if (getClass().isAnnotationPresent(ApiRoute.class)) {
                qdasDescription = getClass().getAnnotation(ApiRoute.class).name();
                if (!TextUtils.isEmpty(qdasDescription)) {
                    return qdasDescription;
                }
            }
            qdasDescription = getClass().getName();
        }
        return qdasDescription;
    }
}
