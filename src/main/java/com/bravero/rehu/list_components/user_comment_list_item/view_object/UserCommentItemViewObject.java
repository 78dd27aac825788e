/*
 * Shows one of the user's comments as a list row. The row has the comment text, plus the title and
 * first cover of the news entry the comment belongs to. After the base bind, onBindViewHolder
 * fills the views and installs listeners on the video area and on the whole row. A tap on either
 * opens VideoDetailActivity with a VideoExtra built by transformModel; the two taps differ only in
 * the anchor flag. A long press on either shows a sheet with copy and delete options. Delete goes
 * through doDelete, which asks for confirmation, calls the delete API off the main thread, and
 * raises an action with the comment only after the server reports success.
 */
package com.bravero.rehu.list_components.user_comment_list_item.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravero.base_utilities.ToastUtils;
import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.hotvideo.R;
import com.bravero.rehu.RehuApi;
import com.bravero.rehu.activity.VideoDetailActivity;
import com.bravero.rehu.model.Comment;
import com.bravero.rehu.model.VideoExtra;
import com.bravero.rehu.view.ActionSheetDialog;
import com.bravero.rehu.view.ExpandableTextView;

import common.utils.list_components.ThemedViewObjectBase;
import common.utils.model.ModelBase;
import common.utils.net.ServiceFactory;
import common.utils.utils.CommonUtils;
import common.utils.utils.dialog.DialogUtils;
import common.utils.widget.GlideControl.GlideImageView;

import java.util.List;

public class UserCommentItemViewObject extends ThemedViewObjectBase<UserCommentItemViewObject.ViewHolderImpl> {
    public Comment comment;

    public UserCommentItemViewObject(Context context, Object model, AdapterConfig config, ViewObjectCreator factory) {
        super(context, model, config, factory);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_user_comment_item;
    }

