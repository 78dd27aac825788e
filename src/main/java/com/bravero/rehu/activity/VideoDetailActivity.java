/*
 * Shows one video: it reads a VideoExtra from the launching intent, starts inline playback through
 * the shared LivePlayerManager, attaches a comment list fragment, and fetches the full VideoDetail
 * over the network to fill the info panel. Playback end and error reach it through two callbacks
 * registered with the player manager, while event-bus events bump the watch count, report a play
 * and update the collect state. setContentView fixes the start-up order: views are found first,
 * then initExtra sets videoExtra, which initPlayer, initComments and loadDetail all read. Support,
 * collect and share taps update the screen at once and send requests, comment writing goes through
 * SendCommentActivity and comes back through onActivityResult, and onDestroy undoes the
 * registrations.
 */
package com.bravero.rehu.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.account.user.ShareInfo;
import com.bravero.base_utilities.NetworkUtils;
import com.bravero.base_utilities.NumberUtils;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.base_utilities.ToastUtils;
import com.bravero.common.videosdk.player.PlaybackProgressCache;
import com.bravero.common.videosdk.videoplayer.LivePlayerManager;
import com.bravero.common.videosdk.videoplayer.PlayerControlPanel;
import com.bravero.common.videosdk.videoplayer.VideoPlayerView;
import com.bravero.hotvideo.R;
import com.bravero.rehu.RehuApi;
import com.bravero.rehu.analytics.ActionReporter;
import com.bravero.rehu.comment.CommentCallbacks;
import com.bravero.rehu.comment.CommentListFragment;
import com.bravero.rehu.comment.SendCommentActivity;
import com.bravero.rehu.data.ShareDialog;
import com.bravero.rehu.holders.Holders;
import com.bravero.rehu.model.Channel;
import com.bravero.rehu.model.Comment;
import com.bravero.rehu.model.VideoDetail;
import com.bravero.rehu.model.VideoExtra;
import com.bravero.rehu.prefs.SupportManager;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.plain.PlainEvents;
import common.utils.model.ModelBase;
import common.utils.net.ServiceFactory;
import common.utils.utils.CommonUtils;
import common.utils.widget.BTimeNestedScrollView;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.base.BaseToolbarActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 视频详情
 */
public class VideoDetailActivity extends BaseToolbarActivity implements CommentCallbacks.CommentSelectionListener {

    /**
     * Request code for a new top-level comment; onActivityResult uses it to reload the comment
     * list from the server.
     */
    private static final int REQ_SEND_COMMENT = 9;
    /**
     * Request code for a reply; onActivityResult uses it to add the result as a sub-comment
     * instead of reloading.
     */
    private static final int REQ_REPLY_COMMENT = 10;

    /**
     * Milliseconds scheduleAnchorScroll waits after binding the detail before scrollToComments
     * reads videoInfoLayout's height.
     */
    private static final int ANCHOR_DELAY = 800;

    // 详情
    VideoDetail detail;
    /**
     * Parcelable read from the "extra_video" intent extra; null when the extra is absent, in which
     * case initPlayer and initComments do nothing.
     */
    VideoExtra videoExtra;
    /**
     * Created only in initComments; onActivityResult forwards returned comments to it.
     */
    private CommentListFragment commentFragment;

    // 缓存评论
    private String commentCache;
    /**
     * Starts from the detail's isCollect value, is replaced by each IntHolder event other than -1,
     * and is passed to ShareDialog as both the collect status and the share scene.
     */
    private int collectState;
    /**
     * The detail's s_log value, handed to ActionReporter when a play event for this video arrives.
     */
    private String statLog;

    /**
     * loadDetail shows loadingLayout and hides errorLayout; the result callbacks swap them back.
     */
    View loadingLayout;
    View errorLayout;
    View videoInfoLayout;
    BTimeNestedScrollView scrollView;

