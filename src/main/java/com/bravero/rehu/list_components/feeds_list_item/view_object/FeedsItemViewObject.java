/*
 * Binds one feed video card in a RecyclerView list: it fills in the cover, rank badge, trend icon,
 * counts and source label, and wires taps to inline playback, the detail page, the source's feed,
 * sharing and liking. Only one card plays at a time, tracked by the static pair sHolder and sVO,
 * which every instance and the static play, stop, completion and error handlers read and clear. A
 * tap on the cover runs the shared stop action and then the shared play action; completion shows
 * an end overlay, and stop or error restores the cover. A single event-bus subscriber, registered
 * when the class loads, stops playback on marker events and forwards play-report events to the
 * playing card. That card records watch history at most once per 500 ms.
 */
package com.bravero.rehu.list_components.feeds_list_item.view_object;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravero.account.user.ShareInfo;
import com.bravero.base_utilities.BTimeUtils;
import com.bravero.base_utilities.NetworkUtils;
import com.bravero.base_utilities.NumberFormatUtils;
import com.bravero.base_utilities.ToastUtils;
import com.bravero.common.videosdk.player.PlaybackProgressCache;
import com.bravero.common.videosdk.videoplayer.LivePlayerManager;
import com.bravero.common.videosdk.videoplayer.PlayerControlPanel;
import com.bravero.common.videosdk.videoplayer.VideoPlayerView;
import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.hotvideo.R;
import com.bravero.rehu.RehuApi;
import com.bravero.rehu.activity.FeedsListActivity;
import com.bravero.rehu.activity.VideoDetailActivity;
import com.bravero.rehu.analytics.ActionReporter;
import com.bravero.rehu.data.ShareDialog;
import com.bravero.rehu.prefs.SupportManager;
import com.bravero.rehu.model.Channel;
import com.bravero.rehu.model.VideoExtra;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.plain.PlainEvents;
import common.utils.list_components.ThemedViewObjectBase;
import common.utils.model.ModelBase;
import common.utils.model.RefactorNewsItemModel;
import common.utils.net.ServiceFactory;
import common.utils.utils.CommonUtils;
import common.utils.widget.GlideControl.GlideImageView;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.schedulers.Schedulers;

import java.util.List;

public class FeedsItemViewObject extends ThemedViewObjectBase<FeedsItemViewObject.ViewHolderImpl> {
    /**
     * Tag passed to playChannel when a card starts playing, and matched against the first value of
     * incoming StringPair events, so only plays started from this list are recorded.
     */
    private static final String WATCH_HISTORY_SOURCE = "feeds_list";

    static class ViewHolderImpl extends RecyclerView.ViewHolder {

        /**
         * Each holder owns its own control panel, which the constructor attaches to the player
         * view; onBindViewHolder sets the video title on it.
         */
        private PlayerControlPanel decorator = new PlayerControlPanel();

        private View transitionView;
        private GlideImageView mPhotoView;
        private TextView mRankView;
        private VideoPlayerView mPlayerView;
        private CardView mContainerPlayer;
        private View divider;
        private RelativeLayout mContainerRank;
        private TextView tvSource;
        private TextView tvVideoTitle;
        private TextView tvWatches;
        private TextView tvCommentCount;
        private TextView tvSupportCount;
        private TextView tvIndex;
        private ImageView ivIndex;
        private LinearLayout shareContainer;
        private ImageView ivShareTimeline;
        private ImageView ivShareWx;
        private ImageView ivShareWb;
        private ImageView ivShare;
        private ImageView ivMore;
        private View layoutPlayEndArea;
        private GlideImageView ivCoverEnd;
        private TextView tvWXCircle;
        private TextView tvWXFriend;
        private TextView tvWB;
        private TextView tvQQ;
        private TextView tvReplay;

