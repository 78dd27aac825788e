/*
 * Control bar drawn over the shared LivePlayerManager. onAttach binds the views, wires the click
 * and seek handlers, and starts a 500 ms poll. Each tick reads duration and position on the main
 * thread and refreshes the play/pause and mute icons; ticks with a positive duration also update
 * the time labels and the seek bar. refresh() redraws everything from the manager's current state
 * and hides the timeline for some stream types. The resolution popup lists the manager's streams
 * and switches to the chosen one at the current position. The seeking flag stops the poll from
 * overwriting the bar during a drag, and onDetach ends the poll.
 */
package com.bravero.common.videosdk.videoplayer;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.common.videosdk.R;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.model.LiveChannelStreams;
import common.utils.utils.CommonUtils;

import java.util.concurrent.TimeUnit;

public class PlayerControlPanel extends PlayerOverlay {

    TextView titleView;

    TextView elapsedView;

    TextView remainsView;

    SeekBar progressBar;

    ImageView playPauseButton;

    ImageView fullScreenButton;

    TextView liveTextView;

    TextView resolutionView;

    ImageView muteButton;

    /**
     * Stored by setTitle and applied only in bindViews, so a title must be set before the panel is
     * attached to appear.
     */
    private String title;

    /**
     * Poll subscription created in onAttach; it ends on onDetach or when the hosting activity
     * reaches DESTROY, whichever comes first.
     */
    private rx.Subscription subscription;

    /**
     * Set when the menu is shown and reset to null by its dismiss listener, so onResolutionClick
     * uses it as an open/closed toggle.
     */
    PopupWindow resolutionPopup;

    /**
     * True from the start to the end of a user drag; while it is set, updateProgress leaves the
     * bar's progress alone so the thumb does not jump back under the finger.
     */
    private boolean seeking = false;

    @Override
    public int getLayoutId() {
        return R.layout.player_ctrl_panel_base;
    }

