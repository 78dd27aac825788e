/*
 * Handles a tap on the stream's empty view. It asks the StreamPresenter's inner presenter for a
 * remote load, then sets loading state 0, which StreamPresenter passes to the collection view as
 * state 0.
 */
package common.utils.stream;

import android.view.View;

import com.bravero.info_stream_architecture.contract.InfoStreamRequest;

final class EmptyViewClickListener implements View.OnClickListener {

    private final StreamPresenter presenter;

    private EmptyViewClickListener(StreamPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(StreamPresenter presenter) {
        return new EmptyViewClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.presenter.load(InfoStreamRequest.TYPE_REMOTE);
        presenter.setLoadingState(0);
    }
}