        public ViewHolderImpl(View itemView) {
            super(itemView);
            transitionView = itemView.findViewById(R.id.transition_view);
            mPhotoView = itemView.findViewById(R.id.iv_photo);
            mRankView = itemView.findViewById(R.id.tv_rank);
            mPlayerView = itemView.findViewById(R.id.player_view);
            mPlayerView.setDecorator(decorator);
            mContainerPlayer = itemView.findViewById(R.id.container_play);
            divider = itemView.findViewById(R.id.divider);
            mContainerRank = itemView.findViewById(R.id.container_rank);
            tvSource = itemView.findViewById(R.id.tv_source);
            tvVideoTitle = itemView.findViewById(R.id.tv_title);
            tvWatches = itemView.findViewById(R.id.tv_watches);
            tvCommentCount = itemView.findViewById(R.id.tv_comment_count);
            tvSupportCount = itemView.findViewById(R.id.tv_support_count);
            tvIndex = itemView.findViewById(R.id.tv_index);
            ivIndex = itemView.findViewById(R.id.iv_index);
            shareContainer = itemView.findViewById(R.id.container_share);
            ivShareTimeline = itemView.findViewById(R.id.iv_share_timeline);
            ivShareWx = itemView.findViewById(R.id.iv_share_wx);
            ivShareWb = itemView.findViewById(R.id.iv_share_wb);
            ivShare = itemView.findViewById(R.id.iv_share);
            ivMore = itemView.findViewById(R.id.iv_more);
            layoutPlayEndArea = itemView.findViewById(R.id.layout_play_end_area);
            ivCoverEnd = itemView.findViewById(R.id.iv_cover_end);
            tvWXCircle = itemView.findViewById(R.id.tv_wx_circle);
            tvWXFriend = itemView.findViewById(R.id.tv_wx_friend);
            tvWB = itemView.findViewById(R.id.tv_wb);
            tvQQ = itemView.findViewById(R.id.tv_qq);
            tvReplay = itemView.findViewById(R.id.tv_replay);
        }
    }

    /**
     * Public, because the event bus calls its handler by reflection.
     */
    public static class StopPlaybackSubscriber {
        /**
         * Marker events stop playback only while some card is registered as playing; with nothing
         * playing they are ignored.
         */
        public void onEventMainThread(PlainEvents.PlainEventMarker e) {
            if (e != null && null != sVO) {
                onStopAction.call();
            }
        }

        /**
         * Only one subscriber exists for the whole class, so the event reaches the playing card
         * alone, not every bound card.
         */
        public void onEventMainThread(PlainEvents.StringPair partner) {
            if (sVO instanceof FeedsItemViewObject) {
                ((FeedsItemViewObject) sVO).onEventMainThread(partner);
            }
        }
    }

    /**
     * Holder of the card that is currently playing or showing its end overlay; set by
     * onPlayRequested, cleared by resetUI, and null when no card is active.
     */
    private static ViewHolderImpl sHolder = null;
    /**
     * View object paired with sHolder; it is compared with equals() against scrolled-out or tapped
     * cards to decide whether to stop.
     */
    private static ViewObject sVO = null;
    /**
     * The next four static callbacks are assigned once by initAction in the static initializer and
     * shared by every instance.
     */
    private static Action0 onCompletionAction = null;
    private static Action0 onStopAction = null;
    private static Action2<ViewObject, ViewHolderImpl> onPlayAction = null;
    private static Action1<Integer> onErrorAction = null;
    /**
     * Time of the last recorded watch; shared by all cards, so the 500 ms gap applies across the
     * whole list, and it starts at 0 so the first event always passes.
     */
    private static long sLastTimeStamp = 0;
    static {
        // The actions must be assigned before the subscriber is registered, because its marker
        // handler calls onStopAction without a null check.
        initAction();
        QEventBus.getEventBus()
                .register(new StopPlaybackSubscriber());
    }

    private boolean autoPlay = false;
    /**
     * onBindViewHolder dereferences model, its data and its ext without checks, so it must be set
     * with both parts non-null before binding.
     */
    public RefactorNewsItemModel model;

    public FeedsItemViewObject(Context context, Object data, AdapterConfig adapterConfig,
                               ViewObjectCreator objectCreator) {
        super(context, data, adapterConfig, objectCreator);
        // StringPair events reach the playing item through StopPlaybackSubscriber.
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_feeds_item;
    }