    @Override
    protected void onAttach(DecoratorContainer container) {
        super.onAttach(container);

        // Runs first because updateProgress and the poll callbacks write to the views bound here.
        bindViews((ViewGroup) container);

        // Duration 0 and position 0 show 00:00:00 on both labels and an empty bar until the first
        // tick with a positive duration arrives.
        updateProgress(0, 0);

        // An error is only printed, and it ends the stream, so the labels stop updating until the
        // panel is attached again.
        subscription = createProgressObservable().subscribe(new rx.functions.Action1<Pair<Integer, Integer>>() {
            @Override
            public void call(Pair<Integer, Integer> progress) {
                updateProgress(progress.first, progress.second);
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    protected void onDetach(DecoratorContainer container) {
        super.onDetach(container);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A null or empty title hides the title view; any other value shows it.
     */
    private void bindViews(ViewGroup container) {
        titleView = (TextView) container.findViewById(R.id.tv_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        elapsedView = (TextView) container.findViewById(R.id.time_elapsed);
        remainsView = (TextView) container.findViewById(R.id.time_remains);
        progressBar = (SeekBar) container.findViewById(R.id.progress_bar);
        playPauseButton = (ImageView) container.findViewById(R.id.play_pause);
        fullScreenButton = (ImageView) container.findViewById(R.id.full_screen);
        liveTextView = (TextView) container.findViewById(R.id.live_text);
        resolutionView = (TextView) container.findViewById(R.id.resolution);
        muteButton = (ImageView) container.findViewById(R.id.mute_btn);

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerControlPanel.this.onPlayPauseClick();
            }
        });
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerControlPanel.this.onMuteClick();
            }
        });

        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerControlPanel.this.onFullScreenClick();
            }
        });

        resolutionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onResolutionClick();
            }
        });

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user count as interaction; the poll's own setProgress calls
                // arrive with fromUser false.
                if (fromUser) {
                    PlayerControlPanel.this.getContainer().markInteraction();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar's max is the duration passed to setMax, so the progress sent to seekTo
                // is in the same units as getDuration and getCurrentPosition.
                LivePlayerManager.getInstance().seekTo(seekBar.getProgress());
                seeking = false;
            }
        });

    }

    @Override
    public void refresh() {
        super.refresh();

        // The icon reflects the state the view is about to leave: the narrow icon while in full
        // screen, the enlarge icon otherwise.
        fullScreenButton.setImageResource(VideoPlayerView.isFullScreen()
                ? R.mipmap.icon_zb_player_narrow : R.mipmap.icon_zb_player_enlarge);

        // The label shows only in full screen; the block below can hide it again when there is
        // only one stream to choose from.
        resolutionView.setVisibility(VideoPlayerView.isFullScreen() ? View.VISIBLE : View.GONE);

        updateMuteButton();
        updatePlayPause();
        // Syncs at once instead of waiting for the next tick; unlike the poll, this call is not
        // limited to positive durations.
        updateProgress(LivePlayerManager.getInstance().getDuration(),
                LivePlayerManager.getInstance().getCurrentPosition());

        // With no current entity, the live label and timeline widgets keep whatever visibility
        // they had before.
        if (LivePlayerManager.getInstance().getCurrentEntity() != null) {
            // live stream types have no seekable timeline
            switch (LivePlayerManager.getInstance().getCurrentEntity().getStream_type()) {
                case 1:
                case 5:
                case 6:
                case 8:
                    liveTextView.setVisibility(View.VISIBLE);
                    remainsView.setVisibility(View.GONE);
                    elapsedView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    break;
                // Any other stream_type value shows the time labels and seek bar and hides the
                // live label.
                default:
                    liveTextView.setVisibility(View.GONE);
                    remainsView.setVisibility(View.VISIBLE);
                    elapsedView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
            }
        }

        if (VideoPlayerView.isFullScreen()) {
            // A choice only makes sense with more than one stream; the label then shows the
            // current entity's stream_vbt.
            if (LivePlayerManager.getInstance().getCurrentEntity() != null
                    && LivePlayerManager.getInstance().getStreams() != null
                    && LivePlayerManager.getInstance().getStreams().getVideo_stream() != null
                    && LivePlayerManager.getInstance().getStreams().getVideo_stream().size() > 1) {
                resolutionView.setVisibility(View.VISIBLE);
                resolutionView.setText(LivePlayerManager.getInstance().getCurrentEntity().getStream_vbt());
            } else {
                resolutionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Integer division drops sub-second remainders, and hours are not wrapped at 24. Example:
     * 3725000 ms gives 3725 s, 1 hour, (3725 − 3600) / 60 = 2 minutes and 5 seconds, so
     * "01:02:05".
     */
    private String formatTime(int milliseconds) {
        int totalSeconds = milliseconds / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds - hours * 3600) / 60;
        int seconds = totalSeconds - hours * 3600 - minutes * 60;

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    private rx.Observable<Pair<Integer, Integer>> createProgressObservable() {
        // Ticks come from the computation scheduler and switch to the main thread before map and
        // doOnNext, because those touch the views. The compose casts the container's activity to
        // RxAppCompatActivity, so hosting the panel in any other activity type throws here.
        // doOnNext sits before filter, so the icons refresh even while the duration is 0.
        // onBackpressureDrop discards ticks the subscriber cannot take yet.
        return rx.Observable.interval(500L, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) CommonUtils.getActivity(getContainer().getContext())).<Long>bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                .map(new rx.functions.Func1<Long, Pair<Integer, Integer>>() {
                    @Override
                    public Pair<Integer, Integer> call(Long _long) {
                        return new Pair<>(LivePlayerManager.getInstance().getDuration(),
                                LivePlayerManager.getInstance().getCurrentPosition());
                    }
                })
                .doOnNext(new rx.functions.Action1<Pair<Integer, Integer>>() {

                    @Override
                    public void call(Pair<Integer, Integer> integerIntegerPair) {
                        updatePlayPause();
                        updateMuteButton();
                    }
                })
                .filter(new rx.functions.Func1<Pair<Integer, Integer>, Boolean>() {
                    @Override
                    public Boolean call(Pair<Integer, Integer> p) {
                        return p.first > 0;
                    }
                })
                .onBackpressureDrop();
    }

    /**
     * The button is visible on both branches; only the icon changes: pause while the manager is
     * playing, play otherwise.
     */
    final void updatePlayPause() {
        playPauseButton.setVisibility(View.VISIBLE);
        if (LivePlayerManager.getInstance().isPlaying()) {
            playPauseButton.setVisibility(View.VISIBLE);
            playPauseButton.setImageResource(R.mipmap.icon_zb_pause);
        } else {
            playPauseButton.setVisibility(View.VISIBLE);
            playPauseButton.setImageResource(R.mipmap.icon_zb_play);
        }
    }

    final void updateMuteButton() {
        // The voice icon shows while the manager is not muted, and the mute icon while it is.
        if (!LivePlayerManager.getInstance().isMuted()) {
            muteButton.setImageResource(R.mipmap.icon_zb_player_voice);
        } else {
            muteButton.setImageResource(R.mipmap.icon_zb_player_mute);
        }
    }

    /**
     * A negative duration leaves the labels and bar unchanged. The "remains" label receives the
     * full duration, not the duration minus the position.
     */
    final void updateProgress(int duration, int position) {
        if (duration >= 0) {
            elapsedView.setText(formatTime(position));
            remainsView.setText(formatTime(duration));
            progressBar.setMax(duration);
            if (!seeking) {
                progressBar.setProgress(position);
            }
        }
    }

    void onPlayPauseClick() {
        // The event is logged on every click, before the state is checked.
        QHStatAgent.onEvent(ActivityTracker.getContext(), "video_playbutton");
        // Playing: the overlay flag is cleared and playback paused. Otherwise: the flag is set and
        // showResumeDialog(true) is called instead of resuming directly.
        if (LivePlayerManager.getInstance().isPlaying()) {
            setVisible(false);
            LivePlayerManager.getInstance().pause();
        } else {
            setVisible(true);
            LivePlayerManager.getInstance().showResumeDialog(true);
        }
    }

    void onMuteClick() {
        QHStatAgent.onEvent(ActivityTracker.getContext(), "video_silent");
        // Flips the manager's mute state; the icon catches up on the next poll tick or refresh.
        LivePlayerManager.getInstance().setMuted(!LivePlayerManager.getInstance().isMuted());
    }

    void onFullScreenClick() {
        // A detached panel ignores the click entirely, including the stats event.
        if (getContainer() != null) {
            QHStatAgent.onEvent(ActivityTracker.getContext(), "video_fullscreen");
            if (VideoPlayerView.isFullScreen()) {
                VideoPlayerView.exitFullScreen();
            } else {
                VideoPlayerView.enterFullScreen();
            }
        }
    }

    void onResolutionClick() {

        // Without a stream list there is nothing to offer, so the click does nothing; otherwise it
        // opens or closes the menu.
        if (LivePlayerManager.getInstance().getStreams() != null && LivePlayerManager.getInstance().getStreams().getVideo_stream() != null) {

            if (resolutionPopup == null) {
                showResolutionMenu();
            } else {
                hideResolutionMenu();
            }
        }
    }

    private void showResolutionMenu() {
        // Without a view nothing is shown; the popup is later anchored to this view's parent.
        if (getView() != null) {
            if (getContainer() != null) {
                // The control panel is hidden before the menu appears so the two do not overlap.
                getContainer().hideControlPanel(true);
            }

            RelativeLayout popmenuView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.video_resolution_popmenu, null);
            LinearLayout resolutionListGroup = ((LinearLayout) popmenuView.findViewById(R.id.resolution_list));

            // Builds one row per stream, in list order. The comparisons below dereference the
            // current entity without a check, so it must be set here; a row without a URL is not
            // marked as playing.
            for (final LiveChannelStreams.VideoStreamEntity entity : LivePlayerManager.getInstance().getStreams().getVideo_stream()) {

                TextView textView = new TextView(getContext());

                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ScreenUtils.dipToPxInt(66.0F), ScreenUtils.dipToPxInt(28.0F));
                layoutParams.setMargins(
                        ScreenUtils.dipToPxInt(35.0F), 0, ScreenUtils.dipToPxInt(35.0F), 0
                );

                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(layoutParams);
                // The row whose URL matches the current entity gets the highlight colour and the
                // border background; every other row gets the plain colour.
                textView.setTextColor(entity.getStream_url() != null && entity.getStream_url().equals(LivePlayerManager.getInstance().getCurrentEntity().getStream_url()) ? 0xffff1e50 : 0xffffffff);
                textView.setTextSize(18);
                textView.setText(entity.getStream_vbt());


                if (entity.getStream_url() != null && entity.getStream_url().equals(LivePlayerManager.getInstance().getCurrentEntity().getStream_url())) {
                    textView.setBackgroundResource((R.drawable.resolution_list_item_border));
                }

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Switching happens only when both URLs exist and differ. playEntity gets
                        // the full stream list, the chosen entity and the current position, so
                        // playback continues from the same point. A tap on the current row only
                        // closes the menu.
                        if (entity.getStream_url() != null && LivePlayerManager.getInstance().getCurrentEntity() != null && LivePlayerManager.getInstance().getCurrentEntity().getStream_url() != null) {

                            if (!entity.getStream_url().equals(LivePlayerManager.getInstance().getCurrentEntity().getStream_url())) {
                                LivePlayerManager.getInstance().playEntity(LivePlayerManager.getInstance().getStreams(), entity, LivePlayerManager.getInstance().getCurrentPosition());
                            }
                        }

                        // The menu is dismissed after every row tap, whether or not the stream
                        // changed.
                        if (resolutionPopup != null) {
                            resolutionPopup.dismiss();
                        }
                    }
                });

                resolutionListGroup.addView(textView);
            }

            // A tap on the backdrop outside the rows also closes the menu.
            popmenuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resolutionPopup != null) {
                        resolutionPopup.dismiss();
                    }
                }
            });

            // The popup fills its parent, so the backdrop catches taps across the whole area.
            resolutionPopup = new PopupWindow(
                    popmenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            );

            // A focusable popup with a non-null background can react to outside touches and the
            // back key.
            resolutionPopup.setFocusable(true);
            resolutionPopup.setBackgroundDrawable(new BitmapDrawable());
            // Clearing the field lets the next resolution click open a fresh menu.
            resolutionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    resolutionPopup = null;
                }
            });

            resolutionPopup.setAnimationStyle(R.style.dialog_fade_animation);
            // Shown at offset (0, 0) in the window of the view's parent.
            resolutionPopup.showAtLocation((View) (getView().getParent()), 0, 0, 0);
        }

    }

    private void hideResolutionMenu() {
        // The dismiss listener then sets the field back to null.
        if (resolutionPopup != null) {
            resolutionPopup.dismiss();
        }
    }
}
