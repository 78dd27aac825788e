/*
 * Info-stream presenter for news lists that maps RefactorNewsItemModel to feed view objects and
 * posts a plain event-bus marker before every load after the first.
 */
package com.bravero.rehu.stream;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataSource;
import com.bravero.info_stream_architecture.contract.InfoStreamRequest;
import com.bravero.info_stream_architecture.contract.InfoStreamView;
import com.bravero.info_stream_architecture.InfoStreamPresenter;
import com.bravero.info_stream_architecture.merge.MergeStrategy;
import com.bravero.info_stream_architecture.presenter.ViewObjectProvider;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.plain.PlainEvents;
import common.utils.model.RefactorNewsItemModel;

public class NewsStreamList extends InfoStreamPresenter {

    // The event is posted on every load except the first one.
    private boolean firstLoad = true;
    public NewsStreamList(InfoStreamView config, InfoStreamDataSource dataSource, ViewObjectProvider viewObjectProvider, MergeStrategy strategy) {
        super(config, dataSource, viewObjectProvider, strategy);
    }

    @Override
    public void init() {
        // Registered before super.init, so the creator is in place before the base initialization
        // runs.
        registerViewObjectCreator(RefactorNewsItemModel.class, FeedsViewObjectCreator.getInstance());
        super.init();
    }

    @Override
    public void load(InfoStreamRequest request) {
        // The first call only clears the flag; each later call posts PlainEventMarker and then
        // loads, so the event comes before the new request.
        if (firstLoad) {
            firstLoad = false;
        } else {
            QEventBus.getEventBus().post(new PlainEvents.PlainEventMarker());
        }
        super.load(request);
    }
}
