package common.utils.widget;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Package-private wrapper for OnRefreshListener that forwards onRefresh to RecyclerViewWrapper.
 */
final class RefreshListenerWrapper implements SwipeRefreshLayout.OnRefreshListener {

    private final SwipeRefreshLayout.OnRefreshListener listener;

    /**
     * Instances are created only through wrap.
     */
    private RefreshListenerWrapper(final SwipeRefreshLayout.OnRefreshListener wrapped) {
        this.listener = wrapped;
    }

    public static SwipeRefreshLayout.OnRefreshListener wrap(final SwipeRefreshLayout.OnRefreshListener listener) {
        return new RefreshListenerWrapper(listener);
    }

    @Override public void onRefresh() {
        // The refresh goes straight to the wrapped listener.
        listener.onRefresh();
    }
}
