/*
 * Fragment that shows the comments of one item and hosts the CommentStream that loads and edits
 * them. onAttach reads the item id and comment URL from the arguments, onCreateView inflates the
 * list and calls initStream, and CommentStream later reads commentView, gid, commentUrl and stream
 * back from here. onDestroyView unregisters from the event bus and stops the stream.
 */
package com.bravero.rehu.comment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.base_utilities.DeviceUtils;
import com.bravero.common_recyclerview_adapter.ViewObjectAdapter;
import com.bravero.hotvideo.R;
import com.bravero.info_stream_architecture.InfoStreamPresenter;
import com.bravero.info_stream_architecture.contract.InfoStreamRequest;
import com.bravero.info_stream_architecture.merge.PrependStrategy;
import com.bravero.rehu.RehuApi;
import com.bravero.rehu.holders.Holders;
import com.bravero.rehu.model.Comment;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.eventbus.QEventBus;
import common.utils.net.ServiceFactory;
import common.utils.stream.StreamPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表页
 */
public class CommentListFragment extends CommentListenerHolder {

    /**
     * Package-private so CommentStream can set its empty and error views and read its adapter;
     * null until onCreateView.
     */
    CommonCollectionView commentView;

    String commentUrl;

    /**
     * Read by CommentStream.handleDelete to remove rows and refresh; null until initStream runs.
     */
    InfoStreamPresenter stream;

    String gid;
    /**
     * Receives the total count through the data source; it must be set before initStream, which
     * passes it to the new CommentDataSource.
     */
    private rx.functions.Action1<Integer> callback;

    public void setCallback(final rx.functions.Action1<Integer> callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        final Bundle extras = getArguments();
        if (extras != null) {
            gid = extras.getString("extra_gid");
            commentUrl = extras.getString("extra_comment_url");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        QEventBus.getEventBus().register(this);
        final View view = inflater.inflate(R.layout.fragment_all_comment, container, false);
        commentView = (CommonCollectionView) view.findViewById(R.id.rv_all_comment);
        commentView.setup();
        commentView.setFooterFullText(getString(R.string.no_more_comment));
        // commentView must be assigned before initStream, because CommentStream.init sets
        // placeholder views on it.
        initStream();
        return view;
    }

    public void initStream() {
        final CommentDataSource dataSource = CommentDataSource.create(gid);
        dataSource.setTotalCallback(callback);
        stream = new CommentStream(CommentListFragment.this, new StreamPresenter(commentView), dataSource, null, new PrependStrategy());
        stream.init();
        commentView.setEmptyViewClickListener(CommentListEmptyClickListener.create(this));
    }

    final void likeComment(final Comment comment) {
        // Sends the like on the io scheduler and delivers on the main thread; bindToLifecycle ties
        // the subscription to this fragment's lifecycle, the response is ignored and errors are
        // only printed.
        ServiceFactory.createServiceForProtocol(11, RehuApi.class)
                .likeComment(gid, comment.getCommentId(), DeviceUtils.getDeviceId2())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(CommentModelSuccessAction.getInstance(), ErrorPrintAction.getInstance());
    }

    public void reloadRemote(final Comment mBtimeComment) {
        stream.load(InfoStreamRequest.TYPE_REMOTE);
    }

    public void addSubComment(final Comment comment) {
        // A null reply, or a view not yet created, makes this a no-op.
        if (comment != null) {
            if (commentView != null) {
                int position = -1;
                final ViewObjectAdapter adapter = commentView.getAdapter();
                final List<Object> commentList = adapter.getDataList();
                for (int i = 0; i < commentList.size(); i++) {
                    if (commentList.get(i) instanceof Comment) {
                        final Comment target = (Comment) commentList.get(i);
                        // Finds the parent whose id equals the reply's pid; for example a reply
                        // with pid "42" goes under the row whose id is "42", and rows with empty
                        // ids are skipped.
                        if (target != null && !TextUtils.isEmpty(target.getId()) && target.getId().equals(comment.getPid())) {
                            if (target.getSub_comment() != null) {
                                // New replies go to the head of the sub comment list.
                                target.getSub_comment().add(0, comment);
                            } else {
                                final List<Comment> list = new ArrayList<>();
                                list.add(comment);
                                target.setSub_comment(list);
                            }
                        }
                        position = i;
                    }
                }
                // Refreshes the whole adapter when at least one Comment row was seen.
                if (position != -1) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        QEventBus.getEventBus().unregister(this);
        if (stream != null) {
            stream.unInit();
        }
        super.onDestroyView();
    }

    /**
     * Each EmptyHolder event on the bus triggers a remote reload.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(final Holders.EmptyHolder emptyHolder) {
        stream.load(InfoStreamRequest.TYPE_REMOTE);
    }
}
