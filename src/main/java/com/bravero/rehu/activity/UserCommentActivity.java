/*
 * Shows the user's comments in a collection view driven by an `InfoStreamPresenter`. It combines a
 * `StreamPresenter` over the view, a `CommentDataSource` and a `GroupMergeStrategy`. Its setup, a
 * view-object factory for `Comment` and a delegate for the delete-comment action, runs in an
 * overridden `init`, which is called only after inflation. Deleting goes through `removeItem`,
 * which drops the row from the adapter.
 */
package com.bravero.rehu.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.hotvideo.R;
import com.bravero.info_stream_architecture.InfoStreamPresenter;
import com.bravero.info_stream_architecture.merge.GroupMergeStrategy;
import com.bravero.rehu.info_stream.CommentDataSource;
import com.bravero.rehu.model.Comment;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.stream.StreamPresenter;
import common.utils.widget.base.BaseToolbarActivity;

public class UserCommentActivity extends BaseToolbarActivity {

    CommonCollectionView collectionView;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserCommentActivity.class);
        context.startActivity(intent);
    }

    private InfoStreamPresenter streamController;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_stub_recycler_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.my_comment));
        toolbar.setNavigationOnClickListener(UserCommentClickListener.create(this));
        collectionView = (CommonCollectionView) findViewById(R.id.collection_view);
        // The anonymous subclass registers the creator and the delete delegate before calling
        // `super.init()`, so both are in place when the base setup runs.
        streamController = new InfoStreamPresenter(new StreamPresenter(collectionView), new CommentDataSource(), null, new GroupMergeStrategy()) {
            @Override
            public void init() {
                registerViewObjectCreator(Comment.class, UserCommentViewObjectFactory.getInstance());
                registerActionDelegate(R.id.vo_action_id_delete_comment, Comment.class, UserCommentAdapterBinder.create(UserCommentActivity.this));
                super.init();
            }
        };
    }

    /**
     * The row is removed by its view object, not by position, and then the whole adapter is
     * refreshed.
     */
    final void removeItem(Context context, int position, Comment data, ViewObject<?> viewObject) {
        collectionView.getAdapter().removeViewObject(viewObject);
        collectionView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onPostInflation() {
        super.onPostInflation();
        // Initialisation waits until after inflation, by which point `setContentView` has built
        // the collection view and `streamController`.
        streamController.init();
    }
}
