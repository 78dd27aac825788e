/*
 * Runs the home screen: a radio group of three tabs swaps the hot, selected and profile fragments
 * in one container, "rehu" deep links lead to a video or a channel, and back presses feed a
 * two-press exit. setContentView wires the views, fragments and exit streams, then checks the hot
 * tab. onPostInflation starts an update check and reads the launch intent, and onNewIntent reads
 * later intents. exitSubject is shared by the back handler, the two exit subscriptions and
 * onDestroy, which completes it.
 */
package com.bravero.rehu.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bravero.base_utilities.ToastHelper;
import com.bravero.hotvideo.R;
import com.bravero.rehu.data.ChannelRepository;
import com.bravero.rehu.holders.Holders;
import com.bravero.rehu.fragment.FragmentHandler;
import com.bravero.rehu.fragment.HotFragment;
import com.bravero.rehu.fragment.ProfileFragment;
import com.bravero.rehu.fragment.SelectedFragment;
import com.bravero.rehu.model.Channel;
import com.bravero.rehu.model.VideoExtra;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.plain.PlainEvents;
import common.utils.update.UpdateChecker;
import common.utils.widget.base.BaseToolbarActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 首页Activity
 *
 */
public class HomeActivity extends BaseToolbarActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Package-visible so the static openDeepLink can read the checked tab and check hotTab or
     * selectedTab; all three are set in setContentView.
     */
    RadioGroup tabBar;

    RadioButton hotTab;

    RadioButton selectedTab;

    private FragmentHandler fragmentHandler;

    /**
     * Receives one item per back press; it is null after onDestroy, so later presses are dropped.
     */
    private rx.subjects.Subject<Void, Void> exitSubject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    /**
     * The Uri travels as the intent data, and handleIntent acts on it only when its scheme is
     * "rehu".
     */
    public static void startWithUri(Context context, Uri uri) {
        final Intent intent = new Intent(context, HomeActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_home);

        Glide.get(this).setMemoryCategory(MemoryCategory.LOW);
        tabBar = (RadioGroup) findViewById(R.id.rg_tab_bar);
        hotTab = (RadioButton) findViewById(R.id.rb_tab_home_hot);
        selectedTab = (RadioButton) findViewById(R.id.rb_tab_home_selected);

        // The listener and the fragments are set up before hotTab is checked at the end. That
        // check runs onCheckedChanged, which switches through fragmentHandler to show the hot
        // fragment.
        tabBar.setOnCheckedChangeListener(this);
        hotTab.setOnClickListener(this);
        selectedTab.setOnClickListener(this);

        initFragments();
        initExitHandling();

        hotTab.setChecked(true);
    }

    @Override
    protected void onPostInflation() {
        super.onPostInflation();

        // The launch intent is handled after the update check starts, so a deep link that started
        // the activity is acted on once the views exist.
        new UpdateChecker(this, false, true).checkUpdate();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(final Intent intent) {
        // Nothing happens when there is no intent, no data, or a scheme that is empty or not
        // exactly "rehu"; the comparison is case-sensitive.
        if (intent == null || intent.getData() == null) {
            return;
        }
        if (TextUtils.isEmpty(intent.getScheme()) || !intent.getScheme().equals("rehu")) {
            return;
        }
        // The link is not handled inline: an action built from this activity and the intent is
        // posted to a main-thread worker and runs later on the main loop.
        rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(HomeRefreshAction.create(this, intent));
    }

    // Handles rehu://goto/video_news?gid=... and rehu://goto/channel?listid=...
    static void openDeepLink(HomeActivity activity, Intent intent) {
        if ("/goto/video_news".equals(intent.getData().getPath())) {
            String gid = intent.getData().getQueryParameter("gid");
            if (!TextUtils.isEmpty(gid)) {
                VideoExtra extra = new VideoExtra();
                extra.setGid(gid);
                VideoDetailActivity.start(activity, extra);
            }
        } else if ("/goto/channel".equals(intent.getData().getPath())) {
            String listId = intent.getData().getQueryParameter("listid");
            if (!TextUtils.isEmpty(listId)) {
                List<Channel> channels = new ArrayList<>();
                // Cached channels go before saved ones, so when both lists hold the same listid
                // the cached entry matches. Null or empty lists add nothing.
                List<Channel> primaryChannels = ChannelRepository.getInstance().getCachedChannels();
                List<Channel> secondaryChannels = ChannelRepository.getInstance().getSavedChannels();
                if (primaryChannels != null && primaryChannels.size() > 0) {
                    channels.addAll(primaryChannels);
                }
                if (secondaryChannels != null && secondaryChannels.size() > 0) {
                    channels.addAll(secondaryChannels);
                }
                if (channels.size() > 0) {
                    for (int i = 0; i < channels.size(); i++) {
                        // The first equal listid wins. "rank" moves to the hot tab and "category"
                        // to the selected tab, each only if that tab is not already checked. Any
                        // other tag keeps the tab but still posts the channel. No match, or an
                        // empty listid, does nothing.
                        if (listId.equals(channels.get(i).getListid())) {
                            if ("rank".equals(channels.get(i).getTag())
                                    && R.id.rb_tab_home_hot != activity.tabBar.getCheckedRadioButtonId()) {
                                activity.hotTab.setChecked(true);
                            } else if ("category".equals(channels.get(i).getTag())
                                    && R.id.rb_tab_home_selected != activity.tabBar.getCheckedRadioButtonId()) {
                                activity.selectedTab.setChecked(true);
                            }
                            // Posted after the tab change, so the switch happens with the target
                            // tab already selected.
                            // A tab shown for the first time adds its fragment now, so it listens.
                            activity.getSupportFragmentManager().executePendingTransactions();
                            QEventBus.getEventBus().post(new Holders.ChannelHolder(channels.get(i)));
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }

    private void initFragments() {
        fragmentHandler = new FragmentHandler(getSupportFragmentManager());
        // All three fragments share the fragment_stub container, so only one shows at a time.
        fragmentHandler.registerFragment(HotFragment.class, R.id.fragment_stub);
        fragmentHandler.registerFragment(SelectedFragment.class, R.id.fragment_stub);
        fragmentHandler.registerFragment(ProfileFragment.class, R.id.fragment_stub);
    }

    // The first back press shows a hint; a second press within 2 seconds finishes the activity.
    private void initExitHandling() {
        // throttleFirst passes a press and drops any others in the next 2000 ms, so the hint shows
        // at most once per window.
        exitSubject.asObservable().compose(bindToLifecycle()).throttleFirst(2000L, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(HomeSuccessAction.create(this), Throwable::printStackTrace);
        // timeInterval pairs each press with the gap since the previous one, and skip(1) drops the
        // first, whose gap runs from subscription. For example, presses at 0 and 1500 ms give a
        // 1500 ms gap, inside the 2000 ms window. Presses at 0 and 2500 ms give a gap that is too
        // long, and the second press shows the hint again.
        exitSubject.asObservable().compose(bindToLifecycle()).timeInterval(rx.android.schedulers.AndroidSchedulers.mainThread()).skip(1).filter((rx.functions.Func1<rx.schedulers.TimeInterval<Void>, Boolean>) HomeMapFunc.getInstance()).subscribe(HomeResultAction.create(this), Throwable::printStackTrace);
    }

    static void showExitHint(HomeActivity activity, Void v) {
        ToastHelper.show(activity, R.string.exit_text);
    }

    static Boolean isWithinExitInterval(rx.schedulers.TimeInterval interval) {
        // The test is strictly less than, so a gap of exactly 2000 ms falls outside the window.
        return interval.getIntervalInMilliseconds() < 2000L;
    }

    static void exitOnSecondPress(HomeActivity activity, rx.schedulers.TimeInterval interval) {
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never runs its default finish; leaving goes only through
        // the exit stream.
        if (exitSubject != null) {
            exitSubject.onNext((Void) null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        QEventBus.getEventBus().post(new PlainEvents.PlainEventMarker());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Completing the subject ends both exit subscriptions before the field is cleared.
        if (exitSubject != null) {
            exitSubject.onCompleted();
            exitSubject = null;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Posted before every switch, including the initial hot check and the checks made by
        // openDeepLink.
        QEventBus.getEventBus().post(new PlainEvents.PlainEventMarker());

        if (R.id.rb_tab_home_hot == checkedId) {
            fragmentHandler.switchToFragment(HotFragment.class, false);
        } else if (R.id.rb_tab_home_selected == checkedId) {
            fragmentHandler.switchToFragment(SelectedFragment.class, false);
        } else if (R.id.rb_tab_home_profile == checkedId) {
            fragmentHandler.switchToFragment(ProfileFragment.class, false);
        }
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (R.id.rb_tab_home_hot != id && R.id.rb_tab_home_selected != id) {
            return;
        }
        // Compares simple class names: when the shown fragment belongs to the clicked tab,
        // setUserVisibleHint(true) is called on it again.
        final String tag = fragmentHandler.getCurrentFragment().getClass().getSimpleName();
        if (("HotFragment".equals(tag) && id == R.id.rb_tab_home_hot) || ("SelectedFragment".equals(tag) && id == R.id.rb_tab_home_selected)) {
            fragmentHandler.getCurrentFragment().setUserVisibleHint(true);
        }
    }

}
