/*
 * Pull-to-refresh handler that asks the StreamPresenter's inner presenter for a remote load.
 * Unlike the empty-view and error-view listeners, it leaves the loading state unchanged.
 */
package common.utils.stream;

import android.support.v4.widget.SwipeRefreshLayout;

import com.bravero.info_stream_architecture.contract.InfoStreamRequest;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final StreamPresenter presenter;

    private RefreshListener(StreamPresenter presenter) {
        this.presenter = presenter;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(StreamPresenter presenter) {
        return new RefreshListener(presenter);
    }

    @Override
    public void onRefresh() {
        presenter.presenter.load(InfoStreamRequest.TYPE_REMOTE);
    }
}
