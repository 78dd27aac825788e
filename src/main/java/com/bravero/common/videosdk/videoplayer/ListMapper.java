package com.bravero.common.videosdk.videoplayer;

import java.util.List;

/**
 * One shared stateless instance; the input must be a List, which access$4700 receives.
 */
final class ListMapper implements e.c.o {
    private static final ListMapper INSTANCE = new ListMapper();

    private ListMapper() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object videosBean) {
        return LivePlayerManager.access$4700((List) videosBean);
    }
}