    @Override
    public void onBindViewHolder(ViewHolderImpl holder) {
        super.onBindViewHolder(holder);

        holder.mContentView.setText(comment.getMessage());

        // The news entry may be null; then the title and cover are cleared, and both
        // taps do nothing.
        if (comment.getNews() != null) {
            holder.mTitleView.setText(comment.getNews().getTitle());

            // Only the first cover is loaded. A null or empty list clears the cover.
            if (comment.getNews().getCovers() != null && comment.getNews().getCovers().size() > 0) {
                holder.mPhotoView.loadUrl(comment.getNews().getCovers().get(0));
            } else {
                holder.mPhotoView.setImageDrawable(null);
            }
        } else {
            holder.mTitleView.setText("");
            holder.mPhotoView.setImageDrawable(null);
        }

        // The handlers read the comment field when they fire, not when they are set. So they
        // always act on the comment bound most recently to this view object.
        holder.layoutVideoArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment.getNews() != null) {
                    // A tap on the video area passes false as the anchor flag, while a tap on the
                    // rest of the row passes true.
                    VideoDetailActivity.start(getContext(), transformModel(comment.getNews(), false));
                }
            }
        });

        // This long-press sheet is the same as the one on the whole row. The video area needs its
        // own because it has its own listeners.
        holder.layoutVideoArea.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new ActionSheetDialog.Builder(getContext())
                        .addOption(R.string.option_copy, R.color.cr12, new ActionSheetDialog.OptionClickListener() {
                            @Override
                            public void onClick() {
                                CommonUtils.copyToClipboard(getContext(), comment.getMessage());
                            }
                        })
                        .addOption(R.string.option_delete, R.color.cr2, new ActionSheetDialog.OptionClickListener() {
                            @Override
                            public void onClick() {
                                doDelete(R.id.vo_action_id_delete_comment, comment);
                            }
                        })
                        .create().show();
                // Returning true tells Android the long press was handled, so a click is not also
                // delivered when the finger lifts.
                return true;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment.getNews() != null) {
                    // Here needAnchor is true, which is the only difference from the video area
                    // tap.
                    VideoDetailActivity.start(getContext(), transformModel(comment.getNews(), true));
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new ActionSheetDialog.Builder(getContext())
                        .addOption(R.string.option_copy, R.color.cr12, new ActionSheetDialog.OptionClickListener() {
                            @Override
                            public void onClick() {
                                CommonUtils.copyToClipboard(getContext(), comment.getMessage());
                            }
                        })
                        .addOption(R.string.option_delete, R.color.cr2, new ActionSheetDialog.OptionClickListener() {
                            @Override
                            public void onClick() {
                                doDelete(R.id.vo_action_id_delete_comment, comment);
                            }
                        })
                        .create().show();
                return true;
            }
        });
    }

    /**
     * Copies the fields VideoDetailActivity needs from a news entry into a new VideoExtra. The
     * cover image is the first URL in the list, and an empty string is used when the list is empty
     * or null. The comment URL is copied unchanged, and the anchor flag is set to the value the
     * caller passed.
     */
    private VideoExtra transformModel(Comment.News model, boolean needAnchor) {
        VideoExtra videoExtra = new VideoExtra();

        videoExtra.setGid(model.getGid());
        List<String> imageUrlList = model.getCovers();
        videoExtra.setImageUrl(CommonUtils.isListEmpty(imageUrlList) ? "" : imageUrlList.get(0));
        videoExtra.setCommentUrl(model.getUrl());
        // The flag comes from the caller: the video area passes false and the whole row passes
        // true, and the flag is the only difference between the two taps.
        videoExtra.setNeedAnchor(needAnchor);

        return videoExtra;
    }

    /**
     * Shows a two-button dialog with no title. Only the confirm button has a listener; cancel
     * passes null, so it only dismisses. The action ID and comment are final because the nested
     * listeners capture them.
     */
    private void doDelete(final int actionId, final Comment comment) {
        DialogUtils.showTwoButtonDialog(getContext(), null, getContext().getString(R.string.dialog_content_delete_comment),
                getContext().getString(R.string.dialog_button_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request runs on the RxJava IO scheduler and its result comes back on
                        // the Android main thread. That lets the callbacks show toasts and raise
                        // actions directly.
                        ServiceFactory.createServiceForProtocol(11, RehuApi.class)
                                .deleteComment("id", comment.getCommentId(), "")
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new rx.functions.Action1<ModelBase>() {
                                    @Override
                                    public void call(ModelBase modelBase) {
                                        // An errno of 0 means success, and only then is the action
                                        // raised with the comment, so that whoever receives it can
                                        // remove the row. Any other errno leaves the list as it is
                                        // and shows the server's error message. A null errno would
                                        // throw here.
                                        if (modelBase.getErrno().intValue() == 0) {
                                            raiseAction(actionId, comment);
                                        } else {
                                            ToastUtils.show(modelBase.getErrmsg());
                                        }
                                    }
                                }, new rx.functions.Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // A failed request, such as a network error, prints the
                                        // stack trace and shows a generic network error toast; the
                                        // row stays in place.
                                        throwable.printStackTrace();
                                        ToastUtils.show(R.string.network_error);
                                    }
                                });
                    }
                },
                getContext().getString(R.string.dialog_button_cancel), null);
    }

    /**
     * Looks up the four child views once per inflated row. layoutVideoArea stays a plain View
     * because it only needs click and long-press listeners.
     */
    public static class ViewHolderImpl extends RecyclerView.ViewHolder {
        private View layoutVideoArea;
        private GlideImageView mPhotoView;
        private TextView mTitleView;
        private ExpandableTextView mContentView;

        public ViewHolderImpl(View itemView) {
            super(itemView);

            layoutVideoArea = itemView.findViewById(R.id.layout_video_area);
            mPhotoView = (GlideImageView) itemView.findViewById(R.id.iv_photo);
            mTitleView = (TextView) itemView.findViewById(R.id.tv_title);
            mContentView = (ExpandableTextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
