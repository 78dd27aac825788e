/*
 * A reply row in the comment detail list. createViewObject copies the count, id, time and text
 * from a Comment and parses its user_info JSON once for the display name and avatar URL, and
 * onBindViewHolder writes these into the CommentViewVH views on each bind. A like on a row is
 * checked and shown locally, and only a new like raises comment_plus_num to the owning screen; the
 * row itself sends no request. The delete button, visible only on the user's own replies, raises
 * vo_action_id_delete_subject_comment with the row's Comment.
 */
package com.bravero.rehu.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.account.user.UserSession;
import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.base_utilities.NetworkUtils;
import com.bravero.base_utilities.NumberUtils;
import com.bravero.base_utilities.ToastUtils;
import com.bravero.hotvideo.R;
import com.bravero.rehu.prefs.SupportManager;
import com.bravero.rehu.model.Comment;
import com.bumptech.glide.DrawableRequestBuilder;

import common.utils.list_components.ThemedViewObjectBase;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.download.CircleCropTransformation;

import org.json.JSONObject;

public class CommentReplyViewObject extends
        ThemedViewObjectBase<CommentReplyViewObject.CommentViewVH> {

    /**
     * Filled by createViewObject; likes is the only field changed afterwards, so a rebind shows
     * the raised count.
     */
    private String commentId;
    private String likes;
    private String commentTime;
    private String nickName;
    private String imgUrl;
    private String commentContent;

    private CommentReplyViewObject(Context context, Object data, AdapterConfig adapterConfig, ViewObjectCreator viewObjectCreator) {
        super(context, data, adapterConfig, viewObjectCreator);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_comment_reply;
    }

    @Override
    public void onBindViewHolder(CommentViewVH commentViewVH) {
        super.onBindViewHolder(commentViewVH);
        // The data is the Comment given to createViewObject.
        final Comment comment = (Comment) getData();
        commentViewVH.ivUserAvatar.load(imgUrl, CommentReplyAvatarLoader.getInstance());
        commentViewVH.tvUserName.setText(nickName);
        commentViewVH.tvSupportCount.setText(NumberUtils.formatCountText(likes));

        // Red when SupportManager already marks this reply as liked on this device.
        int drawableId = hasSupport(commentId) ? R.drawable.ic_support_count_red
                : R.drawable.ic_support_count_grey;
        commentViewVH.tvSupportCount.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);

        // A new listener is made on each bind, tied to this row, its holder and its Comment.
        commentViewVH.tvSupportCount.setOnClickListener(CommentReplyItemClickListener.create(this, commentViewVH, comment));

        commentViewVH.tvUserComment.setText(commentContent);
        commentViewVH.tvCommentTime.setText(commentTime);
        // This action id differs from the header's, so the screen removes this row instead of
        // closing.
        initDeleteBtn(commentViewVH.tvDeleteBtn, R.id.vo_action_id_delete_subject_comment, comment);
    }

    /**
     * Same avatar style as the header: default avatar as placeholder and on error, circle crop
     * with the image view's context, no animation.
     */
    static void loadAvatar(DrawableRequestBuilder glideRequestManager, ImageView ivAvatar) {
        glideRequestManager
                .placeholder(R.drawable.ic_default_avatar)
                .error(R.drawable.ic_default_avatar)
                .transform(new CircleCropTransformation(ivAvatar.getContext()))
                .dontAnimate()
                .into(ivAvatar);
    }

    static void handleSupportClick(CommentReplyViewObject viewObject, CommentViewVH vh, Comment comment, View v) {
        // Read before doSupport, which returns quietly when offline or already liked; comparing
        // before and after tells whether a new like happened. Offline, the reply stays unliked and
        // nothing is raised; on a second tap wasSupported is true, so nothing is raised either.
        boolean wasSupported = viewObject.hasSupport(viewObject.commentId);
        viewObject.doSupport(viewObject.commentId, vh.tvSupportCount, viewObject.likes);
        if (!wasSupported && viewObject.hasSupport(viewObject.commentId)) {
            // Keeps the stored count in step with what doSupport displayed, so "41" becomes "42"
            // and a later rebind does not drop back.
            viewObject.likes = TextUtils.isEmpty(viewObject.likes) ? "1" : String.valueOf(NumberUtils.parseInt(viewObject.likes) + 1);
            viewObject.raiseAction(R.id.comment_plus_num, comment);
        }
    }

    private void initDeleteBtn(TextView tvDeleteBtn, int actionId, Comment comment) {
        // 登陆态 & 展示删除按钮
        if (UserSession.isLoggedOut()) {
            tvDeleteBtn.setVisibility(View.GONE);
        } else {
            // Shown only when the logged-in user wrote this reply; isLoggedOut is checked first so
            // getCurrentUser is read only when someone is logged in.
            tvDeleteBtn.setVisibility(TextUtils.equals(UserSession.getCurrentUser().getUid(), comment.getUid())
                    ? View.VISIBLE : View.GONE);
            tvDeleteBtn.setOnClickListener(CommentDeleteClickListener.create(this, actionId, comment));
        }
    }

    static void handleDeleteClick(CommentReplyViewObject viewObject, int actionId, Comment comment, View v) {
        viewObject.raiseAction(actionId, comment);
    }

    /**
     * Caches the row's views once per holder so binds do not look them up again.
     */
    static class CommentViewVH extends RecyclerView.ViewHolder {

        private TextView tvUserName;
        private GlideImageView ivUserAvatar;
        private TextView tvCommentTime;
        private TextView tvSupportCount;
        private TextView tvUserComment;
        private TextView tvDeleteBtn;

        public CommentViewVH(View itemView) {
            super(itemView);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            ivUserAvatar = (GlideImageView) itemView.findViewById(R.id.iv_user_avatar);
            tvCommentTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
            tvSupportCount = (TextView) itemView.findViewById(R.id.tv_support_count);
            tvUserComment = (TextView) itemView.findViewById(R.id.tv_user_comment);
            tvDeleteBtn = (TextView) itemView.findViewById(R.id.tv_delete_btn);
        }

    }

    private boolean hasSupport(String commentId) {
        return SupportManager.getInstance().isSupported(commentId);
    }

    /**
     * 对评论点赞
     */
    private void doSupport(String commentId, TextView supportCountTv, String likes) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.network_error);
            return;
        }

        if (hasSupport(commentId)) {
            ToastUtils.showToast(R.string.has_support);
            return;
        }
        // Empty likes gives 1, and "41" gives 42. handleSupportClick stores the new count.
        int supportNum = TextUtils.isEmpty(likes) ? 1 : NumberUtils.parseInt(likes) + 1;
        supportCountTv.setText(NumberUtils.formatCount(supportNum));
        supportCountTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_support_count_red, 0, 0, 0);
        // The mark is stored before any request; sending the like is left to the action raised by
        // handleSupportClick.
        SupportManager.getInstance().markSupported(commentId, true);
    }

    public static ViewObject createViewObject(Comment subComment,
                                               Context context,
                                               AdapterConfig adapterConfig, ViewObjectCreator viewObjectCreator) {
        CommentReplyViewObject viewObject = new CommentReplyViewObject(context, subComment, adapterConfig, viewObjectCreator);

        viewObject.likes = subComment.getLikes();
        viewObject.commentId = subComment.getCommentId();
        viewObject.commentTime = subComment.getPdate_str();
        viewObject.commentContent = subComment.getMessage();
        try {
            // A parse failure leaves nickName and imgUrl null; a missing img_url reads as an empty
            // string through optString.
            JSONObject userInfoObj = new JSONObject(subComment.getUser_info());
            String userName = userInfoObj.optString("user_name");
            String nickName = userInfoObj.optString("nick_name");
            // The nickname is preferred, falling back to user_name when it is empty.
            viewObject.nickName = TextUtils.isEmpty(nickName) ? userName : nickName;
            viewObject.imgUrl = userInfoObj.optString("img_url");
        } catch (Exception x) {
            x.printStackTrace();
        }
        return viewObject;
    }
}
