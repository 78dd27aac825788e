package com.bravero.info_stream_architecture.contract;

/**
 * What a load of the stream asks its data source for. The type also keys the data the source
 * answers with (the first of its pairs).
 */
public class InfoStreamRequest {

    /**
     * Data from the server.
     */
    public static final int TYPE_REMOTE = 2;

    private final int type;

    public InfoStreamRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
