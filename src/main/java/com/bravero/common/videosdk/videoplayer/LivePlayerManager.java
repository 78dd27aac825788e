/*
 * Drives one shared video player through a channel's whole session: it fetches a stream list,
 * picks a stream, builds and prepares a LiveCloudPlayer, and shows it in a GLTextureView placed in
 * a caller's ViewGroup. Calls run requestStreams or playChannel, then onStreamsLoaded,
 * handleStreams, playEntity and startPlayer; once prepared, the player's callback starts playback
 * through resumePlayer. Each player callback goes through playbackPipeline, which runs this
 * class's handlers and forwards the event to playbackSubject for outside observers. Activity
 * lifecycle and network changes pause, resume or stop playback, and errors reach listeners as
 * codes 1 to 6 that getErrorMessage turns into text. Along the way it sends start, play, pause,
 * playing and stop stats and keeps a position sequence and an event log for each session.
 */
package com.bravero.common.videosdk.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.NetworkUtils;
import com.bravero.common.videosdk.R;
import com.bravero.common.videosdk.api.LiveUrls;
import com.bravero.common.videosdk.api.PlayApi;
import com.bravero.common.videosdk.player.LiveCloudConfigFactory;
import com.bravero.common.videosdk.player.PlaybackProgressCache;
import com.bravero.common.videosdk.player.PlayerCore;
import com.bravero.log.Logger;
import com.qihoo.livecloud.LiveCloudPlayer;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.NetUtil;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.view.GLTextureView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.plain.PlainEvents;
import common.utils.model.LiveChannelStreams;
import common.utils.net.ServiceFactory;
import common.utils.utils.CommonUtils;
import common.utils.utils.ContinuePlayDialogUtils;
import common.utils.utils.tracker.EventTracker;
import common.utils.utils.stats.StatsReporter;
import common.utils.utils.stats.VideoStats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Singleton that also gets network-change callbacks. Its fields hold the state of the one active
 * playback, and every public method reads or changes that state.
 */
