/*
 * Renders one top-level comment row with up to three inline replies and handles its like, delete,
 * item click, long-press menu and more-replies actions. createViewObject copies the fields from
 * the Comment and parses its user_info and ext JSON once; onBindViewHolder then fills the holder
 * from those fields. Listener objects call back into the static handlers here, which either update
 * the views and like state locally or raise an action id with the comment. Like state is read from
 * and written to SupportManager by comment id, so every bind for the same id shows the same state.
 */
package com.bravero.rehu.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.NetworkUtils;
import com.bravero.base_utilities.NumberUtils;
import com.bravero.base_utilities.ToastUtils;
import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.hotvideo.R;
import com.bravero.rehu.RehuApi;
import com.bravero.rehu.prefs.SupportManager;
import com.bravero.rehu.model.Comment;
import com.bravero.rehu.view.ActionSheetDialog;

import common.utils.list_components.ThemedViewObjectBase;
import common.utils.model.ModelBase;
import common.utils.net.ServiceFactory;
import common.utils.utils.CommonUtils;
import common.utils.utils.dialog.DialogUtils;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.download.CircleCropTransformation;

import java.util.List;

import org.json.JSONObject;

/**
 * 评论
 */
public class CommentViewObject extends ThemedViewObjectBase<CommentViewObject.CommentViewVH> {
    /**
     * Filled from the Comment in createViewObject; likes is also bumped locally by onSupportClick,
     * so a later bind shows the new count.
     */
    private String uid;
    private String likes;
    private String commentId;
    private String nickName; // 用户昵称
    private String imgUrl; // 用户头像
    private String commentTime; // 评论时间
    private String commentContent; // 评论内容
    /**
     * Taken from the ext JSON's sub_num; stays 0 when either JSON fails to parse, which hides the
     * more button.
     */
    private int subjectCommentCount; // 子评论数量
    private List<Comment> subjectComments; // 子评论列表

    private CommentViewObject(Context context, Object data, AdapterConfig adapterConfig, ViewObjectCreator creator) {
        super(context, data, adapterConfig, creator);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_comment;
    }

