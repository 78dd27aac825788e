package com.bravero.common.videosdk.videoplayer;

/**
 * One shared stateless instance; the input must be a Long for access$4600, or the cast throws.
 */
final class LongMapper implements e.c.o {
    private static final LongMapper INSTANCE = new LongMapper();

    private LongMapper() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object videosBean) {
        return LivePlayerManager.access$4600((Long) videosBean);
    }
}
