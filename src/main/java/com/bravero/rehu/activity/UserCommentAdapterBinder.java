/*
 * Adapter action handler that passes each action, with its context, action code, item and view
 * object, to the owning activity's removeItem. The item is cast to Comment, so the handler should
 * be registered only for comment rows.
 */
package com.bravero.rehu.activity;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.ActionHandler;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.model.Comment;

final class UserCommentAdapterBinder implements ActionHandler {
	/**
	 * Bound to the activity, whose removeItem drops the deleted comment's row.
	 */
	private final UserCommentActivity owner;
	private UserCommentAdapterBinder(UserCommentActivity owner) { this.owner = owner; }
	public static ActionHandler create(UserCommentActivity owner) { return new UserCommentAdapterBinder(owner); }
	/**
	 * The action code is forwarded unchanged; this class does no filtering by action.
	 */
	@Override public void handle(Context context, int action, Object item, ViewObject viewObject) { owner.removeItem(context, action, (Comment) item, viewObject); }
}
