/*
 * Matcher that selects view objects whose data equals the data of one captured view object;
 * CommentStream.handleDelete passes it to the stream's remove to drop a deleted comment.
 */
package com.bravero.rehu.comment;

import com.bravero.common_recyclerview_adapter.ViewObjectMatcher;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

final class CommentDeletePredicate implements ViewObjectMatcher {
    private final ViewObject viewObject;

    private CommentDeletePredicate(final ViewObject viewObject) {
        this.viewObject = viewObject;
    }

    public static ViewObjectMatcher create(final ViewObject viewObject) {
        return new CommentDeletePredicate(viewObject);
    }

    @Override
    public boolean matches(final ViewObject viewObject) {
        // View objects with null data never match, so equals is never called on null.
        return viewObject.getData() != null && viewObject.getData().equals(this.viewObject.getData());
    }

}