public class LivePlayerManager implements NetworkUtils.NetworkChangeListener {
    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first touches this class,
     * and class initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        public static final LivePlayerManager instance = new LivePlayerManager();
    }

    /**
     * Field initializers run before this body, so playbackSubject already exists when its method
     * references are bound here. Every player callback reaches both an internal handler and the
     * matching playbackSubject method. Handlers given Schedulers.immediate() pass that scheduler
     * to PlayerCore, and the others use PlayerCore's default.
     */
    private LivePlayerManager() {
        playbackPipeline = PlayerCore.create()
                .doOnPrepared(this::resumePlayer, Schedulers.immediate())
                .doOnPrepared(playbackSubject::onPrepared, Schedulers.immediate())
                .doOnBufferingUpdate(this::onBufferChanged)
                .doOnError(playbackSubject::onError, Schedulers.immediate())
                .doOnInfo(this::onPlayerInfo)
                .doOnBufferingUpdate(playbackSubject::onBufferingUpdate, Schedulers.immediate())
                .doOnError(this::onPlayerError)
                .doOnStateChanged(this::recordErrorCode)
                .doOnStateChanged(playbackSubject::onStateChanged, Schedulers.immediate())
                .doOnCompletion(this::finishPlayback, Schedulers.immediate())
                .doOnCompletion(playbackSubject::onCompletion, Schedulers.immediate())
                .doOnProgressChange(playbackSubject::onProgressChange, Schedulers.immediate())
                .doOnProgressChange(this::checkBuffering, Schedulers.immediate());
        // The static holder keeps the instance reachable, so this registration lasts as long as
        // the holder class is loaded. The manager handles no bus event, and EventBus refuses a
        // subscriber without onEvent methods, so it is not registered on the bus.
        NetworkUtils.registerNetworkListener(this);
    }

    /**
     * Created once by addViews and reused for every container until releaseViews drops it. The
     * player renders into it through setDisplay.
     */
    GLTextureView textureView;
    private ImageView coverView;
    /**
     * Replaced by each startPlayer call and set to null by onPlayerInfo on info code 107 after a
     * release.
     */
    LiveCloudPlayer player;

    /**
     * Makes sure playEvent is posted at most once per session. postPlayEvent and checkBuffering
     * set it, and stopPlayer clears it.
     */
    private boolean eventPosted = false;
    /**
     * first holds the play id from playChannel and second holds the channel id from startPlayer.
     * stopPlayer empties both.
     */
    private PlainEvents.StringPair playEvent = new PlainEvents.StringPair();
    private Subscription progressSubscription;

    private PlayerCore playbackSubject = PlayerCore.create();
    private PlayerCore playbackPipeline;

    LiveChannelStreams.VideoStreamEntity currentEntity;
    LiveChannelStreams streams;
    /**
     * A start offset taken from the progress cache. -1 means start normally, and resumePlayer uses
     * the value once and then resets it.
     */
    private int pendingSeekPosition = -1;
    /**
     * Set by stopPlayer after player.release(). startPlayer reads it so it does not release the
     * same player twice, and info code 107 clears it along with the player reference.
     */
    private boolean released = false;
    private boolean relayEnabled = false;
    private volatile boolean muted = false;
    private volatile int renderMode = 0;

    /**
     * Set by stopPlayer. The stream request drops results that arrive after a stop, and
     * startPlayer consumes the flag by building nothing.
     */
    boolean stopRequested = false;
    /**
     * Set when pause stops a live stream. Once info code 107 arrives after a release, it becomes
     * paused = true.
     */
    private boolean pausedByBackground = false;
    boolean paused = false;
    /**
     * True only when onActivityPause itself paused playback, so onActivityResume does not restart
     * a video the user had already paused.
     */
    private boolean pausedByActivity = false;
    private Activity activity = null;
    private String channelId;
    /**
     * Set on completion. It makes isPlaying return false even if the player still reports that it
     * is playing.
     */
    private boolean playbackEnded = false;
    /**
     * Set to true when a load, seek or zero-percent buffer begins. Cleared on info code 104, a
     * full buffer, completion, stop or a cancelled dialog.
     */
    boolean started = false;
    /**
     * While true, every activity lifecycle callback returns at once.
     */
    private boolean frozen = false;
    /**
     * Receive the codes passed to notifyError, on the main thread.
     */
    List<Action1<Integer>> listeners = new ArrayList<>();
    /**
     * One ActivityTracker listener per Activity, so the same Activity is never bound twice and
     * unbindActivity can find the listener to remove.
     */
    private Map<Context, ActivityTracker.ActivityListener> activityBindings = new HashMap<>();
    List<String[]> progressRecords = new ArrayList(); //用于统计播放序列
    /**
     * Entries take the form name_millis, such as pause_ or drag_ followed by
     * System.currentTimeMillis(). They are reported with progressRecords when an on-demand session
     * stops.
     */
    List<String> eventLog = new ArrayList();

    /**
     * Static snapshot of the last frame of a paused live stream. A later addViews shows it in the
     * new cover view, and clearCover or stopPlayer drops it.
     */
    private static Drawable lastFrame;

    /**
     * These fields form the payload of every VideoStats report. action is "start" for a new
     * request and "play" when showResumeDialog has to rebuild the player.
     */
    String action = "";
    String sessionId = "";
    int watchedSeconds = 0;
    String sourceTag = "";
    String streamUrl = "";
    String errorDetail = "";
    String streamRate = "";
    String liveId = "";
    int elapsedMillis = 0;
    /**
     * Wall-clock start of the current request. recordErrorCode measures elapsedMillis from it.
     */
    private long startTime = 0;
    /**
     * Holds the extra value of the last info code 105.
     */
    private long extraValue = 0;

    @Override
    protected void finalize() throws Throwable {
        QEventBus.getEventBus().unregister(this);
        NetworkUtils.unregisterNetworkListener(this);
        super.finalize();
    }

    public static LivePlayerManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Detaches the views from any earlier container first, because one texture view can have only
     * one parent. With a null entry the call only detaches. With autoBind, the hosting Activity's
     * lifecycle starts driving pause, resume and destroy.
     */
    void attachView(ViewGroup entry, boolean autoBind) {
        releaseViews();
        if (entry != null) {
            addViews(entry);
            if (autoBind) {
                bindActivity(CommonUtils.getActivity(entry.getContext()));
            }
        }
    }

    /**
     * Does nothing if the Activity is already bound, so repeated attachView calls add no second
     * listener.
     */
    public void bindActivity(Activity activity) {
        if (!activityBindings.containsKey(activity)) {
            // lifecycle codes: 3 = resume, 4 = pause, 6 = destroy
            ActivityTracker.ActivityListener activityListener = (listenerActivity, event) -> {
                switch (event) {
                    case 3:
                        onActivityResume(listenerActivity);
                        break;
                    case 4:
                        onActivityPause(listenerActivity);
                        break;
                    case 6:
                        onActivityDestroy(listenerActivity);
                        break;
                    default:
                        break;
                }
            };
            ActivityTracker.addActivityListener(activityListener, activity);
            activityBindings.put(activity, activityListener);
        }
    }

    /**
     * Removes the tracker listener and the map entry together, so bindActivity can bind the same
     * Activity again later.
     */
    private void unbindActivity(Activity activity) {
        if (activityBindings.containsKey(activity)) {
            ActivityTracker.removeActivityListener(activityBindings.get(activity));
            activityBindings.remove(activity);
        }
    }

    /**
     * Adds the texture view first and the cover image on top of it, then sets each one's
     * visibility from the paused and playing state. The hosting window is kept awake until
     * releaseViews clears the flag.
     */
    private void addViews(ViewGroup entry) {
        if (textureView == null) {
            textureView = new GLTextureView(ActivityTracker.getContext(), null);
            textureView.setOpaque(false);
        }
        textureView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        entry.addView(textureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textureView.setPaused(false);

        // When a player already exists, it is pointed at the reused texture view, so playback
        // continues inside the new container.
        if (player != null) {
            this.textureView.setRenderMode(renderMode);
            player.setDisplay(this.textureView);
        }

        // The cover is added after the texture view, so it is drawn above it and can hide it
        // behind a frame snapshot.
        coverView = new ImageView(entry.getContext(), null);
        coverView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        entry.addView(coverView);

        if (lastFrame != null) {
            coverView.setImageDrawable(lastFrame);
        }

        if (isPlaying() || isPaused()) {
            textureView.setVisibility(View.VISIBLE);
        } else {
            textureView.setVisibility(View.GONE);
        }

        // The snapshot shows only while paused with a player that reports not initialized, which
        // is the case a stopped live stream leaves behind.
        if (isPaused() && player != null && !player.isInitialized()) {
            coverView.setVisibility(View.VISIBLE);
        } else {
            coverView.setVisibility(View.GONE);
        }
        CommonUtils.getActivity(entry.getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The cover view is handled inside the texture branch because addViews always creates both
     * together. The texture view is paused before removal so it stops rendering.
     */
    private void releaseViews() {
        if (textureView != null) {
            textureView.setPaused(true);

            ViewGroup group = (ViewGroup) textureView.getParent();
            if (group != null) {
                // The window flag is cleared while the parent is still known, since after
                // removeView getParent can no longer lead to the Activity.
                CommonUtils.getActivity(group.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                group.removeView(textureView);
            }
            textureView = null;

            group = (ViewGroup) coverView.getParent();
            if (group != null) {
                group.removeView(coverView);
            }
            coverView = null;
        }
    }


    /**
     * Stops playback if there is a session, detaches the views and unbinds the Activity. It also
     * forgets the entity, Activity and channel, so the next requestStreams fetches streams again
     * instead of resuming.
     */
    private void onActivityDestroy(Activity activity) {
        if (frozen) return;
        if (isPlaying() || isPaused()) {
            stopPlayer();
        }
        releaseViews();
        unbindActivity(activity);
        currentEntity = null;
        this.activity = null;
        channelId = null;
    }

    final void onActivityPause(Activity activity) {
        if (frozen) return;
        // Set before pausing: it is true only if playback was running when the Activity left the
        // foreground.
        pausedByActivity = !isPaused();

        // Remembers which Activity paused, so onActivityResume resumes only when that same
        // Activity comes back.
        if (this.activity == null || !this.activity.equals(activity)) {
            this.activity = activity;
        }

        if (!isPaused()) {
            pause();
        }
    }

    /**
     * When a different Activity resumes, it only becomes the tracked one and playback is not
     * restarted.
     */
    final void onActivityResume(Activity activity) {
        if (frozen) return;
        if (this.activity == null || !this.activity.equals(activity)) {
            this.activity = activity;
        } else if (isPaused() && pausedByActivity) {
            resume();
        }
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    /**
     * When the connection is no longer Wi-Fi during playback, it pauses and calls resume 5000 ms
     * later, and resume shows the continue-play dialog first. new Handler() uses the calling
     * thread's Looper.
     */
    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {
        if (!NetworkUtils.isWifi() && getInstance().isPlaying()) {
            getInstance().pause();
            new Handler().postDelayed(() -> getInstance().resume(), 5 * 1000);
        }
    }

    /**
     * Keeps playId as the first half of playEvent, then loads unmuted with render mode 0 and no
     * callback.
     */
    public void playChannel(final Activity activity, String channelId, String playStatus, String playId) {
        playEvent.first = playId;
        requestStreams(activity, channelId, playStatus, false, 0, null);
    }

    /**
     * Does nothing unless activity, channelId and playStatus are all non-null. Otherwise it resets
     * the session's logs, id, timers and flags before loading.
     */
    public void requestStreams(final Activity activity, final String channelId, String playStatus, final boolean muted, final int renderMode, final Action1<LiveChannelStreams> onLoaded) {
        if (activity != null && channelId != null && playStatus != null) {
            progressRecords.clear();
            eventLog.clear();

            startTime = System.currentTimeMillis();
            sessionId = UUID.randomUUID().toString();
            action = "start";
            this.renderMode = renderMode;
            this.muted = muted;
            clearCover();
            started = true;
            playbackEnded = false;
            stopRequested = false;

            // Same channel, streams already loaded and paused: it resumes the existing stream
            // instead of fetching again.
            if (this.channelId != null && this.channelId.equals(channelId) && streams != null && paused) {
                resume();
            } else {
                this.channelId = channelId;

                final PlayApi api = ServiceFactory.createService(PlayApi.class);
                api.fetchPlayStreams(this.channelId, playStatus, relayEnabled ? "1" : "0")
                        .map(result -> result.getData())
                        .compose(((RxAppCompatActivity) activity).<LiveChannelStreams>bindUntilEvent(ActivityEvent.DESTROY))
                        .filter(loaded -> !stopRequested)
                        .doOnNext(loaded -> {
                            // A null result or an empty stream list throws here, so it reaches the
                            // error branch below instead of playback.
                            if (loaded == null || loaded.getVideo_stream().size() == 0) {
                                throw new RuntimeException(getErrorMessage(2));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(loaded -> onStreamsLoaded(loaded, onLoaded), throwable -> {
                            // The empty-list exception thrown above is a RuntimeException and
                            // gives code 2. A non-runtime failure, such as an IOException from the
                            // request, gives code 3.
                            if (throwable instanceof RuntimeException) {
                                notifyError(2);
                            } else {
                                notifyError(3);
                            }
                        });
            }
        }
    }

    /**
     * The caller's callback sees the streams before playback starts. The start position is
     * whatever the progress cache still holds for this channel.
     */
    public void onStreamsLoaded(LiveChannelStreams streams, Action1<LiveChannelStreams> onLoaded) {
        if (onLoaded != null) {
            onLoaded.call(streams);
        }
        handleStreams(streams, PlaybackProgressCache.getInstance().getRemainingTime(channelId));
    }

    /**
     * Always plays the first stream entry, but only after the continue-play dialog confirms.
     * Cancelling clears started and reports code 6, and a missing or empty list reports code 2.
     */
    private void handleStreams(final LiveChannelStreams streams, final int position) {
        clearCover();
        if (streams != null && streams.getVideo_stream() != null && streams.getVideo_stream().size() != 0) {
            this.streams = streams;
            currentEntity = selectDefaultEntity(this.streams);

            ContinuePlayDialogUtils.showContinuePlayDialog(ActivityTracker.getCurrentActivity(), ActivityTracker.getContext().getString(R.string.dialog_use_mobile_net_play_rehu),
                    () -> playEntity(streams, currentEntity, position), () -> {
                        started = false;
                        notifyError(6);
                    });
        } else {
            notifyError(2);
        }
    }

    /**
     * Drops the static snapshot, so later views do not show a stale frame.
     */
    private void clearCover() {
        lastFrame = null;
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
    }

    /**
     * An entity without a stream URL is rejected with code 2. Otherwise it records the stream's
     * rate and URL for stats and keeps position for resumePlayer.
     */
    public void playEntity(final LiveChannelStreams streams, LiveChannelStreams.VideoStreamEntity entity, int position) {
        if (entity != null && !TextUtils.isEmpty(entity.getStream_url())) {
            streamRate = entity.getStream_rate();
            streamUrl = entity.getStream_url();
            started = true;
            playbackEnded = false;
            stopRequested = false;
            pendingSeekPosition = position;

            // stopPlayer sets stopRequested, and startPlayer would then build nothing, so the flag
            // is cleared straight after the stop.
            if (player != null && player.isInitialized()) {
                stopPlayer();
                stopRequested = false;
            }

            startPlayer(streams, entity);
        } else {
            notifyError(2);
        }
    }

    /**
     * Builds a new player for every call. The previous one is released unless stopPlayer already
     * released it.
     */
    private void startPlayer(final LiveChannelStreams streams, final LiveChannelStreams.VideoStreamEntity entity) {
        playEvent.second = channelId;
        if (player != null && !released) {
            player.release();
        }
        released = false;
        // A pending stop is consumed here, and no player is built for this call.
        if (stopRequested) {
            stopRequested = false;
        } else {
            LiveChannelStreams.StreamBySn streamBySn = (streams != null ? streams.getStream_by_sn() : null);
            Logger.debug("加载视频，url = " + entity.getStream_url());
            int streamType = entity.getStream_type();
            // Play status "1" from this.streams together with stream_by_sn selects the
            // configuration keyed by sn. Otherwise the player is configured from the entity's URL
            // and stream type.
            if (String.valueOf(1).equals(this.streams.getPlay_status()) && streamBySn != null) {
                LiveCloudConfig config = LiveCloudConfigFactory.getInstance().createConfig(streamBySn.getChannel(), streamBySn);
                // The timestamp is in seconds: for example, 1700000000123 ms becomes "1700000000".
                config.setTs(String.valueOf(System.currentTimeMillis() / 1000));
                Stats.test_setNotifyUrl(LiveUrls.getQosUrl(), LiveUrls.getFeedbackUrl(), "");

                Stats.userStart(streamBySn.getLog_id(), config.getUid(), streamBySn.getChannel(), NetUtil.getNetworkTypeName(ActivityTracker.getContext()), streamBySn.getSn());

                player = new LiveCloudPlayer(ActivityTracker.getContext());
                player.test_setSchedulingUrl(LiveUrls.getLiveUrl());
                player.setPlayDelayTime(streamBySn.getDelay());
                player.setConfig(config);
                player.setDataSource(streamBySn.getSn(), 1);

            } else {
                LiveCloudConfig config = LiveCloudConfigFactory.getInstance().createChannelConfig(streamType);
                config.setTs(this.streams.getTs());

                Stats.userStart(config.getSid(), config.getUid(), config.getCid(), config.getNet(), entity.getStream_url());

                player = new LiveCloudPlayer(ActivityTracker.getContext());
                player.setConfig(config);
                player.setDataSource(entity.getStream_url(), LiveCloudConfigFactory.getInstance().resolveType(streamType));
            }

            // All player callbacks go into playbackPipeline, which the constructor wired up.
            player.setOnLiveCloudCallback(playbackPipeline);
            if (textureView != null) {
                textureView.setRenderMode(renderMode);
            }
            player.setDisplay(textureView);
            player.setMute(muted);

            // Stream types 6 and 8 get a play delay of 10, which in the sn branch replaces the
            // delay set earlier.
            if (streamType == 6 || streamType == 8) {
                player.setPlayDelayTime(10);
            }

            clearCover();

            // prepareAsync is called from a new thread. The null check covers the player being
            // cleared by info code 107 before this runs, and currentEntity is updated only after
            // prepare is requested.
            Schedulers.newThread().createWorker().schedule(() -> {
                if (player != null) {
                    player.prepareAsync();
                }
                currentEntity = entity;
            });
        }
    }

    /**
     * Returns the first entry, or null when there is no list or it is empty.
     */
    private LiveChannelStreams.VideoStreamEntity selectDefaultEntity(LiveChannelStreams streams) {
        return (streams != null && streams.getVideo_stream() != null && streams.getVideo_stream().size() != 0 ? streams.getVideo_stream().get(0) : null);
    }

    public LiveChannelStreams.VideoStreamEntity getCurrentEntity() {
        return currentEntity;
    }

    public LiveChannelStreams getStreams() {
        return streams;
    }

    /**
     * Resumes through the continue-play dialog without posting playEvent.
     */
    public void resume() {
        showResumeDialog(false);
    }

    /**
     * setMute only decides whether postPlayEvent runs on confirm. Confirming takes the first
     * branch that fits: in full screen with neither Wi-Fi nor mobile data, it leaves full screen
     * and reports code 5; with an initialized player, it restarts playback; otherwise, if an
     * entity is known, it rebuilds the player.
     */
    public void showResumeDialog(boolean setMute) {
        ContinuePlayDialogUtils.showContinuePlayDialog(ActivityTracker.getCurrentActivity(), ActivityTracker.getContext().getString(R.string.dialog_use_mobile_net_play_rehu),
                () -> {
                    if (!NetworkUtils.isWifi() && !NetworkUtils.isMobile() && VideoPlayerView.isFullScreen()) {
                        VideoPlayerView.exitFullScreen();
                        started = false;
                        notifyError(5);
                        paused = false;
                    } else if (player != null && player.isInitialized()) {
                        if (setMute) {
                            postPlayEvent();
                        }
                        if (isPaused()) {
                            // The view change is posted to the main thread.
                            AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                                if (textureView != null) {
                                    textureView.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                        eventLog.add("play_" + System.currentTimeMillis());
                        StatsReporter.send(VideoStats.buildVideoPair("play", sourceTag, liveId, streamUrl, watchedSeconds, sessionId, elapsedMillis, errorDetail, streamRate));
                        // Only on-demand streams start the timer here. Live types start it on info
                        // code 104.
                        if (!isLiveType()) {
                            startProgressTimer();
                        }
                        if (!isPlaying()) {
                            player.start(0);
                        }
                        paused = false;
                        // Opens a new segment at the current position; pause, seekTo or stopPlayer
                        // later fill in its end.
                        progressRecords.add(new String[]{Integer.toString(player.getCurrentPosition()), ""});
                    } else if (currentEntity != null) {
                        action = "play";
                        startPlayer(streams, currentEntity);
                    }
                }, () -> {
                    if (VideoPlayerView.isFullScreen()) {
                        VideoPlayerView.exitFullScreen();
                    }
                    started = false;
                    notifyError(6);
                });
    }

    /**
     * Needs an initialized player that reports playing, and playback not ended.
     */
    public boolean isPlaying() {
        return player != null && player.isInitialized() && player.isPlaying() && !playbackEnded;
    }

    /**
     * Live streams are stopped instead of paused: the last frame is captured into the cover and
     * the player is stopped. On-demand streams are paused in place. Both cases save progress, send
     * a pause report and close the open segment.
     */
    public void pause() {
        if (player == null || !player.isInitialized()) return;
        postPlayEvent();
        paused = true;
        eventLog.add("pause_" + System.currentTimeMillis());
        PlaybackProgressCache.getInstance().recordProgress(channelId, player.getCurrentPosition(), player.getDuration());

        StatsReporter.send(VideoStats.buildVideoPair("pause", sourceTag, liveId, streamUrl, watchedSeconds, sessionId, elapsedMillis, errorDetail, streamRate));
        cancelProgressTimer();
        if (isLiveType()) {
            if (textureView != null) {
                // The frame is captured before the view is hidden. captureFrame can return null,
                // and the drawable then holds no bitmap.
                lastFrame = new BitmapDrawable(captureFrame());
                textureView.setVisibility(View.GONE);
            }
            if (coverView != null) {
                coverView.setImageDrawable(lastFrame);
                coverView.setVisibility(View.VISIBLE);
            }
            if (progressRecords != null && progressRecords.size() > 0) {
                progressRecords.get(progressRecords.size() - 1)[1] = Integer.toString(player.getCurrentPosition());
            }
            if (textureView != null) {
                textureView.stopRender();
            }

            // Marks the stop as a pause, so info code 107 after a release restores paused = true.
            pausedByBackground = true;
            LiveChannelStreams.StreamBySn streamBySn = streams.getStream_by_sn();
            if (streamBySn != null) {
                Stats.userStop(streamBySn.getLog_id());
            } else {
                Stats.userStop(LiveCloudConfigFactory.generateRandomId());
            }
            player.stop(0);
        } else {
            player.pause();
            if (progressRecords != null && progressRecords.size() > 0) {
                progressRecords.get(progressRecords.size() - 1)[1] = Integer.toString(player.getCurrentPosition());
            }
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * A user mute change, so it also posts playEvent once.
     */
    public void setMuted(boolean muted) {
        applyMute(muted, true);
    }

    /**
     * Ignored until the player is initialized. The field is updated too, so a player built later
     * by startPlayer starts with the same mute state.
     */
    public void applyMute(boolean muted, boolean manual) {
        if (player == null || !player.isInitialized()) return;
        if (manual) {
            postPlayEvent();
        }
        player.setMute(muted);
        this.muted = muted;
        if (this.muted) {
            eventLog.add("mute_" + System.currentTimeMillis());
        } else {
            eventLog.add("nomute_" + System.currentTimeMillis());
        }
    }

    /**
     * With no player it reports muted. Otherwise it asks the player rather than the field.
     */
    public boolean isMuted() {
        return player == null || player.isMute();
    }

    /**
     * Closes the current segment and opens one at the target. For example, playing at 30000 and
     * seeking to 60000 sets the last record's end to "30000" and adds ["60000", ""]. When paused,
     * the segment was already closed by pause.
     */
    public void seekTo(int position) {
        if (player == null || !player.isInitialized()) {
            return;
        }

        postPlayEvent();
        PlaybackProgressCache.getInstance().recordProgress(channelId, position, player.getDuration());
        if (!paused && progressRecords.size() > 0) {
            progressRecords.get(progressRecords.size() - 1)[1] = Integer.toString(player.getCurrentPosition());
        }
        player.seekTo(position);
        started = true;
        eventLog.add("drag_" + System.currentTimeMillis());
        progressRecords.add(new String[]{Integer.toString(position), ""});
    }

    final void postPlayEvent() {
        if (eventPosted) {
            return;
        }

        eventPosted = true;
        QEventBus.getEventBus().post(playEvent);
    }

    /**
     * -1 when there is no initialized player.
     */
    public int getCurrentPosition() {
        return (player != null && player.isInitialized() ? player.getCurrentPosition() : -1);
    }

    /**
     * -1 when there is no initialized player.
     */
    public int getDuration() {
        return (player != null && player.isInitialized() ? player.getDuration() : -1);
    }

    /**
     * Ends the session: it clears playEvent and the pause state and sets stopRequested. With a
     * player, it sends a pause report only if playback is running, reports the position sequence
     * for on-demand streams, then stops and releases the player and marks it released. The player
     * reference stays set until info code 107.
     */
    private void stopPlayer() {
        playEvent.second = "";
        playEvent.first = "";
        eventPosted = false;
        stopRequested = true;
        paused = false;

        if (player != null) {
            // Checked before player.stop(), so a session that already ended or was released sends
            // no extra pause report.
            if (isPlaying() && !released) {
                StatsReporter.send(VideoStats.buildVideoPair("pause", sourceTag, liveId, streamUrl, watchedSeconds, sessionId, elapsedMillis, errorDetail, streamRate));
                cancelProgressTimer();
            }
            watchedSeconds = 0;
            if (!isLiveType() && progressRecords != null && progressRecords.size() > 0 && currentEntity != null) {
                progressRecords.get(progressRecords.size() - 1)[1] = Integer.toString(player.getCurrentPosition());
                if (!TextUtils.isEmpty(channelId)) {
                    EventTracker.reportVideoSequence(currentEntity.getStream_vbt(), channelId, progressRecords, eventLog);
                }
            }

            if (textureView != null) {
                textureView.stopRender();
            }
            if (streams != null) {
                LiveChannelStreams.StreamBySn streamBySn = streams.getStream_by_sn();
                if (streamBySn != null) {
                    Stats.userStop(streamBySn.getLog_id());
                } else {
                    Stats.userStop(LiveCloudConfigFactory.generateRandomId());
                }
            }

            player.stop(0);
            player.release();
            lastFrame = null;

            started = false;

            if (textureView != null) {
                textureView.setVisibility(View.GONE);
            }
            released = true;
        }
    }

    /**
     * Saves the position first, so a later onStreamsLoaded for this channel starts from it.
     */
    public void stop() {
        if (player != null) {
            PlaybackProgressCache.getInstance().recordProgress(channelId, player.getCurrentPosition(), player.getDuration());
        }
        stopPlayer();
    }

    /**
     * Returns null when there is no texture view or the capture throws.
     */
    public Bitmap captureFrame() {
        Bitmap bitmap = null;
        try {
            if (textureView != null) {
                bitmap = textureView.getBitmap();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Runs when the player is prepared. It applies the stored mute without posting playEvent, then
     * starts at the pending offset if there is one. For example, a cached 120000 starts at 120000
     * and resets the offset to -1.
     */
    final void resumePlayer() {
        if (player == null) return;

        applyMute(muted, false);

        try {
            if (pendingSeekPosition == -1) {
                player.start(0);
            } else {
                player.start(pendingSeekPosition);
                pendingSeekPosition = -1;
            }
            progressRecords.add(new String[]{Integer.toString(player.getCurrentPosition()), ""});
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Code 107 after a release drops the player and turns a background pause into paused. Code 104
     * shows the video, starts the stats timer and clears the loading, pause and end flags. Code
     * 105 only stores its extra.
     */
    void onPlayerInfo(int what, long extra) {
        Logger.debug("onPlayCoreInfo, what = " + what + ", extra = " + extra);
        if (what == 107) {
            if (released) {
                player = null;
                if (pausedByBackground) {
                    pausedByBackground = false;
                    paused = true;
                }
                pausedByActivity = false;
                released = false;
            }
        } else if (what == 104) {
            if (textureView != null) {
                AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                    if (textureView != null) {
                        textureView.setVisibility(View.VISIBLE);
                    }
                });
            }
            startProgressTimer();
            started = false;
            paused = false;
            playbackEnded = false;
        } else if (what == 105) {
            extraValue = extra;
        }
    }

    /**
     * Extras 1011, 1012, 1013, 1014 and 1030 report code 1, but only after 500 ms and only if no
     * stop was requested and playback has not restarted by then. Any other extra reports code 4 at
     * once. getInstance() is this same object.
     */
    void onPlayerError(int code, long extra) {
        if (player != null) {
            boolean internal = false;
            switch ((int) extra) {
                case 1011:
                case 1012:
                case 1013:
                case 1014:
                case 1030:
                    internal = true;
                    break;
                default:
                    internal = false;
                    break;
            }

            if (internal) {
                AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                    if (!getInstance().stopRequested && !getInstance().isPlaying()) {
                        notifyError(1);
                    }
                }, 500, TimeUnit.MILLISECONDS);
            } else {
                notifyError(4);
            }
        }
    }

    /**
     * Runs on every state change. For example, code 3 at stage 2 gives errorDetail "3_2", and
     * elapsedMillis is the time since requestStreams began.
     */
    void recordErrorCode(int code, int stage) {
        errorDetail = code + "_" + stage;
        elapsedMillis = (int) (System.currentTimeMillis() - startTime);
        StatsReporter.send(VideoStats.buildVideoPair(action, sourceTag, liveId, streamUrl, watchedSeconds, sessionId, elapsedMillis, errorDetail, streamRate));
    }

    /**
     * Clears the cached progress, so the next play starts from the beginning. playbackEnded is set
     * first, which makes isPlaying false, so the stopPlayer call below sends no pause report after
     * this stop report.
     */
    final void finishPlayback() {
        PlaybackProgressCache.getInstance().removeProgress(channelId);
        playbackEnded = true;
        started = false;
        StatsReporter.send(VideoStats.buildVideoPair("stop", sourceTag, liveId, streamUrl, watchedSeconds, sessionId, elapsedMillis, errorDetail, streamRate));
        cancelProgressTimer();
        watchedSeconds = 0;

        stopPlayer();
    }

    /**
     * Only while playing: a buffer of 0 sets started and a buffer of 100 clears it.
     */
    void onBufferChanged(int data, int buffered) {
        if (buffered == 0 && isPlaying()) {
            started = true;
        } else if (buffered == 100 && isPlaying()) {
            started = false;
        }
    }

    /**
     * Skips a listener that CommonUtils.isSameFirstField matches to one already in the list, so
     * the same listener is not added twice.
     */
    public void addListener(Action1<Integer> listener) {
        boolean add = false;
        for (Action1<Integer> action : listeners) {
            if (CommonUtils.isSameFirstField(listener, action)) {
                add = true;
                break;
            }
        }

        if (!add) {
            listeners.add(listener);
        }
    }

    /**
     * Stops right after the first removal, which keeps the for-each loop from going on over a
     * changed list.
     */
    public void removeListener(Action1<Integer> listener) {
        for (Action1<Integer> action : listeners) {
            if (CommonUtils.isSameFirstField(listener, action)) {
                listeners.remove(action);
                break;
            }
        }
    }

    /**
     * Dispatches on the main thread over a copy, so listeners may add or remove listeners while
     * being called. A listener that throws ends dispatch for the rest of this call.
     */
    void notifyError(int error) {
        AndroidSchedulers.mainThread().createWorker().schedule(() -> {
            try {
                ArrayList<Action1<Integer>> list = new ArrayList<>();
                list.addAll(listeners);
                for (Action1<Integer> listener : list) {
                    listener.call(error);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public PlayerCore getPlaybackSubject() {
        return playbackSubject;
    }

    /**
     * With no network connection, any code becomes 5: for example, getErrorMessage(2) while
     * offline returns the no-network text. Codes outside 1 to 6 give the unknown-error text.
     */
    public static String getErrorMessage(int error) {
        try {
            if (!NetworkUtils.isConnected()) {
                error = 5;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        String errorMessage = "";
        switch (error) {
            case 1:
                errorMessage = ActivityTracker.getContext().getResources().getString(R.string.live_cloud_server_error);
                break;
            case 2:
                errorMessage = ActivityTracker.getContext().getResources().getString(R.string.live_invalid_data_error);
                break;
            case 3:
                errorMessage = ActivityTracker.getContext().getResources().getString(R.string.live_business_server_error);
                break;
            case 4:
                errorMessage = ActivityTracker.getContext().getResources().getString(R.string.live_player_kernel_error);
                break;
            case 5:
                errorMessage = ActivityTracker.getContext().getResources().getString(R.string.live_no_network_available_error);
                break;
            case 6:
                errorMessage = ActivityTracker.getContext().getResources().getString(R.string.live_user_cancel);
                break;
            default:
                errorMessage = ActivityTracker.getContext().getResources().getString(R.string.live_unknown_error);
                break;
        }
        return errorMessage;
    }

    /**
     * Stream types 1, 5, 6 and 8 count as live, and there is no live type without a current
     * entity.
     */
    final boolean isLiveType() {
        if (currentEntity != null) {
            int type = currentEntity.getStream_type();
            return (type == 6 || type == 5 || type == 1 || type == 8);
        }
        return false;
    }

    /**
     * Ticks once a second on the io scheduler. takeUntil ends the stream after the first tick that
     * finds playback stopped, and the partial buffer that this flushes fails the filter. Each full
     * group of five adds 5, so 15 seconds of playback gives watchedSeconds = 15.
     */
    final void startProgressTimer() {
        cancelProgressTimer();
        // reports "playing" every 5 seconds while playback continues
        progressSubscription = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .takeUntil(tick -> !getInstance().isPlaying())
                .buffer(5)
                .filter(ticks -> getInstance().isPlaying())
                .subscribe(ticks -> {
                    watchedSeconds += 5;
                    StatsReporter.send(VideoStats.buildVideoPair("playing", sourceTag, liveId, streamUrl, watchedSeconds, sessionId, elapsedMillis, errorDetail, streamRate));
                }, Throwable::printStackTrace);

    }

    /**
     * Nulling the subscription makes a second call do nothing.
     */
    private void cancelProgressTimer() {
        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
            progressSubscription = null;
        }
    }

    /**
     * Adds an entry to the sequence log reported by stopPlayer.
     */
    public void recordFullscreen() {
        if (eventLog != null) {
            eventLog.add("fullscreen_" + System.currentTimeMillis());
        }
    }

    /**
     * No underscore separates the name from the timestamp here.
     */
    public void recordCommonScreen() {
        if (eventLog != null) {
            eventLog.add("commonscreen" + System.currentTimeMillis());
        }
    }

    /**
     * Runs on each progress update. It posts playEvent once the position is strictly between 4500
     * and 5500 ms: 5000 posts it, and 4400 does not. The extraValue parameter hides the field with
     * the same name.
     */
    final void checkBuffering(int extraValue, int position) {
        if (extraValue > 0 && position > 0 && !eventPosted && playEvent != null && position > 4500 && position < 5500) {
            eventPosted = true;
            QEventBus.getEventBus().post(playEvent);
        }
    }
}