    VideoPlayerView playerView;
    ImageView playButton;
    private GlideImageView coverImage;
    /**
     * Inflated lazily by showPlayEnd; playEndView stays null until the first end of playback.
     */
    ViewStub playEndStub;
    View playEndView;
    private TextView sourceText;
    private TextView supportCountText;
    private TextView collectCountText;
    private View shareWxCircleLayout;
    private View shareWxFriendLayout;
    private View shareWbLayout;
    private LinearLayout tagLayout;
    private TextView titleText;
    private TextView watchCountText;
    private TextView timeText;
    private View expandLayout;
    ImageView expandIcon;
    TextView summaryText;
    TextView commentCountText;

    // 播放结束后显示重播与分享面板
    private Action0 playerStateSubscriber = VideoDetailRefreshCallback.create(this);

    /**
     * Runs when playback ends: stops the inline player and shows the replay and share panel.
     */
    final void showPlayEnd() {
        // Only the inline player is stopped; in full screen playback is left to the full-screen
        // view.
        if (!VideoPlayerView.isFullScreen() && playerView.isPlaying()) {
            playerView.stop();
        }
        // A ViewStub can be inflated only once, so the inflated panel is kept and reused on later
        // calls.
        if (playEndView == null) {
            playEndView = playEndStub.inflate();
        }
        // Listeners are set again on every call; setting the same kind of listener twice just
        // replaces the old one.
        playEndView.findViewById(R.id.tv_replay).setOnClickListener(VideoDetailSixteenthClickListener.create(this));
        playEndView.findViewById(R.id.tv_wx_circle).setOnClickListener(VideoDetailSeventeenthClickListener.create(this));
        playEndView.findViewById(R.id.tv_wx_friend).setOnClickListener(VideoDetailTenthClickListener.create(this));
        playEndView.findViewById(R.id.tv_wb).setOnClickListener(VideoDetailEleventhClickListener.create(this));
        playEndView.findViewById(R.id.tv_qq).setOnClickListener(VideoDetailTwelfthClickListener.create(this));
    }

    // 播放出错时恢复播放按钮并提示
    private Action1<Integer> playEndSubscriber = VideoDetailRetryCallback.create(this);

    /**
     * Runs on a playback error with its error code.
     */
    final void onPlayError(Integer code) {
        // Brings back the play button so the user can start again, and hides any end panel left
        // from a previous play.
        if (!playButton.isShown()) {
            playButton.setVisibility(View.VISIBLE);
        }
        if (playEndView != null && playEndView.isShown()) {
            playEndView.setVisibility(View.GONE);
        }
        // The toast and stop happen only for inline playback that is still running; in full screen
        // the error shows no toast here.
        if (!VideoPlayerView.isFullScreen() && playerView.isPlaying()) {
            ToastUtils.show(LivePlayerManager.getErrorMessage(code));
            playerView.stop();
        }
    }

