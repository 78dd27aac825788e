/*
 * Keeps one WebSocket connection to a settable URL, driven by a state machine that connects, sends
 * heartbeats while connected and reconnects after a random delay once the socket closes or fails.
 * Incoming binary messages are protobuf Frames, and a request or response frame is followed by a
 * separate payload message; the shared fields hold the frame's header data until that payload
 * arrives. Response payloads go to the callback stored under the frame's request id, request
 * payloads go to each Listener, and listeners are also told of each state entry. setUrl starts the
 * first connection.
 */
package com.bravero.websocket;

import com.bravero.log.TinkerLogger;
import com.bravero.websocket.proto.SocketProtocol.Frame;

import com.google.protobuf.InvalidProtocolBufferException;

import rx.Subscription;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class WebSocketClient {

    /**
     * onUpdate fires on entry to a state; onRequest gets the service and method from a request
     * frame together with the payload that followed it.
     */
    public interface Listener {
        void onUpdate();
        void onRequest(String service, String method, String payload);
    }

    /**
     * Creates the single instance on the first getInstance call, through Java's lazy class
     * initialization.
     */
    private static class Holder {
        public static WebSocketClient instance = new WebSocketClient();
    }

    private class SocketClient extends org.java_websocket.client.WebSocketClient {

        public SocketClient(URI serverUri, org.java_websocket.drafts.Draft protocolDraft) {
            super(serverUri, protocolDraft);
        }

        @Override
        public void onOpen(org.java_websocket.handshake.ServerHandshake handshakedata) {
            TinkerLogger.debug("WebSocketWrapper", "onOpen");
            stateMachine.fire(Event.EVENT_CONNECTED);
        }

        @Override
        public void onMessage(String message) {
            TinkerLogger.debug("WebSocketWrapper", "onMessage(String message)");
            // A text message is used only as the payload of a preceding request or response frame;
            // otherwise it is dropped.
            if(waitingForPayload) {
                waitingForPayload = false;
                handlePayload(message);
            }
        }

        @Override
        public void onMessage(ByteBuffer byteBuffer) {
            TinkerLogger.debug("WebSocketWrapper", "onMessage(ByteBuffer bytes)");
            try{
                // While a payload is expected, a binary message is decoded as UTF-8 payload text
                // instead of being parsed as a Frame.
                if(!waitingForPayload)
                    handleFrame(byteBuffer);
                else {
                    waitingForPayload = false;
                    handlePayload(new String(byteBuffer.array(), "utf-8"));
                }
            }catch (Throwable tr) {
                tr.printStackTrace();
                TinkerLogger.debug("WebSocketWrapper", "DidReceiveMessage, parse message failed!");
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            TinkerLogger.debug("WebSocketWrapper", "onClose, code = " + code + ", reason = " + reason);
            // DISCONNECT moves to CLOSED, which closes the socket and clears state; RETRY then
            // moves CLOSED to RETRY and schedules the reconnect.
            stateMachine.fire(Event.EVENT_DISCONNECT);
            stateMachine.fire(Event.EVENT_RETRY);
        }

        @Override
        public void onError(Exception ex) {
            TinkerLogger.debug("WebSocketWrapper", "onError, ex = " + ex);
            // 执行所有的Callback
            for (Map.Entry<Long, rx.functions.Action3<Integer, String, String>> item : pendingCallbacks.entrySet()) {
                item.getValue().call(-1, ex.getMessage(), "");
            }
            stateMachine.fire(Event.EVENT_DISCONNECT);
            stateMachine.fire(Event.EVENT_RETRY);
        }
    }

    enum Event {
        EVENT_CONNECT,
        EVENT_CONNECTED,
        EVENT_DISCONNECT,
        EVENT_RETRY
    }

    public enum State {
        STATE_CLOSED,
        STATE_CONNECTING,
        STATE_CONNECTED,
        STATE_RETRY
    }

    private String url;
    private Subscription heartbeatTimer;
    private SocketClient client;
    private com.github.oxo42.stateless4j.StateMachine<State, Event> stateMachine;
    /**
     * Set by a request or response frame and cleared when the next message is taken as its
     * payload.
     */
    private boolean waitingForPayload = false;
    /**
     * Header of the last response frame, kept until its payload is handed to responseCallback.
     */
    int responseStatus = 0;
    String responseErrMsg = "";
    rx.functions.Action3<Integer, String, String> responseCallback;
    Map<Long, rx.functions.Action3<Integer, String, String>> pendingCallbacks = new ConcurrentHashMap<>();
    /**
     * Service and method of the last request frame; hasRequest marks that its payload is still
     * due.
     */
    String requestService = "";
    String requestMethod = "";
    boolean hasRequest = false;
    long requestId = 0;
    /**
     * Copy-on-write list, so notifying listeners does not clash with listeners being added at the
     * same time.
     */
    List<Listener> listeners = new CopyOnWriteArrayList<>();

    private WebSocketClient() {
        initStateMachine();
    }

    public static WebSocketClient getInstance() {
        return Holder.instance;
    }

    /**
     * CONNECT acts only in CLOSED or RETRY; in other states it is ignored, and the new url is used
     * on the next connection attempt.
     */
    public void setUrl(final String url) {
        this.url = url;
        stateMachine.fire(Event.EVENT_CONNECT);
    }

    private void initStateMachine() {
        com.github.oxo42.stateless4j.StateMachineConfig<State, Event> configure = new com.github.oxo42.stateless4j.StateMachineConfig<>();
        // Transitions: CLOSED goes to CONNECTING on CONNECT or to RETRY on RETRY; CONNECTING goes
        // to CONNECTED or CLOSED; CONNECTED goes to CLOSED; RETRY goes to CONNECTING. Each entry
        // action runs the side effects of its state.
        configure.configure(State.STATE_CLOSED)
            .permit(Event.EVENT_CONNECT, State.STATE_CONNECTING)
            .permit(Event.EVENT_RETRY, State.STATE_RETRY)
            .onEntry(this::reset);
        configure.configure(State.STATE_CONNECTING)
            .permit(Event.EVENT_CONNECTED, State.STATE_CONNECTED)
            .permit(Event.EVENT_DISCONNECT, State.STATE_CLOSED)
            .onEntry(this::connect);
        configure.configure(State.STATE_CONNECTED)
            .permit(Event.EVENT_DISCONNECT, State.STATE_CLOSED)
            .onEntry(this::onConnected);
        configure.configure(State.STATE_RETRY)
            .permit(Event.EVENT_CONNECT, State.STATE_CONNECTING)
            .onEntry(this::scheduleRetry);

        stateMachine = new com.github.oxo42.stateless4j.StateMachine<>(State.STATE_CLOSED, configure);
        // Triggers that the current state does not permit go to this handler instead of raising an
        // exception.
        stateMachine.onUnhandledTrigger(WebSocketClient::onTransition);
    }

    final void reset() {
        closeSocket();
        notifyListeners();
    }

    final void connect() {
        openSocket();
        notifyListeners();
    }

    final void onConnected() {
        startHeartBeat();
        notifyListeners();
    }

    final void scheduleRetry() {
        // Random delay of 5 to 59 whole seconds, since Math.random() below 1 keeps 5 + r*55 under
        // 60; r = 0.5 gives 32.
        int retrySeconds = ((Double) (5 + Math.random() * 55)).intValue();
        TinkerLogger.info("WebSocketWrapper, retry after " + retrySeconds + "s ...");
        // When the timer fires, CONNECT moves RETRY to CONNECTING; if the machine is then in
        // CONNECTING or CONNECTED, the trigger is ignored.
        rx.Observable.timer(retrySeconds, TimeUnit.SECONDS, rx.schedulers.Schedulers.io())
                .subscribe(tick->onRetry((Long) tick));
        notifyListeners();
    }

    private void onRetry(Long aLong) {
        TinkerLogger.debug("WebSocketWrapper", "retry...");
        stateMachine.fire(Event.EVENT_CONNECT);
    }

    /**
     * Doing nothing here makes unpermitted triggers no-ops.
     */
    static void onTransition(State s, Event e) {
    }

    private void notifyListeners() {
        for(Listener l: listeners) {
            l.onUpdate();
        }
    }

    private void openSocket() {
        try {
            // Draft_17 selects the RFC 6455 handshake. A bad URI or failed connect fires
            // DISCONNECT, which returns to CLOSED without a retry, so another CONNECT is needed.
            client = new SocketClient(new URI(url), new org.java_websocket.drafts.Draft_17());
            client.connect();
        } catch (Throwable tr) {
            tr.printStackTrace();
            stateMachine.fire(Event.EVENT_DISCONNECT);
        }
    }

    /**
     * Also clears all per-message and pending-request state, so nothing from the old connection is
     * matched against the new one.
     */
    private void closeSocket() {
        stopHeartBeat();
        if(client != null){
            client.close();
            client = null;
        }
        waitingForPayload = false;
        responseStatus = 0;
        responseErrMsg = "";
        responseCallback = null;
        pendingCallbacks.clear();
        requestService = "";
        requestMethod = "";
        hasRequest = false;
        requestId = 0;
    }

    // 启动定时器, 每4分钟发送一次心跳
    private void startHeartBeat() {
        TinkerLogger.debug("WebSocketWrapper", "startHeartBeat");
        // An initial delay of 0 sends the first heartbeat as soon as the connection opens, then
        // one every 240 seconds.
        heartbeatTimer = rx.Observable.interval(0L, 240L, TimeUnit.SECONDS, rx.schedulers.Schedulers.io())
                .subscribe(tick->sendHeartBeat((Long) tick));
    }

    private void sendHeartBeat(Long aLong) {
        TinkerLogger.debug("WebSocketWrapper", "send HeartBeat");
        Frame frame = Frame.newBuilder()
                .setType(Frame.Type.kHeartbeat)
                .setReqId((long)0)
                .setChannel(1)
                .build();
        try {
            // A send failure fires DISCONNECT, moving CONNECTED to CLOSED.
            client.send(frame.toByteArray());
        } catch (Throwable tr) {
            tr.printStackTrace();
            stateMachine.fire(Event.EVENT_DISCONNECT);
        }
    }

    private void stopHeartBeat() {
        TinkerLogger.debug("WebSocketWrapper", "stopHeartBeat");
        if (heartbeatTimer != null) {
            heartbeatTimer.unsubscribe();
            heartbeatTimer = null;
        }
    }

    private void sendAck(long reqId) {
        TinkerLogger.debug("WebSocketWrapper", "sendAck, req = " + reqId);
        Frame frame = Frame.newBuilder()
                .setType(Frame.Type.kAck)
                .setReqId((long)reqId)
                .setChannel(1)
                .build();
        try {
            client.send(frame.toByteArray());
        } catch (Throwable tr) {
            tr.printStackTrace();
            stateMachine.fire(Event.EVENT_DISCONNECT);
        }
    }

    private void handleFrame(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        // Parses the whole backing array of the buffer as one Frame.
        Frame frame = Frame.parseFrom(byteBuffer.array());
        // Cleared first so that only request and response frames make the next message count as
        // payload.
        waitingForPayload = false;
        if(frame.getType() == Frame.Type.kRequest || frame.getType() == Frame.Type.kResponse)
            waitingForPayload = true;
        if(frame.getType() == Frame.Type.kResponse) {
            handleResponse(frame);
        } else if(frame.getType() == Frame.Type.kRequest) {
            handleRequest(frame);
        } else if (frame.getType() == Frame.Type.kHeartbeat) {
            TinkerLogger.debug("WebSocketWrapper", "got a heartbeat");
        } else if (frame.getType() == Frame.Type.kAck) {
            TinkerLogger.debug("WebSocketWrapper", "got a ack");
        }
        // 请求要求确认时回复 ack
        if(frame.getType() == Frame.Type.kRequest
                && frame.getRequestHeader().hasNeedAck()
                && frame.getRequestHeader().getNeedAck()) {
            sendAck(frame.getReqId());
        }
    }

    private void handleResponse(Frame frame) {
        responseStatus = 0;
        if (frame.getResponseHeader().hasStatus())
            responseStatus = frame.getResponseHeader().getStatus();

        responseErrMsg = "";
        if (frame.getResponseHeader().hasErrMsg())
            responseErrMsg = frame.getResponseHeader().getErrMsg();

        // 这是设置的每个请求的回调函数
        responseCallback = pendingCallbacks.get(frame.getReqId());
        pendingCallbacks.remove(frame.getReqId());
        TinkerLogger.debug("WebSocketWrapper", "got a response header message, status = " + responseStatus + ", errMsg = " + responseErrMsg);
    }

    private void handleRequest(final Frame msg) {
        requestService = msg.getRequestHeader().getService();
        requestMethod = msg.getRequestHeader().getMethod();
        hasRequest = true;
        TinkerLogger.debug("WebSocketWrapper", "got a request \"" + requestService + "/" + requestMethod + "\" header message");
    }

    private void handlePayload(String payload) {
        // 两个一起执行
        handleResponsePayload(payload);
        handleRequestPayload(payload);
    }

    private void handleResponsePayload(String payload) {
        if(responseCallback != null) {
            TinkerLogger.debug("WebSocketWrapper", "got a response payload message");
            // The header's status and message are passed with the payload, then cleared so the
            // next response starts fresh.
            responseCallback.call(responseStatus, responseErrMsg, payload);
            responseStatus = 0;
            responseErrMsg = "";
            responseCallback = null;
        }
    }

    private void handleRequestPayload(String payload) {
        if(hasRequest) {
            TinkerLogger.debug("WebSocketWrapper", "got a request payload message");
            for(Listener l: listeners) {
                l.onRequest(requestService, requestMethod, payload);
            }
            hasRequest = false;
        }
    }
}