    @Override
    public void onBindViewHolder(CommentViewVH viewHolder) {
        super.onBindViewHolder(viewHolder);
        // The bound Comment is passed to each listener, so raised actions carry this model object.
        final Comment data = (Comment) getData();

        viewHolder.ivUserAvatar.load(imgUrl, CommentViewObjectImageLoader.getInstance());
        viewHolder.tvUserName.setText(nickName);

        viewHolder.tvSupportCount.setText(NumberUtils.formatCountText(likes));
        int drawableId = hasSupport(commentId) ? R.drawable.ic_support_count_red : R.drawable.ic_support_count_grey;
        viewHolder.tvSupportCount.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        viewHolder.tvSupportCount.setOnClickListener(CommentViewHolderClickListener.create(this, viewHolder, data));

        viewHolder.tvUserComment.setText(commentContent);

        viewHolder.tvCommentTime.setText(commentTime);

        /* 更多评论最多显示3条 */
        final int maxShowCount = 3;
        // Shown only when the count exceeds the three inline replies, e.g. sub_num 5 shows it with
        // 5 in its text; exactly 3 hides it.
        if (subjectCommentCount > maxShowCount) {
            viewHolder.tvMoreCommentBtn.setVisibility(View.VISIBLE);
            viewHolder.tvMoreCommentBtn.setText(getContext().getString(R.string.more_comment, subjectCommentCount));
            viewHolder.tvMoreCommentBtn.setOnClickListener(CommentViewObjectClickListener.create(this, data));
        } else {
            viewHolder.tvMoreCommentBtn.setVisibility(View.GONE);
        }

        // 刪除按钮处理
        initDeleteBtn(viewHolder.tvDeleteBtn, R.id.vo_action_id_delete_comment, data);

        // 刷新评论列表
        viewHolder.layoutSubjectComment.removeAllViews();
        if (!CommonUtils.isListEmpty(subjectComments)) {
            viewHolder.layoutSubjectComment.setVisibility(View.VISIBLE);
            for (final Comment comment : subjectComments) {
                // Each reply row is inflated without a parent and added to the container only
                // after its fields are set.
                View subjectsComment = View.inflate(viewHolder.layoutSubjectComment.getContext(), R.layout.layout_item_comment_subject, null);
                TextView tvSubjectUserName = (TextView) subjectsComment.findViewById(R.id.tv_subject_user_name);
                final TextView tvSubjectSupportCount = (TextView) subjectsComment.findViewById(R.id.tv_subject_support_count);
                TextView tvSubjectUserComment = (TextView) subjectsComment.findViewById(R.id.tv_subject_user_comment);
                TextView tvSubjectDeleteBtn = (TextView) subjectsComment.findViewById(R.id.tv_subject_delete_btn);
                View viewSubjectLine = subjectsComment.findViewById(R.id.view_subject_line);
                tvSubjectSupportCount.setText(NumberUtils.formatCountText(comment.getLikes()));
                // Each reply has its own like state, keyed by the reply's own comment id.
                int likeId = hasSupport(comment.getCommentId()) ? R.drawable.ic_support_count_red : R.drawable.ic_support_count_grey;
                tvSubjectSupportCount.setCompoundDrawablesWithIntrinsicBounds(likeId, 0, 0, 0);
                tvSubjectSupportCount.setOnClickListener(CommentTextClickListener.create(this, comment, tvSubjectSupportCount));
                initDeleteBtn(tvSubjectDeleteBtn, R.id.vo_action_id_delete_subject_comment, comment);

                int lastPos = subjectComments.size() - 1;
                // The divider is hidden under the third reply or the last one, whichever comes
                // first: with 5 replies indices 0 and 1 show it and index 2 hides it; with 2
                // replies index 1 hides it.
                if (subjectComments.indexOf(comment) == maxShowCount - 1 || subjectComments.indexOf(comment) == lastPos) {
                    viewSubjectLine.setVisibility(View.INVISIBLE);
                } else {
                    viewSubjectLine.setVisibility(View.VISIBLE);
                }

                // A fourth or later reply is inflated and configured but leaves the loop here
                // before addView, so at most three are shown.
                if (subjectComments.indexOf(comment) >= maxShowCount) break;

                StringBuilder nickName = new StringBuilder();

                // A missing key reads as empty, so a missing nickname falls back to the user name.
                try {
                    JSONObject userInfo = new JSONObject(comment.getUser_info());
                    String userName = userInfo.optString("user_name");//匿名用户和登录用户集合
                    String nick_name = userInfo.optString("nick_name");//登录用户昵称
                    if (!TextUtils.isEmpty(nick_name)) {
                        userName = nick_name;//当被评论昵称不为空的时候,显示昵称
                    }
                    nickName.append(userName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tvSubjectUserName.setText(nickName);
                tvSubjectUserComment.setText(comment.getMessage());
                viewHolder.layoutSubjectComment.addView(subjectsComment);
            }
        } else {
            viewHolder.layoutSubjectComment.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(CommentReplyButtonClickListener.create(this, data));

        viewHolder.itemView.setOnLongClickListener(CommentLongClickListener.create(this, data));
    }

    /**
     * Shows the default avatar while loading and on failure, crops to a circle and turns off the
     * load animation.
     */
    static void loadAvatar(com.bumptech.glide.DrawableRequestBuilder glideRequests, ImageView imageView) {
        glideRequests.placeholder(R.drawable.ic_default_avatar)
                .error(R.drawable.ic_default_avatar)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(imageView.getContext())})
                .dontAnimate().into(imageView);
    }

    /**
     * Likes the top-level comment with the count captured at creation, then, for a new like, stores
     * the new count and raises the action so the host sends the request.
     */
    static void onSupportClick(CommentViewObject commentViewObject, CommentViewVH viewHolder, Comment data, View view) {
        // State is read before doSupport because doSupport returns early when offline or already
        // liked; only a change from not liked to liked updates the stored count, e.g. likes "12"
        // becomes "13" and an empty value becomes "1".
        boolean wasSupported = commentViewObject.hasSupport(commentViewObject.commentId);
        commentViewObject.doSupport(commentViewObject.commentId, viewHolder.tvSupportCount, commentViewObject.likes);
        if (!wasSupported && commentViewObject.hasSupport(commentViewObject.commentId)) {
            commentViewObject.likes = TextUtils.isEmpty(commentViewObject.likes) ? "1" : String.valueOf(NumberUtils.parseInt(commentViewObject.likes) + 1);
            commentViewObject.raiseAction(R.id.comment_plus_num, data);
        }
    }

    static void onMoreClick(CommentViewObject commentViewObject, Comment data, View view) {
        commentViewObject.raiseAction(R.id.comment_more_tv, data);
    }

    /**
     * Same before-and-after check as onSupportClick, applied to the reply's id and count and
     * raising the action with the reply.
     */
    static void onSubjectSupportClick(CommentViewObject commentViewObject, Comment comment, TextView tvSubjectSupportCount, View view) {
        boolean wasSupported = commentViewObject.hasSupport(comment.getCommentId());
        commentViewObject.doSupport(comment.getCommentId(), tvSubjectSupportCount, comment.getLikes());
        if (!wasSupported && commentViewObject.hasSupport(comment.getCommentId())) {
            commentViewObject.raiseAction(R.id.comment_plus_num, comment);
        }
    }

    static void onItemClick(CommentViewObject commentViewObject, Comment data, View view) {
        commentViewObject.raiseAction(R.id.vo_action_id_click, data);
    }

    /**
     * Builds an action sheet with copy and reply options, then a delete option only when a user is
     * logged in and the current uid equals this comment's uid, and a report option otherwise.
     * Returning true consumes the long press, so no click follows it.
     */
    static boolean onItemLongClick(final CommentViewObject commentViewObject, final Comment data, View view) {
        ActionSheetDialog.Builder builder = new ActionSheetDialog.Builder(commentViewObject.getContext());
        builder.addOption(R.string.option_copy, R.color.cr12, CommentDeleteDialogCallback.create(commentViewObject)
        );
        builder.addOption(R.string.option_reply, R.color.cr12, CommentEditDialogCallback.create(commentViewObject, data)
        );
        if (!UserSession.isLoggedOut() && TextUtils.equals(UserSession.getCurrentUser().getUid(), commentViewObject.uid)) {
            builder.addOption(R.string.option_delete, R.color.cr2, CommentLikeDialogCallback.create(commentViewObject, data));
        } else {
            builder.addOption(R.string.option_report, R.color.cr12, CommentShareDialogCallback.create(commentViewObject, data));
        }
        builder.create().show();
        return true;
    }

    /**
     * Copies the top-level text stored at creation, never a reply's text.
     */
    static void copyContent(CommentViewObject commentViewObject) {
        CommonUtils.copyToClipboard(commentViewObject.getContext(), commentViewObject.commentContent);
    }

    static void raiseClickAction(CommentViewObject commentViewObject, Comment data) {
        commentViewObject.raiseAction(R.id.vo_action_id_click, data);
    }

    static void deleteComment(CommentViewObject commentViewObject, Comment data) {
        commentViewObject.doDelete(R.id.vo_action_id_delete_comment, data);
    }

    static void reportComment(CommentViewObject commentViewObject, Comment data) {
        commentViewObject.raiseAction(R.id.vo_action_id_report_comment, data);
    }

    // 刪除评论按钮处理
    private void initDeleteBtn(TextView tvDel, int actionId, Comment comment) {
        // Hidden for logged-out users; otherwise visible only when the current uid equals the
        // comment's uid, with the listener attached either way.
        if (UserSession.isLoggedOut()) tvDel.setVisibility(View.GONE);
        else {
            boolean visible = false;
            final String uid = UserSession.getCurrentUser().getUid();
            visible = TextUtils.equals(uid, comment.getUid());
            tvDel.setVisibility(visible ? View.VISIBLE : View.GONE);
            tvDel.setOnClickListener(CommentDeleteButtonListener.create(this, actionId, comment));
        }
    }

    static void onDeleteClick(CommentViewObject commentViewObject, int actionId, Comment data, View view) {
        commentViewObject.doDelete(actionId, data);
    }

    /**
     * Only the confirm button gets a listener; it sends the delete request with the same action id
     * and comment, and cancel just closes the dialog.
     */
    private void doDelete(final int actionId, final Comment comment) {
        DialogUtils.showTwoButtonDialog(getContext(), null, getContext().getString(R.string.dialog_content_delete_comment), getContext().getString(R.string.dialog_button_confirm), CommentDeleteConfirmListener.create(this, comment, actionId), getContext().getString(R.string.dialog_button_cancel), null);
    }

    static void confirmDeleteRequest(CommentViewObject viewObjectThis, Comment comment, int actionId, View view) {
        // The request runs on the io scheduler and its result or error is handled on the main
        // thread, where toasts and raised actions are made.
        ServiceFactory.createServiceForProtocol(11, RehuApi.class)
                .deleteComment("id", comment.getCommentId(), "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CommentViewObjectResultAction.create(viewObjectThis, actionId, comment), CommentViewObjectErrorAction.getInstance());
    }

    static void handleDeleteResult(CommentViewObject viewObjectThis, int actionId, Comment comment, ModelBase result) {
        // errno 0 means the server accepted the delete; only then does the action id from the
        // button or menu reach the host, otherwise the server message is shown.
        if (result.getErrno() == 0) {
            viewObjectThis.raiseAction(actionId, comment);
        } else {
            ToastUtils.show(result.getErrmsg());
        }
    }

    /**
     * Every failure of the delete request ends here with the same network-error toast.
     */
    static void handleDeleteError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.show(R.string.network_error);
    }

    private boolean hasSupport(String id) {
        return SupportManager.getInstance().isSupported(id);
    }

    /**
     * Checks connectivity, then whether the id is already liked, returning with a toast on either;
     * otherwise shows the count plus one, turns the icon red and records the like. An empty count
     * gives 1, e.g. "7" gives 8. No request is sent here.
     */
    private void doSupport(String commentId, TextView textView, String orignilcount) {
        int newCount = 0;
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.network_error);
            return;
        }
        if (hasSupport(commentId)) {
            ToastUtils.show(R.string.has_support);
            return;
        }
        if (TextUtils.isEmpty(orignilcount)) {
            newCount = 1;//如果没有就是1,正在点赞
        } else {
            newCount = NumberUtils.parseInt(orignilcount) + 1;
        }