    /**
     * The VideoExtra goes under "extra_video", the key initExtra reads back.
     */
    public static void start(Context context, VideoExtra video) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("extra_video", video);
        context.startActivity(intent);
    }

    /**
     * startActivity with an options bundle needs API 16; the same player view is shared under two
     * transition names, so it animates as both the player and the background.
     */
    @TargetApi(16)
    public static void startWithTransition(Activity activity, VideoExtra video, View playerView) {
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra("extra_video", video);
        activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                Pair.create(playerView, activity.getString(R.string.transition_name_video_player)),
                Pair.create(playerView, activity.getString(R.string.transition_name_background))).toBundle());
    }

    /**
     * Order matters: views must exist before initPlayer and the comment setup use them, and
     * videoExtra must be read before anything that uses its gid or URLs.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_video_detail);

        // Registration lets the two onEventMainThread methods receive StringPair and IntHolder
        // events; onDestroy unregisters.
        QEventBus.getEventBus().register(this);

        initViews();
        initExtra();
        initPlayer();
        initComments();
        loadDetail();
    }

    /**
     * Undoes the freeze set in onCommentSelected when returning from SendCommentActivity, and
     * turns the progress cache back on after onDestroy-style shutdowns elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        PlaybackProgressCache.setEnabled(true);
        LivePlayerManager.getInstance().setFrozen(false);
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(VideoDetailSixthClickListener.create(this));

        errorLayout = findViewById(R.id.error_layout);
        // showRemoved disables this layout, and a disabled view does not deliver clicks, so its
        // listener stops firing once the content is known to be removed.
        errorLayout.setOnClickListener(VideoDetailSeventhClickListener.create(this));
        loadingLayout = findViewById(R.id.loading_layout);

        coverImage = (GlideImageView) findViewById(R.id.iv_cover);
        playButton = (ImageView) findViewById(R.id.iv_play);
        playEndStub = (ViewStub) findViewById(R.id.vs_video_play_end);
        playerView = (VideoPlayerView) findViewById(R.id.player_view);
        sourceText = (TextView) findViewById(R.id.tv_source);
        supportCountText = (TextView) findViewById(R.id.tv_support_count);
        collectCountText = (TextView) findViewById(R.id.tv_collect_count);
        tagLayout = (LinearLayout) findViewById(R.id.layout_tag);
        shareWxCircleLayout = findViewById(R.id.layout_share_wx_circle);
        shareWxFriendLayout = findViewById(R.id.layout_share_wx_friend);
        shareWbLayout = findViewById(R.id.layout_share_wb);
        titleText = (TextView) findViewById(R.id.tv_title);
        watchCountText = (TextView) findViewById(R.id.tv_watch_count);
        timeText = (TextView) findViewById(R.id.tv_time);
        expandLayout = findViewById(R.id.layout_expand);
        expandIcon = (ImageView) findViewById(R.id.iv_expand_summary);
        summaryText = (TextView) findViewById(R.id.tv_summary);
        scrollView = (BTimeNestedScrollView) findViewById(R.id.sv_video_info);
        videoInfoLayout = findViewById(R.id.layout_video_info);

        TextView writeCommentText = (TextView) findViewById(R.id.tv_write_comment);
        writeCommentText.setOnClickListener(VideoDetailEighthClickListener.create(this));
        commentCountText = (TextView) findViewById(R.id.tv_comment_count);
        commentCountText.setOnClickListener(VideoDetailNinthClickListener.create(this));

        ImageView shareMorePanel = (ImageView) findViewById(R.id.iv_share_more_panel);
        shareMorePanel.setOnClickListener(VideoDetailThirteenthClickListener.create(this));

        sourceText.setOnClickListener(VideoDetailFourteenthClickListener.create(this));
    }

    /**
     * Opens the list of the video source's videos.
     */
    final void openSource() {
        // Does nothing until the detail has loaded and carries a non-empty source id.
        if (detail != null && !TextUtils.isEmpty(detail.getSource_id())) {
            Channel channel = new Channel();
            channel.setLayout_name(detail.getSource());
            startActivity(FeedsListActivity.createIntent(VideoDetailActivity.this, channel, true, true,
                    detail.getSource_id(), "", false));
        }
    }

    private void initExtra() {
        if (getIntent() != null) {
            // getParcelableExtra returns null when the extra is missing, leaving videoExtra null.
            videoExtra = getIntent().getParcelableExtra("extra_video");
        }
    }

    private void initPlayer() {
        if (videoExtra != null) {
            // The cover is requested before playVideo so its drawable, if already loaded, can
            // serve as the player's placeholder.
            coverImage.loadUrl(videoExtra.getImageUrl());

            playButton.setOnClickListener(VideoDetailFifteenthClickListener.create(this));

            PlayerControlPanel panel = new PlayerControlPanel();
            // The control panel decorator is added here, once per player setup, rather than in
            // playVideo.
            playerView.addDecorator(panel);

            playVideo(videoExtra);
        }
    }

    final void playVideo(VideoExtra video) {
        // Registers the end and error callbacks on the shared manager before playback starts.
        LivePlayerManager.getInstance().getPlaybackSubject().subscribe(playerStateSubscriber);
        LivePlayerManager.getInstance().addListener(playEndSubscriber);

        playerView.reset();
        playerView.setAutoPlay(true);
        // The cover may still be loading and have no drawable, so the placeholder falls back to
        // loading the image URL itself.
        Drawable drawable = coverImage.getDrawable();
        if (null != drawable) {
            playerView.setPlaceHolderDrawable(drawable);
        } else {
            playerView.setPlaceHolderUrl(video.getImageUrl());
        }
        // "feeds_detail" is the same string onEventMainThread(StringPair) compares with pair.first
        // before loading records and reporting a play.
        LivePlayerManager.getInstance().playChannel(this, video.getGid(), "3", "feeds_detail");
    }

    private void initComments() {
        if (videoExtra != null) {
            // An empty comment URL is replaced with one built from the gid, so the fragment always
            // receives a non-empty URL.
            if (TextUtils.isEmpty(videoExtra.getCommentUrl())) {
                videoExtra.setCommentUrl("http://item.video.example/" + videoExtra.getGid());
            }

            commentFragment = new CommentListFragment();
            Bundle args = new Bundle();
            args.putString("extra_gid", videoExtra.getGid());
            args.putString("extra_comment_url", videoExtra.getCommentUrl());
            commentFragment.setArguments(args);
            commentFragment.setListener(this);
            commentFragment.setCallback(VideoDetailIntegerCallback.create(this));
            // commitAllowingStateLoss lets the add go through even after the state has been saved,
            // at the cost of the transaction possibly not being restored.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_comment_fragment, commentFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Receives the comment total from the comment list, on whichever thread reports it.
     */
    final void onCommentCount(final Integer count) {
        // The count may be reported off the main thread, so it is posted to a main-thread worker
        // before any view is touched.
        AndroidSchedulers.mainThread().createWorker().schedule(VideoDetailDeferredAction.create(this, count));
    }

    final void showCommentCount(Integer count) {
        // NumberUtils.formatNumber produces the display form of the raw total.
        commentCountText.setText(NumberUtils.formatNumber(count));
    }

    /**
     * The request runs on the io scheduler and delivers on the main thread; the raw response first
     * passes a side-effect callback, is then mapped, and the mapped value reaches the success,
     * error and completion callbacks.
     */
    final void loadDetail() {
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        ServiceFactory.createServiceForProtocol(11, RehuApi.class)
                .fetchVideoDetail(videoExtra.getGid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(VideoDetailModelCallback.create(this))
                .map(VideoDetailDataMapper.getInstance())
                .subscribe(VideoDetailLoadedCallback.create(this), VideoDetailErrorCallback.create(this), VideoDetailCompleteCallback.create(this));
    }

    /**
     * Only errno 20001 changes the screen; other error numbers are ignored here.
     */
    final void checkRemoved(ModelBase model) {
        // 20001：内容已被删除
        if (model.getErrno() == 20001) {
            showRemoved();
        }
    }

    final void onDetailError(Throwable throwable) {
        // Shows the retry layout and hides the spinner.
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        throwable.printStackTrace();
    }

    final void onDetailLoaded() {
        // Hides only the spinner; the error layout keeps whatever visibility it has.
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Reuses the network-error layout's own views, swapping in the no-data image and removed texts
     * and hiding the retry button; it does not change errorLayout's visibility itself.
     */
    final void showRemoved() {
        ImageView imageView = (ImageView) errorLayout.findViewById(R.id.iv_placeholder_network_error);
        imageView.setImageResource(R.drawable.placeholder_common_no_data);
        TextView titleText = (TextView) errorLayout.findViewById(R.id.tv_placeholder_network_error_title);
        titleText.setText(R.string.placeholder_content_has_removed_title);
        TextView summaryText = (TextView) errorLayout.findViewById(R.id.tv_placeholder_network_error_summary);
        summaryText.setText(R.string.placeholder_news_has_removed);
        TextView retryText = (TextView) errorLayout.findViewById(R.id.tv_placeholder_network_error_btn);
        retryText.setVisibility(View.GONE);
        errorLayout.setEnabled(false);
    }

    final void handleDetail(VideoDetail detail) {
        // The collect state and statistics log are copied out before binding because bindDetail
        // and later events read the fields, not the detail.
        this.detail = detail;
        this.collectState = detail.getIsCollect();
        this.statLog = detail.getS_log();
        bindDetail();
        scheduleAnchorScroll();
    }

    private void bindDetail() {
        // The detail image replaces the cover and placeholder only when the intent carried no
        // image URL; otherwise the one set in initPlayer stays.
        if (TextUtils.isEmpty(videoExtra.getImageUrl())) {
            coverImage.loadUrl(detail.getImage());
            Drawable drawable = coverImage.getDrawable();
            if (null != drawable) {
                playerView.setPlaceHolderDrawable(drawable);
            } else {
                playerView.setPlaceHolderUrl(detail.getImage());
            }
        }

        sourceText.setText(detail.getSource());
        supportCountText.setText(NumberUtils.formatNumber(detail.getDing()));

        // Red when either the local record or the server flag (isDing == 1) marks the video as
        // supported.
        int drawable = isSupported(detail) ? R.drawable.ic_support_count_red : R.drawable.ic_support_count_black;
        supportCountText.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);

        supportCountText.setOnClickListener(VideoDetailFirstClickListener.create(this));

        updateCollect(collectState, detail.getCollect());

        shareWxCircleLayout.setOnClickListener(VideoDetailSecondClickListener.create(this));
        shareWxFriendLayout.setOnClickListener(VideoDetailThirdClickListener.create(this));
        shareWbLayout.setOnClickListener(VideoDetailFourthClickListener.create(this));

        titleText.setText(detail.getTitle());
        // The watches string is inserted into the watch_count format as it comes from the server.
        watchCountText.setText(getString(R.string.watch_count, detail.getWatches()));
        timeText.setText(CommonUtils.formatTimestamp(detail.getTime()));

        final List<String> tagList = detail.getTags();
        // Each tag becomes a 12sp TextView with 4dp padding on all sides, whose click opens that
        // tag's video list.
        if (CommonUtils.isListEmpty(tagList)) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            // Converted once outside the loop since every tag uses the same padding.
            final int tagPadding = ScreenUtils.dipToPxInt(4f);
            for (final String tag : tagList) {
                TextView tagText = new TextView(this);
                tagText.setText(tag);
                tagText.setPadding(tagPadding, tagPadding, tagPadding, tagPadding);
                tagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                tagText.setTextColor(ContextCompat.getColor(this, R.color.cr4));
                tagText.setOnClickListener(VideoDetailTitledClickListener.create(this, tag, tagList));
                tagLayout.addView(tagText);
            }
        }

        // With no summary both the text and the arrow are hidden; otherwise the text is set but
        // its visibility is left as laid out, and the expand row toggles it.
        if (TextUtils.isEmpty(detail.getSummary())) {
            summaryText.setVisibility(View.GONE);
            expandIcon.setVisibility(View.GONE);
        } else {
            summaryText.setText(detail.getSummary());
            expandLayout.setVisibility(View.VISIBLE);
            expandLayout.setOnClickListener(VideoDetailFifthClickListener.create(this));
        }
    }

    /**
     * Opens the list of videos with the given tag.
     */
    final void openTag(String tag) {
        // Builds a Channel named after the tag and opens the feed list filtered by that tag.
        Channel channel = new Channel();
        channel.setLayout_name(tag);
        startActivity(FeedsListActivity.createIntent(VideoDetailActivity.this, channel, false, true,
                "", tag, true));
    }

    /**
     * Shows or hides the summary and turns the arrow to match.
     */
    final void toggleSummary() {
        // The arrow is rotated before the flip, so isShown still gives the old state: a visible
        // summary yields hide = true and a 180 to 360 turn, then the text becomes GONE.
        rotateArrow(expandIcon, summaryText.isShown());
        summaryText.setVisibility(summaryText.isShown() ? View.GONE : View.VISIBLE);
    }

    /**
     * The click listener captures this call's status, so it is rebuilt on every update to carry
     * the latest one.
     */
    private void updateCollect(final int status, int count) {
        collectCountText.setText(NumberUtils.formatNumber(count));

        // ShareDialog.isCollected decides from the status and gid whether the yellow or black icon
        // is shown.
        int drawable = ShareDialog.isCollected(status, detail.getGid()) ? R.drawable.ic_collect_count_yellow : R.drawable.ic_collect_count_black;
        collectCountText.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);

        collectCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.collect(VideoDetailActivity.this, status, detail.getGid());
            }
        });
    }

    private void rotateArrow(View v, boolean hide) {
        // Showing turns the arrow 0 to 180 degrees and hiding turns it 180 to 360, which looks the
        // same as 0, so the pair always ends at one of two orientations.
        float from = hide ? 180f : 0f;
        float to = hide ? 360f : 180f;
        // The pivot is the view's centre in integer pixels, e.g. a 24x24 icon pivots at (12, 12).
        RotateAnimation animation = new RotateAnimation(from, to, v.getWidth() / 2, v.getHeight() / 2);
        animation.setDuration(200);
        // fillAfter keeps the final rotation after the 200 ms animation ends instead of snapping
        // back.
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }

    private void scheduleAnchorScroll() {
        // Only callers that asked for an anchor get the scroll; Observable.timer runs on RxJava's
        // computation scheduler, so the result is moved to the main thread.
        if (videoExtra.isNeedAnchor()) {
            Action1<Long> anchorScrollCallback = VideoDetailLongCallback.create(this);

            Observable.timer(ANCHOR_DELAY, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(anchorScrollCallback);
        }
    }

    /**
     * Scrolls to just below the video info block, where the comments start.
     */
    final void scrollToComments() {
        // Scrolling down by the info block's height brings the comment area, which follows it, to
        // the top.
        scrollView.smoothScrollTo(0, videoInfoLayout.getHeight());
    }

    private boolean isSupported(final VideoDetail detail) {
        return SupportManager.getInstance().isSupported(detail.getGid()) || detail.getIsDing() == 1;
    }

    final void support(VideoDetail detail) {
        // Checks run in order: no network, then already supported, and only then the optimistic
        // update and request.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.network_error);
        } else if (isSupported(detail)) {
            ToastUtils.show(R.string.has_support);
        } else {
            // The screen shows ding + 1 at once, e.g. 41 becomes 42; detail.getDing() itself is
            // not changed.
            final int replacementCount = detail.getDing() + 1;
            supportCountText.setText(NumberUtils.formatNumber(replacementCount));
            supportCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_support_count_red, 0, 0, 0);

            final String gid = detail.getGid();
            // Marked locally before the request, so a second tap hits the already-supported branch
            // whatever the server replies.
            SupportManager.getInstance().markSupported(gid, true);

            ServiceFactory.createService(RehuApi.class)
                    .punchSupport(gid)
                    .subscribeOn(Schedulers.io())
                    .compose(this.<ModelBase>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(VideoDetailModelHandler.getInstance(), VideoDetailErrorLogger.getInstance());
        }
    }

    final void share(int shareType) {
        // Sharing is a no-op until the detail has loaded, since all share fields come from it.
        if (detail != null) {
            ShareInfo shareInfo = new ShareInfo(detail.getShare(), detail.getGid(), detail.getTitle(), detail.getSummary(), detail.getImage(), null, 0);
            new ShareDialog.ShareDialogBuilder(this, shareInfo)
                    .setShareScene(collectState).setShowMore(true).build().performShare(shareType);
        }
    }

    @Override
    public void onCommentSelected(Comment comment) {
        if (detail == null) {
            return;
        }
        // The player is frozen while SendCommentActivity is open; onResume unfreezes it.
        LivePlayerManager.getInstance().setFrozen(true);
        if (comment != null) {
            startActivityForResult(new Intent(this, SendCommentActivity.class)
                    .putExtra("extra_gid", detail.getGid())
                    .putExtra("extra_comment", comment)
                    .putExtra("extra_comment_url", detail.getUrl()).putExtra("extra_comment_type", 1), REQ_REPLY_COMMENT);
        } else {
            startActivityForResult(new Intent(this, SendCommentActivity.class)
                    .putExtra("extra_gid", detail.getGid())
                    .putExtra("extra_comment_url", detail.getUrl())
                    .putExtra("extra_comment_cache", commentCache), REQ_SEND_COMMENT);
            // The draft has been handed over, so it is cleared; a cancelled send returns it
            // through onActivityResult.
            commentCache = "";
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen and only closes the activity when already inline.
        if (VideoPlayerView.isFullScreen()) {
            VideoPlayerView.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        QEventBus.getEventBus().unregister(this);

        // Pairs with onResume, which turns the progress cache back on.
        PlaybackProgressCache.setEnabled(false);

        // The shared manager and the view are stopped only if this view is still playing, so other
        // playback is left alone.
        if (playerView.isPlaying()) {
            LivePlayerManager.getInstance().stop();
            playerView.stop();
        }

        LivePlayerManager.getInstance().removeListener(playEndSubscriber);
        LivePlayerManager.getInstance().getPlaybackSubject().unsubscribe(playerStateSubscriber);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without data are ignored; a cancel keeps the returned draft, while OK routes the
        // comment by request code.
        if (data != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                commentCache = data.getStringExtra("extra_comment_cache");
            } else if (resultCode == Activity.RESULT_OK) {
                Comment comment = data.getParcelableExtra("extra_comment");
                if (requestCode == REQ_SEND_COMMENT) {
                    commentFragment.reloadRemote(comment);
                } else if (requestCode == REQ_REPLY_COMMENT) {
                    commentFragment.addSubComment(comment);
                }
            }
        }
    }

    /**
     * pair.second is compared with this video's gid, so events for other videos are ignored.
     */
    public void onEventMainThread(PlainEvents.StringPair pair) {
        if (pair != null && detail != null && detail.getGid().equals(pair.second)) {
            // The displayed count goes one above the server value, e.g. "120" shows as 121;
            // detail.getWatches() is not updated, so repeated events keep showing 121.
            if (watchCountText != null && TextUtils.isDigitsOnly(detail.getWatches())) {
                try {
                    int watch = Integer.valueOf(detail.getWatches()) + 1;
                    String watchString = String.valueOf(watch);
                    watchCountText.setText(getString(R.string.watch_count, watchString));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only events tagged "feeds_detail", the tag passed to playChannel, send the record
            // request and the play report.
            if ("feeds_detail".equals(pair.first)) {
                loadComments(detail.getGid());

                ActionReporter.report(statLog, "video_play", "");
            }
        }
    }

    /**
     * Sends the incrementRecord request for the gid, bound to the lifecycle; the comment list
     * itself is not touched here.
     */
    private void loadComments(String gid) {
        ServiceFactory.createServiceForProtocol(11, RehuApi.class)
                .incrementRecord(gid)
                .subscribeOn(Schedulers.io())
                .compose(this.<ModelBase>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VideoDetailModelSaver.getInstance(), VideoDetailStackTraceLogger.getInstance());
    }

    public void onEventMainThread(Holders.IntHolder holder) {
        // A value of -1 is ignored, as is any event before the detail has loaded.
        if (-1 != holder.value && detail != null) {
            collectState = holder.value;

            // 0 decrements and 1 increments the collect count, e.g. 5 becomes 6 on value 1; other
            // values change only the state and icon.
            switch (holder.value) {
                case 0:
                    detail.setCollect(detail.getCollect() - 1);
                    break;
                case 1:
                    detail.setCollect(detail.getCollect() + 1);
                    break;
                default:
                    break;
            }

            updateCollect(collectState, detail.getCollect());
        }
    }
}
