/*
 * Declares a nested callback interface that receives the Comment a user selected.
 */
package com.bravero.rehu.comment;

import com.bravero.rehu.model.Comment;

public interface CommentCallbacks {

    interface CommentSelectionListener {
        void onCommentSelected(Comment comment);
    }

}
