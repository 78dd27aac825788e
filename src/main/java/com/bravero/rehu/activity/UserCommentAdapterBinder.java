package com.bravero.rehu.activity;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.Handler2;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.model.Comment;

final class UserCommentAdapterBinder implements Handler2 {
	/**
	 * Bound to UserCommentActivity$1, not to the activity itself.
	 */
	private final UserCommentActivity$1 owner;
	private UserCommentAdapterBinder(UserCommentActivity$1 owner) { this.owner = owner; }
	public static Handler2 create(UserCommentActivity$1 owner) { return new UserCommentAdapterBinder(owner); }
	/**
	 * The item must be a Comment; context, action and view object pass through unchanged.
	 */
	@Override public void handle(Context context, int action, Object item, ViewObject viewObject) { owner.lambda$removeItem$0(context, action, (Comment) item, viewObject); }
}
