/*
 * Matcher that selects list entries whose data equals the data of one reference view object given
 * when the matcher is created.
 */
package com.bravero.rehu.comment;

import com.bravero.common_recyclerview_adapter.ViewObjectMatcher;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

/**
 * 按给定的 ViewObject 匹配列表中的条目
 */
final class CommentReplyViewObjectFilter implements ViewObjectMatcher {
    private final ViewObject viewObject;

    private CommentReplyViewObjectFilter(ViewObject viewObject) {
        this.viewObject = viewObject;
    }

    public static ViewObjectMatcher create(ViewObject viewObject) {
        return new CommentReplyViewObjectFilter(viewObject);
    }

    @Override
    public boolean matches(ViewObject viewObject) {
        // An entry with null data never matches. Otherwise the entry data's equals decides the
        // match: a list entry holding the same Comment object as the reference matches.
        return viewObject.getData() != null && viewObject.getData().equals(this.viewObject.getData());
    }
}
