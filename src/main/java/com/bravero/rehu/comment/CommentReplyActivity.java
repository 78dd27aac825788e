/*
 * Shows one comment, taken from the launching intent, as a header above a list of its replies, and
 * lets the user like, copy, reply to, delete or report it. setContentView reads the extras first,
 * then binds the views and then fills the header, so gid, commentUrl and comment are set before
 * setupStream and bindComment read them. The reply list is an InfoStreamPresenter over a
 * CommentListDataSource keyed by gid and the header comment's id, with delegates built around this
 * activity for the reply actions. Replies are written in SendCommentActivity, started for a
 * result: a returned draft is kept for the next openReply, and a posted reply reloads the list
 * from the server.
 */
package com.bravero.rehu.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.DeviceUtils;
import com.bravero.base_utilities.NetworkUtils;
import com.bravero.base_utilities.NumberUtils;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.base_utilities.ToastUtils;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.hotvideo.R;
import com.bravero.info_stream_architecture.InfoStreamPresenter;
import com.bravero.info_stream_architecture.contract.InfoStreamRequest;
import com.bravero.info_stream_architecture.contract.InfoStreamView;
import com.bravero.info_stream_architecture.merge.PrependStrategy;
import com.bravero.rehu.RehuApi;
import com.bravero.rehu.holders.Holders;
import com.bravero.rehu.prefs.SupportManager;
import com.bravero.rehu.model.Comment;
import com.bravero.rehu.view.BottomMenuDialog;

import common.utils.base.BaseActivity;
import common.utils.common_collection_view.CommonCollectionView;
import common.utils.eventbus.QEventBus;
import common.utils.net.ServiceFactory;
import common.utils.stream.StreamPresenter;
import common.utils.utils.ClipboardUtils;
import common.utils.model.ModelBase;
import common.utils.utils.dialog.DialogUtils;
import common.utils.utils.statusbar.StatusBarUtils;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.download.CircleCropTransformation;

import org.json.JSONObject;

public class CommentReplyActivity extends BaseActivity {

    /**
     * Intent extra keys, used both to start this screen and the reply composer and to read the
     * composer's result in onActivityResult.
     */
    final static String EXTRA_GID = "extra_gid";
    final static String EXTRA_COMMENT = "extra_comment";
    final static String EXTRA_COMMENT_URL = "extra_comment_url";
    final static String EXTRA_COMMENT_CACHE = "extra_comment_cache";
    final static String EXTRA_COMMENT_TYPE = "extra_comment_type";

    private String gid;
    private String commentUrl;
    /**
     * Draft text handed back when the composer closes with result code 0; openReply passes it on
     * once and then clears it.
     */
    private String commentCache;
    /**
     * The header comment; bindViews, bindComment and setupStream all dereference it, so the intent
     * must carry one.
     */
    Comment comment;
    /**
     * Reply list presenter, created in setupStream and used later to remove a deleted reply or
     * reload after a new one.
     */
    InfoStreamPresenter streamAdapter;

    private GlideImageView avatarView;
    private TextView nameView;
    TextView supportCountView;
    private TextView contentView;
    private TextView timeView;


    /**
     * commentCache is not passed here, so the first reply screen opened from this activity gets a
     * null draft.
     */
    public static void start(Context context, String gid, String commentUrl, Comment comment) {
        Intent intent = new Intent(context, CommentReplyActivity.class);
        intent.putExtra(EXTRA_GID, gid)
                .putExtra(EXTRA_COMMENT_URL, commentUrl)
                .putExtra(EXTRA_COMMENT, comment);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_comment_detail);

        // Must run before bindViews, whose delete button and stream setup read comment and gid.
        loadArguments();

        bindViews();