    @Override
    public void onBindViewHolder(ViewHolderImpl holder) {
        super.onBindViewHolder(holder);
        String cover = "";
        // Null or empty cover lists give an empty URL, which is loaded both here and into the end
        // overlay.
        if (model.getData().getCovers() != null && model.getData().getCovers().size() > 0) {
             cover = model.getData().getCovers().get(0);
        }
        holder.mPhotoView.loadUrl(cover);
        // Example: on the rank channel, adapter position 0 shows "TOP1" on the yellow gradient;
        // position 4 shows "TOP5" on the blue one. Other channels hide the badge and show the
        // watch count instead.
        if ("rank".equals(model.getChannelTag())) {
            holder.tvWatches.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.mRankView.setText(String.valueOf("TOP" + (holder.getAdapterPosition() + 1)));
            holder.mContainerRank.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundResource(holder.getAdapterPosition() == 0 ? R.drawable.yellow_gradient_shape : R.drawable.blue_gradient_shape);
        } else {
            holder.tvWatches.setVisibility(View.VISIBLE);
            holder.tvWatches.setText(model.getExt().getWatches());
            holder.divider.setVisibility(View.GONE);
            holder.mContainerRank.setVisibility(View.GONE);
            // Resource 0 clears any gradient left from a recycled rank card.
            holder.itemView.setBackgroundResource(0);
        }
        // Compare codes 1, 2 and 3 pick the up, level and down icons; any other value clears the
        // icon so a recycled holder does not keep a stale one.
        if (1 == model.getExt().getCompare()) {
            holder.ivIndex.setImageResource(R.drawable.ic_up);
        } else if (2 == model.getExt().getCompare()) {
            holder.ivIndex.setImageResource(R.drawable.ic_ping);
        } else if (3 == model.getExt().getCompare()) {
            holder.ivIndex.setImageResource(R.drawable.ic_down);
        } else {
            holder.ivIndex.setImageResource(0);
        }
        holder.tvIndex.setText(model.getExt().getPosition());
        holder.decorator.setTitle(model.getData().getTitle());
        holder.tvVideoTitle.setText(model.getData().getTitle());
        holder.tvCommentCount.setText(NumberFormatUtils.formatCount(model.getExt().getComments()));
        // Tapping the comment count opens the detail page with the anchor flag set; tapping the
        // card body passes false.
        holder.tvCommentCount.setOnClickListener(v -> startVideoDetailActivity(holder.transitionView, true));
        holder.tvSupportCount.setText(NumberFormatUtils.formatCount(model.getExt().getDing()));
        // The icon is red when either the local mark or the server flag says this item was already
        // liked.
        int supportIcon = hasSupport(model) ? R.drawable.ic_support_count_red : R.drawable.ic_support_count_black;
        holder.tvSupportCount.setCompoundDrawablesWithIntrinsicBounds(supportIcon, 0, 0, 0);
        // The count captured here is the model's ding value; doSupport shows that value plus one
        // without changing the model.
        holder.tvSupportCount.setOnClickListener(v -> doSupport(model, holder.tvSupportCount, model.getExt().getDing()));
        holder.ivShareTimeline.setOnClickListener(ShareTimelineClickListener.create(this));
        holder.ivShareWx.setOnClickListener(ShareWxFriendClickListener.create(this));
        holder.ivShareWb.setOnClickListener(ShareWeiboClickListener.create(this));
        holder.ivShare.setOnClickListener(ShareClickListener.create(this));
        holder.ivMore.setOnClickListener(ShareMoreClickListener.create(this));
        // Holders are recycled, so every bind puts the card back in its idle state (share button,
        // cover shown, player hidden) even if this holder last showed a playing video.
        holder.shareContainer.setVisibility(View.GONE);
        holder.ivShare.setVisibility(View.VISIBLE);
        holder.mContainerPlayer.setVisibility(View.VISIBLE);
        holder.mPlayerView.setVisibility(View.INVISIBLE);
        holder.mContainerPlayer.setOnClickListener(PlayClickListener.create(this, holder));
        // With no source, only the duration is shown; otherwise the source part is tinted.
        // Example: source "News" and duration "03:12" give "News | 03:12" with characters 0 to 4
        // colored.
        if (TextUtils.isEmpty(model.getData().getSource())) {
            holder.tvSource.setText(model.getData().getDuration());
        } else {
            String text = model.getData().getSource() + " | "
                    + model.getData().getDuration();
            SpannableString ss =
                    new SpannableString(text);
            ForegroundColorSpan fsc = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.cr13));
            ss.setSpan(fsc, 0, model.getData().getSource().length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tvSource.setText(ss);
        }

