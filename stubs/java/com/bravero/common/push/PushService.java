package com.bravero.common.push;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the push SDK's receiving service (a host service): no push channel is opened. The
 * host hands a payload to deliver, which passes it to every registered handler in order.
 */
public class PushService {

    /**
     * Receives the raw payload bytes of one push message.
     */
    public interface PayloadHandler {
        void handlePayload(byte[] payload);
    }

    static final List<PayloadHandler> handlers = new CopyOnWriteArrayList<>();

    public static void deliver(byte[] payload) {
        for (PayloadHandler handler : handlers) {
            handler.handlePayload(payload);
        }
    }
}
