package com.bravero.info_stream_architecture.contract;

/**
 * The stream's logic as its view and host see it: start, stop and the loads.
 */
public interface InfoStreamPresenter {

    /**
     * Sets up the view and makes the first load.
     */
    void init();

    /**
     * Stops loading and lets go of the view.
     */
    void unInit();

    /**
     * Loads the stream again from its start; keepPos false also scrolls back to the top.
     */
    void refresh(boolean keepPos);

    void load(int type);

    void load(InfoStreamRequest request);

    /**
     * Loads the next page, if the stream has one and no load is running.
     */
    void loadMore();
}
