/*
 * Base for views layered over the player. A subclass supplies a layout id, and its root view is
 * stored through setView. The container is whatever DecoratorContainer currently holds that view
 * as parent. The lifecycle hooks are empty by default; the query methods answer not visible,
 * seekable, live allowed, not expanded, not hidden and no listener.
 */
package com.bravero.common.videosdk.videoplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.bravero.common.videosdk.player.PlayerCore;

public abstract class PlayerDecorator {
    protected ViewGroup view;

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Prefers the container's context while attached, falls back to the one given to setContext,
     * and returns null when neither exists.
     */
    public Context getContext() {
        if (getContainer() != null) {
            return getContainer().getContext();
        } else if (context != null) {
            return context;
        } else {
            return null;
        }
    }

    public abstract int getLayoutId();

    protected void onShow() {
    }

    protected void refresh() {
    }

    protected void onHide() {
    }

    protected void onAttach(DecoratorContainer container) {
    }

    protected void onDetach(DecoratorContainer container) {
    }

    /**
     * @return A boolean value indicating whether this overlay is visible or not
     */
    protected boolean isOverlayVisible() {
        return false;
    }

    protected boolean isSeekable() {
        return true;
    }

    protected boolean isLiveAllowed() {
        return true;
    }

    public boolean isExpanded() {
        return false;
    }

    protected DecoratorContainer getContainer() {
        // Null while the view is unset or has no parent; a parent that is not a DecoratorContainer
        // throws ClassCastException.
        return (view != null && view.getParent() != null) ?
                (DecoratorContainer) view.getParent() : null;
    }

    public PlayerCore getListener() {
        return null;
    }

    public boolean isHidden() {
        return false;
    }

    public ViewGroup getView() {
        return view;
    }

    protected void setView(ViewGroup view) {
        this.view = view;
    }
}
