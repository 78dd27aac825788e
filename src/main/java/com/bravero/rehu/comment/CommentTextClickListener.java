/*
 * Click listener bound to a comment view object, a comment and a TextView. On click it passes all
 * three, plus the clicked view, to CommentViewObject.onSubjectSupportClick.
 */
package com.bravero.rehu.comment;

import android.view.View;
import android.widget.TextView;

import com.bravero.rehu.model.Comment;

/**
 * 点击评论item的监听处理
 */
final class CommentTextClickListener implements View.OnClickListener {
    private final CommentViewObject viewObject;
    private final Comment comment;
    /**
     * The TextView given at creation, passed on separately from the clicked view; the two may be
     * different views.
     */
    private final TextView textView;

    private CommentTextClickListener(CommentViewObject viewObject, Comment comment, TextView textView) {
        this.viewObject = viewObject;
        this.comment = comment;
        this.textView = textView;
    }

    public static View.OnClickListener create(CommentViewObject viewObject, Comment comment, TextView textView) {
        return new CommentTextClickListener(viewObject, comment, textView);
    }

    @Override
    public void onClick(View view) {
        CommentViewObject.onSubjectSupportClick(viewObject, comment, textView, view);
    }
}
