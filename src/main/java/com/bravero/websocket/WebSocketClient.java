package com.bravero.websocket;

import com.bravero.log.TinkerLogger;
import com.bravero.websocket.proto.SocketProtocol.Frame;

import com.c.b.q;

import e.l;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class WebSocketClient {

    public interface Listener {
        void onUpdate();
        void onRequest(String service, String method, String payload);
    }

    /**
     * The nested holder creates the instance on first use. JVM class initialisation makes that
     * happen once, even across threads.
     */
    private static class Holder {
        public static WebSocketClient instance = new WebSocketClient();
    }

    private class SocketClient extends org.a.a.a_2 {

        public SocketClient(URI serverUri, org.a.b.a_2 protocolDraft) {
            super(serverUri, protocolDraft);
        }

        @Override
        public void a(org.a.e.h handshakedata) {
            TinkerLogger.debug("WebSocketWrapper", "onOpen");
            stateMachine.a(Event.EVENT_CONNECTED);
        }

        @Override
        public void a(String message) {
            TinkerLogger.debug("WebSocketWrapper", "onMessage(String message)");
            // A text message is only used as the payload of a preceding request or response frame.
            // Without such a frame it is dropped.
            if(waitingForPayload) {
                waitingForPayload = false;
                handlePayload(message);
            }
        }

        @Override
        public void a(ByteBuffer byteBuffer) {
            TinkerLogger.debug("WebSocketWrapper", "onMessage(ByteBuffer bytes)");
            try{
                // A binary message is parsed as a Frame unless a payload is pending, in which case
                // it is decoded as UTF-8 text.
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
        public void a(int code, String reason, boolean remote) {
            TinkerLogger.debug("WebSocketWrapper", "onClose, code = " + code + ", reason = " + reason);
            // EVENT_RETRY is listed only under STATE_CLOSED, and EVENT_DISCONNECT leads there, so
            // the two must be sent in this order.
            stateMachine.a(Event.EVENT_DISCONNECT);
            stateMachine.a(Event.EVENT_RETRY);
        }

        @Override
        public void a(Throwable ex) {
            TinkerLogger.debug("WebSocketWrapper", "onError, ex = " + ex);
            stateMachine.a(Event.EVENT_DISCONNECT);
            stateMachine.a(Event.EVENT_RETRY);
            // 执行所有的Callback
            for (Map.Entry<Long, e.c.e_2<Integer, String, String>> item : pendingCallbacks.entrySet()) {
                item.getValue().a(-1, ex.getMessage(), "");
            }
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
    private l heartbeatTimer;
    private SocketClient client;
    private com.b.a.a.c_2<State, Event> stateMachine;
    private boolean waitingForPayload = false;
    int responseStatus = 0;
    String responseErrMsg = "";
    e.c.e_2<Integer, String, String> responseCallback;
    Map<Long, e.c.e_2<Integer, String, String>> pendingCallbacks = new ConcurrentHashMap<>();
    String requestService = "";
    String requestMethod = "";
    boolean hasRequest = false;
    long requestId = 0;
    List<Listener> listeners = new CopyOnWriteArrayList<>();

    private WebSocketClient() {
        // The state machine has to exist before setUrl can raise EVENT_CONNECT.
        initStateMachine();
    }

    public static WebSocketClient getInstance() {
        return Holder.instance;
    }

    public void setUrl(final String url) {
        this.url = url;
        stateMachine.a(Event.EVENT_CONNECT);
    }

    private void initStateMachine() {
        com.b.a.a.d_2<State, Event> configure = new com.b.a.a.d_2<>();
        configure.c(State.STATE_CLOSED)
            .a(Event.EVENT_CONNECT, State.STATE_CONNECTING)
            .a(Event.EVENT_RETRY, State.STATE_RETRY)
            .a(this::reset);
        configure.c(State.STATE_CONNECTING)
            .a(Event.EVENT_CONNECTED, State.STATE_CONNECTED)
            .a(Event.EVENT_DISCONNECT, State.STATE_CLOSED)
            .a(this::connect);
        configure.c(State.STATE_CONNECTED)
            .a(Event.EVENT_DISCONNECT, State.STATE_CLOSED)
            .a(this::onConnected);
        configure.c(State.STATE_RETRY)
            .a(Event.EVENT_CONNECT, State.STATE_CONNECTING)
            .a(this::scheduleRetry);

        stateMachine = new com.b.a.a.c_2<>(State.STATE_CLOSED, configure);
        stateMachine.a(WebSocketClient::onTransition);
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
        // The delay is random between 5 and 59 seconds, because intValue drops the fraction.
        int retrySeconds = ((Double) (5 + Math.random() * 55)).intValue();
        TinkerLogger.info("WebSocketWrapper, retry after " + retrySeconds + "s ...");
        e.e_2.b(retrySeconds, TimeUnit.SECONDS, e.h.a_2.d())
                .c(tick->onRetry((Long) tick));
        notifyListeners();
    }

    private void onRetry(Long aLong) {
        TinkerLogger.debug("WebSocketWrapper", "retry...");
        stateMachine.a(Event.EVENT_CONNECT);
    }

    static void onTransition(State s, Event e) {
    }

    private void notifyListeners() {
        for(Listener l: listeners) {
            l.onUpdate();
        }
    }

    private void openSocket() {
        try {
            client = new SocketClient(new URI(url), new org.a.b.c_2());
            client.b();
        } catch (Throwable tr) {
            tr.printStackTrace();
            stateMachine.a(Event.EVENT_DISCONNECT);
        }
    }

    private void closeSocket() {
        stopHeartBeat();
        if(client != null){
            client.c();
            client = null;
        }
        // Clears all per-connection request state, so a header from the old socket cannot pair
        // with a payload on a new one.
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
        heartbeatTimer = e.e_2.a(0L, 240L, TimeUnit.SECONDS, e.h.a_2.d())
                .c(tick->sendHeartBeat((Long) tick));
    }

    private void sendHeartBeat(Long aLong) {
        TinkerLogger.debug("WebSocketWrapper", "send HeartBeat");
        Frame frame = Frame.newBuilder()
                .setType(Frame.Type.kHeartbeat)
                .setReqId((long)0)
                .setChannel(1)
                .build();
        try {
            // A failed send raises EVENT_DISCONNECT.
            client.a(frame.B());
        } catch (Throwable tr) {
            tr.printStackTrace();
            stateMachine.a(Event.EVENT_DISCONNECT);
        }
    }

    private void stopHeartBeat() {
        TinkerLogger.debug("WebSocketWrapper", "stopHeartBeat");
        if (heartbeatTimer != null) {
            heartbeatTimer.d_();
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
            client.a(frame.B());
        } catch (Throwable tr) {
            tr.printStackTrace();
            stateMachine.a(Event.EVENT_DISCONNECT);
        }
    }

    private void handleFrame(ByteBuffer byteBuffer) throws q {
        Frame frame = Frame.parseFrom(byteBuffer.array());
        // Only request and response frames are followed by a separate payload message. Every other
        // frame clears the pending flag.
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
        // Status falls back to 0 and the error text to "" when the header leaves them out.
        responseStatus = 0;
        if (frame.getResponseHeader().hasStatus())
            responseStatus = frame.getResponseHeader().getStatus();

        responseErrMsg = "";
        if (frame.getResponseHeader().hasErrMsg())
            responseErrMsg = frame.getResponseHeader().getErrMsg();

        // 这是设置的每个请求的回调函数
        responseCallback = pendingCallbacks.get(frame.getReqId());
        // Removing the entry makes each callback run at most once. An unknown reqId leaves
        // responseCallback null, and the payload is then ignored for responses.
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
            responseCallback.a(responseStatus, responseErrMsg, payload);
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
