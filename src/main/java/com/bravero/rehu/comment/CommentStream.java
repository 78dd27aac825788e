/*
 * Presenter for the comment list that registers how rows are built and how row actions are
 * handled, then carries out those actions. init maps CacheEntry and Comment data to their view
 * object factories and six action ids to delegates, each of which calls back into handleClick,
 * handleDelete or handleReport. Those methods act through the owning CommentListFragment: its
 * listener, its like request, its adapter data and its stream.
 */
package com.bravero.rehu.comment;

import android.content.Context;
import android.text.TextUtils;

import com.bravero.common.videosdk.videoplayer.LivePlayerManager;
import com.bravero.common_recyclerview_adapter.ViewObjectAdapter;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.hotvideo.R;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataSource;
import com.bravero.info_stream_architecture.InfoStreamPresenter;
import com.bravero.info_stream_architecture.cache.CacheEntry;
import com.bravero.info_stream_architecture.contract.InfoStreamView;
import com.bravero.info_stream_architecture.merge.MergeStrategy;
import com.bravero.info_stream_architecture.presenter.ViewObjectProvider;
import com.bravero.rehu.RehuApi;
import com.bravero.rehu.model.Comment;

import common.utils.net.ServiceFactory;
import common.utils.utils.CommonUtils;

import java.util.List;

class CommentStream extends InfoStreamPresenter {

    /**
     * Owning fragment; supplies the list view, listener, item id, comment URL and stream used
     * below.
     */
    final CommentListFragment fragment;

    CommentStream(final CommentListFragment fragment, final InfoStreamView streamView, final InfoStreamDataSource dataSource, final ViewObjectProvider viewObjectProvider, final MergeStrategy mergeStrategy) {
        super(streamView, dataSource, viewObjectProvider, mergeStrategy);
        this.fragment = fragment;
    }

    @Override
    public void init() {
        this.registerViewObjectCreator(CacheEntry.class, CommentGroupViewObjectCreator.getInstance());
        registerViewObjectCreator(Comment.class, CommentViewObjectCreator.getInstance());
        registerActionDelegate(R.id.vo_action_id_click, Comment.class, CommentClickDelegate.create(this));
        registerActionDelegate(R.id.comment_plus_num, Comment.class, CommentPlusDelegate.create(this));
        registerActionDelegate(R.id.comment_more_tv, Comment.class, CommentMoreDelegate.create(this));
        registerActionDelegate(R.id.vo_action_id_delete_comment, Comment.class, CommentDeleteDelegate.create(this));
        registerActionDelegate(R.id.vo_action_id_delete_subject_comment, Comment.class, CommentDeleteSubDelegate.create(this));
        registerActionDelegate(R.id.vo_action_id_report_comment, Comment.class, CommentReportDelegate.create(this));
        // fragment.commentView must be non-null here; CommentListFragment calls initStream only
        // after assigning it.
        fragment.commentView.setEmptyView(R.layout.layout_placeholder_no_comment);
        fragment.commentView.setErrorView(R.layout.layout_placeholder_network_error);
        // Called last, so every factory, delegate and placeholder view is registered before the
        // base presenter's init runs.
        super.init();
    }

    /**
     * Dispatches by action id: a row click selects the comment, the plus count sends a like, and
     * the more text opens the reply screen; any other id does nothing.
     */
    final void handleClick(final Context context, final int id, final Comment comment, final ViewObject<?> viewObject) {
        if (id == R.id.vo_action_id_click) {
            fragment.getListener().onCommentSelected(comment);
        } else if (id == R.id.comment_plus_num) {
            fragment.likeComment(comment);
        } else if (id == R.id.comment_more_tv) {
            LivePlayerManager.getInstance().setFrozen(true);
            CommentReplyActivity.start(context, fragment.gid, fragment.commentUrl, comment);
        }
    }

    final void handleDelete(final Context context, final int id, final Comment comment, final ViewObject<?> viewObject) {
        if (fragment.commentView != null) {
            final ViewObjectAdapter adapter = fragment.commentView.getAdapter();
            if (id == R.id.vo_action_id_delete_comment) {
                // Top-level delete: removes every view object whose data equals the clicked one,
                // then refreshes the stream.
                this.fragment.stream.remove(CommentDeletePredicate.create(viewObject));
                this.fragment.stream.refresh(true);
            } else {
                // a reply was deleted: drop it from its parent's sub comments
                int position = -1;
                final List<Object> commentList = adapter.getDataList();
                for (int i = 0; i < commentList.size(); i++) {
                    if (commentList.get(i) instanceof Comment) {
                        final Comment target = (Comment) commentList.get(i);
                        // The parent is the row whose non-empty id equals the deleted reply's pid;
                        // the reply is removed from its sub comment list by equals, and an empty
                        // or null list is left as it is.
                        if (target != null && !TextUtils.isEmpty(target.getId()) && target.getId().equals(comment.getPid())) {
                            final List<Comment> list = target.getSub_comment();
                            if (!CommonUtils.isListEmpty(list)) {
                                list.remove(comment);
                            }
                        }
                        position = i;
                    }
                }
                // The whole adapter is redrawn when at least one Comment row was seen.
                if (position != -1) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    final void handleReport(final Context context, final int id, final Comment comment, final ViewObject<?> viewObject) {
        // Sends the comment id, pdate as a string, message and uid with the fragment's item id;
        // the request runs on io, results arrive on the main thread, null responses are filtered
        // out, and the outcome or a network error appears as a toast.
        ServiceFactory.createServiceForProtocol(11, RehuApi.class)
                .reportComment(comment.getCommentId(), String.valueOf(comment.getPdate()), comment.getMessage(), fragment.gid, comment.getUid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(ModelNonNullFunc.getInstance())
                .subscribe(ReportResultAction.getInstance(), NetworkErrorAction.getInstance());
    }
}