        textView.setText(NumberUtils.formatCount(newCount));
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_support_count_red, 0, 0, 0);
        SupportManager.getInstance().markSupported(commentId, true);
    }

    /**
     * Copies the plain fields, then parses user_info for the shown name (nick_name when nonempty,
     * else user_name) and avatar, and ext for the reply count. A parse failure is printed and
     * leaves the rest at defaults: null name and avatar if user_info fails, and a reply count of 0
     * if either fails.
     */
    public static ViewObject createViewObject(Comment data, Context context, AdapterConfig adapterConfig, ViewObjectCreator viewObjectCreator) {
        CommentViewObject commentViewObject = new CommentViewObject(context, data, adapterConfig, viewObjectCreator);
        commentViewObject.uid = data.getUid();
        commentViewObject.likes = data.getLikes();
        commentViewObject.commentId = data.getCommentId();
        commentViewObject.commentTime = data.getPdate_str();
        commentViewObject.commentContent = data.getMessage();
        commentViewObject.subjectComments = data.getSub_comment();
        try {
            JSONObject userInfo = new JSONObject(data.getUser_info()); // 匿名用户和登录用户集合
            String userName = userInfo.optString("user_name");
            String nick_name = userInfo.optString("nick_name");
            commentViewObject.nickName = TextUtils.isEmpty(nick_name) ? userName : nick_name; // 当被评论昵称不为空的时候,显示昵称
            commentViewObject.imgUrl = userInfo.optString("img_url");
            JSONObject extJson = new JSONObject(data.getExt());
            int subNum = extJson.optInt("sub_num");
            commentViewObject.subjectCommentCount = subNum;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentViewObject;
    }

    /**
     * Looks up each child view once, when the holder is created, so every bind reuses them.
     */
    static class CommentViewVH extends RecyclerView.ViewHolder {
        private TextView tvUserName; // 用户昵称
        private GlideImageView ivUserAvatar; // 用户头像
        private TextView tvCommentTime; // 评论时间
        private TextView tvSupportCount; // 点赞数
        private TextView tvUserComment; // 评论内容
        private TextView tvDeleteBtn; //刪除按钮
        private LinearLayout layoutSubjectComment;// 子评论列表
        private TextView tvMoreCommentBtn; // 更多回复

        public CommentViewVH(View itemView) {
            super(itemView);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            ivUserAvatar = (GlideImageView) itemView.findViewById(R.id.iv_user_avatar);
            tvCommentTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
            tvSupportCount = (TextView) itemView.findViewById(R.id.tv_support_count);
            tvUserComment = (TextView) itemView.findViewById(R.id.tv_user_comment);
            tvDeleteBtn = (TextView) itemView.findViewById(R.id.tv_delete_btn);
            layoutSubjectComment = (LinearLayout) itemView.findViewById(R.id.layout_subject_comment);
            tvMoreCommentBtn = (TextView) itemView.findViewById(R.id.tv_more_comment_btn);
        }
    }

}