        bindComment();
    }

    private void loadArguments() {
        // Without an intent the fields stay null, while the later steps still expect comment to be
        // set.
        if (getIntent() == null) {
            return;
        }
        gid = getIntent().getStringExtra(EXTRA_GID);
        commentUrl = getIntent().getStringExtra(EXTRA_COMMENT_URL);
        comment = getIntent().getParcelableExtra(EXTRA_COMMENT);
    }

    private void bindViews() {
        avatarView = (GlideImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        supportCountView = (TextView) findViewById(R.id.tv_support_count);
        contentView = (TextView) findViewById(R.id.tv_content);
        timeView = (TextView) findViewById(R.id.tv_time);
        TextView btnDelete = (TextView) findViewById(R.id.tv_delete_btn);
        // The header's delete uses vo_action_id_delete_comment, which onDeleteResult treats as
        // closing the screen rather than removing a list row.
        initDeleteButton(btnDelete, R.id.vo_action_id_delete_comment, comment);

        View container = findViewById(R.id.layout_container);
        // Top padding is the status bar height plus a 16:9 band of the screen width; for example a
        // 1080 px wide screen with a 72 px status bar gives 72 + 9720/16 = 72 + 607 = 679 px, as
        // integer division drops the half.
        container.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this) + ScreenUtils.getScreenWidth() * 9 / 16, 0, 0);
        container.setOnClickListener(CommentReplyViewClickListener.create(this));

        findViewById(R.id.iv_toolbar_close).setOnClickListener(ReplyBackClickListener.create(this));
        findViewById(R.id.layout_write_comment).setOnClickListener(CommentReplyMenuClickListener.create(this));

        CommonCollectionView recyclerView = (CommonCollectionView) findViewById(R.id.rv_replay_comment);
        recyclerView.init();
        recyclerView.setFooterFullText(getString(R.string.no_more_comment));
        recyclerView.setEmptyView(R.layout.layout_placeholder_no_comment);
        recyclerView.setErrorView(R.layout.layout_placeholder_network_error);
        // The presenter is built over the collection view only after init and its footer, empty
        // and error views are set.
        setupStream(new StreamPresenter(recyclerView));
        recyclerView.setEmptyViewClickListener(CommentReplyEmptyClickListener.create(this));

        findViewById(R.id.layout_comment_reply).setOnLongClickListener(CommentReplyLongClickListener.create(this));
    }

    /**
     * The long-press sheet on the header comment: copy, reply, and delete for its author or report
     * for anyone else.
     */
    final boolean onLongClick(View v) {
        BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder(this);
        builder.addItem(R.string.option_copy, R.color.cr12,
                CommentReplyCancelCallback.create(this));
        builder.addItem(R.string.option_reply, R.color.cr12, CommentReplyRefreshCallback.create(this));
        // only the author of the comment may delete it, everybody else may report it
        if (!UserSession.isLoggedOut()
                && TextUtils.equals(UserSession.getCurrentUser().getUid(), comment.getUid())) {
            builder.addItem(R.string.option_delete, R.color.cr2,
                    CommentReplyDismissCallback.create(this));
        } else {
            builder.addItem(R.string.option_report, R.color.cr12, CommentReplyRetryCallback.create(this));
        }
        builder.create().show();
        return true;
    }

    final void onViewClicked(View v) {
        finish();
    }

    final void onMenuClick(View v) {
        openReply(comment);
    }

    final void onEmptyClick(View v) {
        openReply(comment);
    }

    private void bindComment() {
        // Only the message is read before the JSON parse, so a parse failure still shows the text
        // but leaves name and imgUrl null.
        String content = comment.getMessage();
        String imgUrl = null;
        String name = null;
        try {
            // A missing name key reads as empty. Without "img_url" the name is still set but
            // imgUrl stays null.
            JSONObject userObj = new JSONObject(comment.getUser_info());
            String userName = userObj.optString("user_name");
            String nickName = userObj.optString("nick_name");
            // The nickname wins when present; with nick_name empty and user_name "a", the shown
            // name is "a".
            name = TextUtils.isEmpty(nickName) ? userName : nickName;
            imgUrl = userObj.getString("img_url");
        } catch (Exception x) {
            x.printStackTrace();
        }

        avatarView.load(imgUrl, CommentReplyImageLoader.create(this));
        nameView.setText(name);
        supportCountView.setText(NumberUtils.formatCountText(comment.getLikes()));
        // Red means SupportManager already records a like for this comment id on this device.
        int drawableId = hasSupport(comment.getCommentId()) ? R.drawable.ic_support_count_red
                : R.drawable.ic_support_count_grey;
        supportCountView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);

        supportCountView.setOnClickListener(
                v -> doSupport(comment.getCommentId(), supportCountView, comment.getLikes()));

        contentView.setText(content);
        timeView.setText(comment.getPdate_str());
    }

    /**
     * Loads the header comment's avatar, circle-cropped, with the default avatar until it arrives.
     */
    final void loadAvatar(com.bumptech.glide.DrawableRequestBuilder request, android.widget.ImageView imageView) {
        request
                .placeholder(R.drawable.ic_default_avatar)
                .error(R.drawable.ic_default_avatar)
                .transform(new CircleCropTransformation(this))
                .dontAnimate()
                .into(imageView);
    }

    private void setupStream(InfoStreamView strategy) {
        // The list holds replies to this comment, keyed by the article gid and the header comment
        // id.
        CommentListDataSource dataSource = CommentListDataSource.create(gid, comment.getCommentId());
        streamAdapter = new InfoStreamPresenter(strategy, dataSource, null, new PrependStrategy());
        streamAdapter.registerViewObjectCreator(Comment.class, CommentReplyViewObjectFactory.getInstance());
        // comment_plus_num is the action a reply item raises after a local like; the
        // delete-subject id is raised by a reply's own delete button.
        streamAdapter.registerActionDelegate(R.id.comment_plus_num, Comment.class, CommentReplyItemBinder.create(this));
        streamAdapter.registerActionDelegate(R.id.vo_action_id_delete_subject_comment, Comment.class, ReplyItemBinder.create(this));
        streamAdapter.init();
    }

    private boolean hasSupport(String commentId) {
        return SupportManager.getInstance().isSupported(commentId);
    }

    /**
     * Checks network, then an existing like, and only then updates the count, icon and
     * SupportManager before sending the request, so the red state shows at once and a second tap
     * is refused even if the request later fails.
     */
    private void doSupport(final String commentId, TextView supportCount, String likes) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.network_error);
            return;
        }

        if (hasSupport(commentId)) {
            ToastUtils.showToast(R.string.has_support);
            return;
        }

        // An empty count becomes 1, and "41" becomes 42.
        int supportNum = TextUtils.isEmpty(likes) ? 1 : NumberUtils.parseInt(likes) + 1;
        supportCount.setText(NumberUtils.formatCount(supportNum));
        supportCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_support_count_red, 0, 0, 0);
        SupportManager.getInstance().markSupported(commentId, true);
        submitSupport(commentId);
    }

    private void submitSupport(String commentId) {
        // The request runs on the IO scheduler with results delivered on the main thread, and it
        // carries this device's id next to gid and the comment id.
        ServiceFactory.createServiceForProtocol(11, RehuApi.class)
                .likeComment(gid, commentId, DeviceUtils.getDeviceId2())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .doOnError(CommentReplyErrorHandler.getInstance())
                .subscribe(CommentReplySuccessAction.getInstance(), CommentReplyLoadErrorAction.getInstance());
    }

    /**
     * Sends a like for a reply's id with no network or duplicate check of its own; the count and
     * SupportManager mark are expected to be done already.
     */
    final void onSupportClicked(Context context, int actionId, Comment data, ViewObject<?> vo) {
        submitSupport(data.getCommentId());
    }

    private void initDeleteButton(TextView btnDelete, int actionId, Comment comment) {
        // 登陆态 & 展示删除按钮
        if (UserSession.isLoggedOut()) {
            btnDelete.setVisibility(View.GONE);
        } else {
            // The button is shown only for the user's own comment; the listener is set either way.
            btnDelete.setVisibility(TextUtils.equals(UserSession.getCurrentUser().getUid(), comment.getUid())
                    ? View.VISIBLE : View.GONE);
            btnDelete.setOnClickListener(ReplyDeleteClickListener.create(this, actionId, comment));
        }
    }

    /**
     * Cancel has no listener, so only the confirm button leads on to the delete request, carrying
     * the comment, action id and list item.
     */
    public void confirmDelete(Context context, int actionId, Comment comment, ViewObject<?> vo) {
        DialogUtils.showTwoButtonDialog(this, null,
                getString(R.string.dialog_content_delete_comment),
                getString(R.string.dialog_button_confirm),
                CommentReplyClickListener.create(this, comment, actionId, vo),
                getString(R.string.dialog_button_cancel), null);
    }

    /**
     * Sends the delete once the dialog is confirmed.
     */
    final void sendDelete(Comment comment, int actionId, ViewObject<?> vo, View v) {
        // Unlike submitSupport, this subscription is not composed with bindToLifecycle.
        ServiceFactory.createServiceForProtocol(11, RehuApi.class)
                .deleteComment("id", comment.getCommentId(), "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CommentReplyPageAction.create(this, actionId, vo), NetworkErrorAction.getInstance());
    }

    /**
     * Handles the delete response: the header comment closes the screen, a reply is removed.
     */
    final void onDeleteResult(int actionId, ViewObject<?> vo, ModelBase result) {
        // errno 0 is success: an EmptyHolder event is posted on the shared bus before the screen
        // closes or the row is removed.
        if (result.getErrno() == 0) {
            QEventBus.getEventBus().post(new Holders.EmptyHolder());
            if (actionId == R.id.vo_action_id_delete_comment) {
                finish();
            } else {
                // Removes the list item matched by a filter built from vo, which leaves the other
                // replies in place.
                streamAdapter.remove(CommentReplyViewObjectFilter.create(vo));
            }
        } else {
            ToastUtils.showMessage(result.getErrmsg());
        }
    }

    final void reportComment(Comment comment) {
        // The report carries the comment id, its pdate as a string, the message text, gid and the
        // author's uid; results pass the CommentReplyDataMapper filter before reaching the success
        // action.
        ServiceFactory.createServiceForProtocol(11, RehuApi.class)
                .reportComment(comment.getCommentId(), String.valueOf(comment.getPdate()), comment.getMessage(), gid,
                        comment.getUid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(CommentReplyDataMapper.getInstance())
                .subscribe(ReplyResultAction.getInstance(), NetworkErrorAction.getInstance());
    }

    /**
     * errno 0 shows the success message, anything else the failure message.
     */
    static void onReportResult(ModelBase result) {
        ToastUtils.showToast(result.getErrno() == 0
                ? R.string.report_success : R.string.report_failure);
    }

    /**
     * Opens the composer with comment type 1, this screen's gid and url, and the kept draft, using
     * request code 10.
     */
    public void openReply(Comment replyTarget) {
        Intent intent = new Intent(this, SendCommentActivity.class);
        intent.putExtra(EXTRA_GID, gid)
                .putExtra(EXTRA_COMMENT, replyTarget)
                .putExtra(EXTRA_COMMENT_URL, commentUrl)
                .putExtra(EXTRA_COMMENT_CACHE, commentCache)
                .putExtra(EXTRA_COMMENT_TYPE, 1);
        startActivityForResult(intent, 10);
        // Cleared right after launch, so a draft is reused only if the composer hands it back
        // again.
        commentCache = "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked; every result with data is handled here.
        if (data == null) {
            return;
        }
        // Result code 0 equals Activity.RESULT_CANCELED, the case in which the draft text is kept.
        if (resultCode == 0) {
            commentCache = data.getStringExtra(CommentReplyActivity.EXTRA_COMMENT_CACHE);
        } else if (resultCode == Activity.RESULT_OK) {
            Comment comment = data.getParcelableExtra(CommentReplyActivity.EXTRA_COMMENT);
            // The returned comment only gates a full remote reload; it is not inserted into the
            // list itself.
            if (comment != null) {
                streamAdapter.load(InfoStreamRequest.TYPE_REMOTE);
            }
        }
    }
}
