/*
 * Screen for writing a new comment or a reply and posting it. On creation it registers for events
 * and account changes, reads the mode and optional parent comment from the intent and restores any
 * draft; the send button runs trySend, which checks network, input and login before posting. A
 * successful post returns the created comment with RESULT_OK, and backing out with text returns it
 * as a draft with RESULT_CANCELED. A login that succeeds while the screen is open retries the
 * send.
 */
package com.bravero.rehu.comment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bravero.account.AccountManager;
import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.NetworkUtils;
import com.bravero.base_utilities.ToastUtils;
import com.bravero.common.videosdk.videoplayer.LivePlayerManager;
import com.bravero.hotvideo.R;
import com.bravero.rehu.RehuApi;
import com.bravero.rehu.activity.PhoneLoginActivity;
import com.bravero.rehu.model.Comment;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.base.BaseActivity;
import common.utils.eventbus.QEventBus;
import common.utils.model.news.ResultCmt;
import common.utils.net.ServiceFactory;

import java.net.URLEncoder;

import org.json.JSONObject;

public class SendCommentActivity extends BaseActivity implements AccountManager.AccountListener { // 写评论的弹出界面

    private EditText commentEditText; // 评论输入框
    private ProgressDialog progressDialog;
    private String cachedText;
    private Comment replyComment;
    /**
     * Only 1 means a reply and needs extra_comment; any other value posts a new comment.
     */
    private int commentType;//发布评论的类型 0:发布评论，1:回复评论

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_send_comment);
        QEventBus.getEventBus().register(this);
        AccountManager.addListener(this);
        // Views are bound before initInput fills the field, and extras are read before it because
        // the mode decides whether a reply hint is set.
        bindViews();
        readExtras();
        initInput();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (LivePlayerManager.getInstance().isPaused()) {
            LivePlayerManager.getInstance().resume();
        }
    }

    private void readExtras() {
        commentType = getIntent().getIntExtra("extra_comment_type", 0);
        if (commentType == 1) {
            replyComment = getIntent().getParcelableExtra("extra_comment");
            // finish does not leave this method, so initInput still runs afterwards.
            if (replyComment == null) finish();
        }
    }

    private void bindViews() {
        RelativeLayout softInputLayout = (RelativeLayout) findViewById(R.id.soft_input_layout);
        softInputLayout.setOnClickListener(SendCommentClickListener.create(this));

        commentEditText = (EditText) findViewById(R.id.et_write_comment);
        View layoutWriteComment = findViewById(R.id.layout_write_comment);
        // Setting even a null listener makes the write area clickable, so taps on it are consumed
        // and do not reach the outer layout, whose click closes the screen.
        layoutWriteComment.setOnClickListener(null);
        findViewById(R.id.tv_cancel_comment).setOnClickListener(SendCommentSecondClickListener.create(this));
        findViewById(R.id.tv_send_comment).setOnClickListener(SendCommentThirdClickListener.create(this));
    }

    static void onSoftInputLayoutClick(SendCommentActivity activity, View view) {
        activity.onBackPressed();
    }

    static void onCancelClick(SendCommentActivity activity, View view) {
        activity.onBackPressed();
    }

    static void onSendClick(SendCommentActivity activity, View view) {
        activity.trySend(activity.getInputText());
    }

    private void initInput() {
        if (commentType == 1) {
            try {
                StringBuilder nickName = new StringBuilder();
                JSONObject userInfo = new JSONObject(replyComment.getUser_info());
                // getString throws when either key is missing, so the default hint stays unless
                // both names are present.
                String userName = userInfo.getString("user_name");//匿名用户和登录用户集合
                String nickName1 = userInfo.getString("nick_name");//登录用户昵称

                if (!TextUtils.isEmpty(nickName1)) {
                    userName = nickName1;//当被评论昵称不为空的时候,显示昵称
                }
                nickName.append(userName);

                commentEditText.setHint("回复 " + nickName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cachedText = getIntent().getStringExtra("extra_comment_cache");
        if (!TextUtils.isEmpty(cachedText)) {
            commentEditText.setText(cachedText);
        }
    }

    /**
     * Checks run in order: network, nonempty trimmed input, login, then send. isNotLoggedIn is
     * true when a user is logged in, so the third branch serves a logged-out user by pausing
     * playback, showing a hint and opening login.
     */
    public void trySend(String content) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.network_error);
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.show(R.string.write_comment_hint);
        } else if (!isNotLoggedIn()) {
            if (LivePlayerManager.getInstance().isPlaying()) {
                LivePlayerManager.getInstance().pause();
            }
            ToastUtils.show(R.string.write_comment_hint_logout);
            openLogin();
        } else {
            sendComment(content);
        }
    }

    /**
     * Posts with the user's uid and token, the gid extra and the UTF-8 URL-encoded comment URL,
     * plus the parent id for a reply or an empty string otherwise; if encoding fails the raw URL
     * is sent. With an empty or absent URL extra nothing is posted and no dialog appears.
     */
    private void sendComment(String content) {
        final User user = UserSession.getCurrentUser();
        final String uid = user.getUid();
        final String token = user.getToken();
        final String gid = getIntent().getStringExtra("extra_gid");
        final String url = getIntent().getStringExtra("extra_comment_url");//  字符串编码
        String encodeUrl = url;
        if (!TextUtils.isEmpty(url)) {
            try {
                encodeUrl = URLEncoder.encode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            getProgressDialog().show();
            final String message = content;
            // The call runs on the io scheduler and both callbacks run on the main thread, where
            // each dismisses the progress dialog.
            ServiceFactory.createServiceForProtocol(11, RehuApi.class)
                    .postComment(gid, encodeUrl, message, token, uid, replyComment == null ? "" : replyComment.getId())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            SendCommentResultAction.create(this),
                            SendCommentErrorAction.create(this)
                    );
        }
    }

    static void onSendError(SendCommentActivity activity, Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.show(R.string.network_error);
        activity.getProgressDialog().dismiss();
    }

    /**
     * Created once on first use and not cancelable, so it stays until the result or error callback
     * dismisses it.
     */
    final ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("评论发送中...");
            progressDialog.setCancelable(false);
        }
        return progressDialog;
    }

    /**
     * A null result is treated as a network failure; a nonzero errno shows the server message and
     * keeps the screen open; errno 0 clears the field and returns the created comment as
     * extra_comment.
     */
    private void onCommentSent(ResultCmt<Comment> commentResultCmt) {
        getProgressDialog().dismiss();
        if (commentResultCmt == null) {
            ToastUtils.show(R.string.network_error);
        } else if (commentResultCmt.getErrno() != 0) {
            ToastUtils.show(commentResultCmt.getMessage());
        } else {
            ToastUtils.show(R.string.send_ok);
            commentEditText.setText("");
            Intent intent = new Intent();
            intent.putExtra("extra_comment", commentResultCmt.getData());
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    public String getInputText() {
        // Trimmed, so input of only spaces counts as empty for trySend and onBackPressed.
        return commentEditText.getText().toString().trim();
    }


    private void openLogin() {
        PhoneLoginActivity.startActivity(this);
    }

    private boolean isNotLoggedIn() {
        return !UserSession.isLoggedOut();
    }

    @Override
    protected void onDestroy() {
        QEventBus.getEventBus().unregister(this);
        AccountManager.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        final String inputText = getInputText();

        // The stat event fires whenever the text differs from the draft the screen opened with,
        // including when it was cleared.
        if (!TextUtils.equals(cachedText, inputText)) {
            QHStatAgent.onEvent(this, "detail_comment_someone");
        }

        // Empty input closes without a result; otherwise the text goes back as extra_comment_cache
        // with RESULT_CANCELED.
        if (TextUtils.isEmpty(inputText)) {
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("extra_comment_cache", getInputText());
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    @Override
    public void onLoginSuccess(int type) {
        trySend(getInputText());
    }

    @Override
    public void onLoginFailed(int errorNo) {

    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onShareSuccess(int shareMedia) {

    }

    @Override
    public void onShareFailed(int shareMedia) {

    }

    @Override
    public void onShareCancel() {

    }

    @Override
    public void uninstalled(int shareMedia) {

    }

    static void onSendResult(SendCommentActivity activity, ResultCmt result) {
        activity.onCommentSent(result);
    }
}