        holder.tvSource.setOnClickListener(SourceClickListener.create(this));
        holder.ivCoverEnd.loadUrl(cover);
        // A null listener still marks the view clickable, so taps on the end overlay are consumed
        // instead of reaching the card's click handler that opens the detail page.
        holder.layoutPlayEndArea.setOnClickListener(null);
        holder.tvWXCircle.setOnClickListener(ShareTimelineClickListener.create(this));
        holder.tvWXFriend.setOnClickListener(ShareWxFriendClickListener.create(this));
        holder.tvWB.setOnClickListener(ShareWeiboClickListener.create(this));
        // The QQ button calls doShare directly with the platform code, while the other share
        // buttons use listener objects.
        holder.tvQQ.setOnClickListener(v -> doShare(model, 275));
        // Replay goes through the same listener as the cover, so it stops and restarts playback
        // the same way.
        holder.tvReplay.setOnClickListener(PlayClickListener.create(this, holder));
        holder.itemView.setOnClickListener(v -> startVideoDetailActivity(holder.transitionView, false));
        if (autoPlay && BTimeUtils.ScreenInfo.isAutoPlayAllowed()) {
            // The flag is cleared before the click so later rebinds of the same card do not start
            // playback again.
            autoPlay = false;
            holder.mContainerPlayer.performClick();
        }
        // 滑出屏幕时停止本条目的播放（全屏时除外）
        registerLifeCycleNotify(FeedsItemBindAction.create(this));
    }

    /**
     * Lifecycle events of the bound item vo.
     */
    static void onLifeCycle(FeedsItemViewObject vo, ViewObject source, ViewObject.LifeCycleEvent event) {
            // Stops only when the card scrolling out is the one registered as playing and the
            // player is not full screen; other cards scrolling out leave playback alone.
            if (event == ViewObject.LifeCycleEvent.onScrollOut
                    && null != sVO
                    && sVO.equals(vo)
                    && !VideoPlayerView.isFullScreen()) {
                onStopAction.call();
            }
    }

    /**
     * A tap on the item's cover or on its replay button.
     */
    static void onPlayClick(FeedsItemViewObject vo, ViewHolderImpl holder) {
        // The stop action runs before the play action; onPlayRequested only swaps views and starts
        // the player when this holder's player is not already active.
        onStopAction.call();
        onPlayAction.call(vo, holder);
    }

    void onSourceClick(RefactorNewsItemModel model) {
        // Items without a source id have no feed to open, so the tap is ignored and playback keeps
        // running.
        if (model == null || TextUtils.isEmpty(model.getData().getSource_id())) {
            return;
        }
        onStopAction.call();
        // The channel carries only the source's name and image; the source id is passed to the
        // intent separately.
        Channel channel = new Channel();
        channel.setLayout_name(model.getData().getSource());
        channel.setImage(model.getData().getSource_img());
        getContext().startActivity(
                FeedsListActivity
                        .createIntent(
                                getContext(),
                                channel,
                                true,
                                true,
                                model.getData().getSource_id(),
                                "", false));
    }

    private void startVideoDetailActivity(final View view, boolean needAnchor) {
        // Playback is stopped here only when a different card is playing; resetUI below still
        // clears the shared state and resets the active player either way.
        if (null != sVO) {
            if (!sVO.equals(this)) {
                onStopAction.call();
            }
        }
        VideoDetailActivity.startWithTransition(
                CommonUtils.getActivity(getContext()),
                transformModel(model, needAnchor),
                view);
        // Runs after the transition starts, so the card returns to its cover state and no card
        // stays registered as playing.
        resetUI();
    }

    /**
     * Restores the playing card to its idle look, resets the player if active and clears sHolder
     * and sVO; with no holder it does nothing.
     */
    private static void resetUI() {
        if (sHolder != null) {
            sHolder.ivShare.setVisibility(View.VISIBLE);
            sHolder.shareContainer.setVisibility(View.GONE);
            sHolder.layoutPlayEndArea.setVisibility(View.INVISIBLE);
            sHolder.mContainerPlayer.setVisibility(View.VISIBLE);
            sHolder.mPlayerView.setVisibility(View.INVISIBLE);
            if (sHolder.mPlayerView.isActive()) {
                sHolder.mPlayerView.reset();
            }
            sHolder = null;
            sVO = null;
        }
    }

    /**
     * Packs what the detail page needs: gid, first cover or an empty string, the item URL as
     * comment URL and the anchor flag.
     */
    private VideoExtra transformModel(RefactorNewsItemModel model, boolean needAnchor) {
        VideoExtra extra = new VideoExtra();
        extra.setGid(model.getGid());
        List<String> covers = model.getData().getCovers();
        extra.setImageUrl(CommonUtils.isListEmpty(covers) ? "" : covers.get(0));
        extra.setCommentUrl(model.getData().getUrl());
        extra.setNeedAnchor(needAnchor);
        return extra;
    }

    private boolean hasSupport(RefactorNewsItemModel model) {
        // True if the like was marked locally (possibly in this session, before the server
        // answers) or the server reports isDing as 1.
        return SupportManager.getInstance().isSupported(model.getGid()) || (1 == model.getExt().getIsDing());
    }

    private void doSupport(RefactorNewsItemModel model, TextView tvCount, int count) {
        // Order of checks: no network shows an error, an existing like shows a notice, and only
        // then is the count updated.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.network_error);
            return;
        }
        if (hasSupport(model)) {
            ToastUtils.show(R.string.has_support);
            return;
        }
        // The count and icon change and the local mark is set before the request is sent. Example:
        // ding 99 shows formatCount(100) right away.
        tvCount.setText(NumberFormatUtils.formatCount(count + 1));
        tvCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_support_count_red, 0, 0, 0);
        String gid = model.getGid();
        SupportManager.getInstance().markSupported(gid, true);
        // The cast needs the card's context to be an RxAppCompatActivity; the request runs on the
        // io scheduler, stops with the activity's lifecycle and delivers on the main thread.
        ServiceFactory.createService(RehuApi.class)
                .punchSupport(gid)
                .subscribeOn(Schedulers.io())
                .compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) getContext()).bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SupportModelCallback.getInstance(), ErrorPrintCallback.getInstance());
    }

    /**
     * Shares without the extra "more" option.
     */
    void doShare(RefactorNewsItemModel model, int paramType) {
        doShare(model, paramType, false);
    }

    /**
     * @param paramType 分享平台类型
     */
    void doShare(RefactorNewsItemModel model, int paramType, boolean needShowMore) {
        RefactorNewsItemModel.NewsItemInfoModel newsItemInfoModel = model.getData();
        // Title, summary, first cover (or an empty string) and the share data of the item feed the
        // dialog; the scene comes from the item's isCollect value.
        ShareInfo shareInfo = new ShareInfo(newsItemInfoModel.getShare(),
                model.getGid(),
                newsItemInfoModel.getTitle(),
                newsItemInfoModel.getSummary(),
                CommonUtils.isListEmpty(newsItemInfoModel.getCovers()) ? "" : newsItemInfoModel.getCovers().get(0),
                null,
                0);
        new ShareDialog.ShareDialogBuilder(CommonUtils.getActivity(getContext()), shareInfo)
                .setShareScene(model.getExt().getIsCollect())
                .setShowMore(needShowMore)
                .build()
                .performShare(paramType);
    }

    /**
     * Called once from the static initializer; the play, stop, completion and error paths all go
     * through these fields.
     */
    private static void initAction() {
        onCompletionAction = InitActionCallback.getInstance();
        onPlayAction = InitActionPairCallback.getInstance();
        onStopAction = InitActionNoArgCallback.getInstance();
        onErrorAction = InitActionIntegerCallback.getInstance();
    }

    /**
     * Unlike resetUI, this keeps sHolder and sVO set, so the finished card still counts as current
     * and shows its end overlay with share and replay buttons.
     */
    static void onPlaybackCompleted() {
        if (sHolder != null && null != sVO) {
            sHolder.ivShare.setVisibility(View.VISIBLE);
            sHolder.shareContainer.setVisibility(View.GONE);
            sHolder.layoutPlayEndArea.setVisibility(View.VISIBLE);
            sHolder.mContainerPlayer.setVisibility(View.INVISIBLE);
            sHolder.mPlayerView.setVisibility(View.INVISIBLE);
            if (sHolder.mPlayerView.isActive()) {
                sHolder.mPlayerView.reset();
            }
        }
    }

    /**
     * Null arguments are ignored. Otherwise this card becomes the current one even if its player
     * is already active, in which case nothing else changes.
     */
    static void onPlayRequested(ViewObject viewObject, ViewHolderImpl holder) {
        if (null != holder && viewObject != null) {
            sHolder = holder;
            sVO = viewObject;
            PlaybackProgressCache.setEnabled(true);
            // Starting playback swaps the share button for the share row and the cover for the
            // player view.
            if (!sHolder.mPlayerView.isActive()) {
                sHolder.shareContainer.setVisibility(View.VISIBLE);
                sHolder.ivShare.setVisibility(View.GONE);
                sHolder.mContainerPlayer.setVisibility(View.INVISIBLE);
                sHolder.mPlayerView.setVisibility(View.VISIBLE);
                // The completion and error callbacks are attached each time a new playback starts
                // here.
                LivePlayerManager.getInstance()
                        .getPlaybackSubject()
                        .subscribe(onCompletionAction);
                LivePlayerManager.getInstance()
                        .addListener(onErrorAction);
                // The cast needs the view object's data to be a RefactorNewsItemModel and its
                // context to be an Activity.
                String gid = ((RefactorNewsItemModel) sVO.getData()).getGid();
                // Any stream still running in the shared manager is stopped before the new gid is
                // requested.
                if (LivePlayerManager.getInstance().isPlaying()) {
                    LivePlayerManager.getInstance().stop();
                }
                LivePlayerManager.getInstance()
                        .playChannel((Activity) sVO.getContext(), gid, "3", WATCH_HISTORY_SOURCE);
                sHolder.mPlayerView.play();
                // The cover bitmap serves as the player's placeholder until video frames arrive.
                sHolder.mPlayerView.setPlaceHolderDrawable(sHolder.mPhotoView.getDrawable());
            }
        }
    }

    /**
     * Stops the shared manager first and then restores and clears the current card.
     */
    static void onStopRequested() {
        LivePlayerManager.getInstance()
                .stop();
        resetUI();
    }

    static void onPlayError(Integer errorCode) {
        // In full screen, errors show no toast and the UI is left as it is; otherwise the message
        // for the code is shown and the card returns to its cover.
        if (!VideoPlayerView.isFullScreen()) {
            ToastUtils.show(LivePlayerManager.getErrorMessage(errorCode));
            resetUI();
        }
    }

    public void onEventMainThread(PlainEvents.StringPair partner) {
        // Records only when both pair values match this card and its list, and at least 500 ms
        // passed since the last record. Example: matches at 1000 ms and 1300 ms record once;
        // another at 1600 ms records again.
        if (partner != null
                && model != null
                && model.getGid().equals(partner.second)
                && WATCH_HISTORY_SOURCE.equals(partner.first)
                && System.currentTimeMillis() - sLastTimeStamp >= 500) {
            addWatchHistory(model.getGid());
            ActionReporter.report(model.getS_log(), "video_play", "");
            // The timestamp is set after a record, so rejected events do not push the window
            // forward.
            sLastTimeStamp = System.currentTimeMillis();
        }
    }

    /**
     * The punch's answer is not used: the count and the local mark were set before the request.
     */
    static void onSupportModel(ModelBase result) {
    }

    /**
     * The record's answer is not used.
     */
    static void onAddWatchHistory(ModelBase result) {
    }

    private void addWatchHistory(String gid) {
        // Same lifecycle binding and threading as the like request, so the context must again be
        // an RxAppCompatActivity.
        ServiceFactory.createServiceForProtocol(11, RehuApi.class)
                .incrementRecord(gid)
                .subscribeOn(Schedulers.io())
                .compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) getContext()).bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AddWatchHistoryCallback.getInstance(), WatchHistoryErrorCallback.getInstance());
    }
}
