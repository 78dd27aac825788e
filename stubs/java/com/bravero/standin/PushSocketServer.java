/*
 * Stand-in for the server end of the app's push channel: the WebSocket at the config's ws_url that
 * com.bravero.websocket.WebSocketClient joins. A Java-WebSocket server on its own loopback port (the
 * JDK HttpServer of StandInServer cannot upgrade), speaking the client's protobuf Frame protocol.
 */
package com.bravero.standin;

import com.bravero.websocket.proto.SocketProtocol.Frame;
import com.bravero.websocket.proto.SocketProtocol.RequestHeader;

import com.google.protobuf.InvalidProtocolBufferException;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The push channel's server. It takes a connection on any path and counts the heartbeat frames the
 * client sends (the client sends its first one as it enters CONNECTED and expects no answer). It
 * pushes each message it is given to every open connection as a request frame that needs an ack,
 * followed by the payload as a text message, and records the reqId of each ack it gets. A driver
 * uses the stand-in's HTTP routes (see handle): /ws/push, /ws/state and /ws/drop.
 */
final class PushSocketServer extends WebSocketServer {
    private int opened;
    private int heartbeats;
    private long lastReqId;
    private final List<Long> acks = new ArrayList<>();

    private PushSocketServer() throws IOException {
        super(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
    }

    /** Starts on a free loopback port and returns once that port is bound. */
    static PushSocketServer open() throws IOException {
        PushSocketServer server = new PushSocketServer();
        server.start();
        for (int i = 0; i < 250 && server.getPort() <= 0; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (server.getPort() <= 0) {
            throw new IOException("the push socket did not bind");
        }
        return server;
    }

    /** "ws://127.0.0.1:PORT/ws", the ws_url the config hands out. */
    String url() {
        return "ws://127.0.0.1:" + getPort() + "/ws";
    }

    /**
     * The driver's routes, or null for any other path: /ws/push?service=&amp;method=&amp;payload=
     * pushes (its req_id; errno 1 when no client is connected), /ws/state tells the connections
     * opened so far and open now, the heartbeats, the last req_id pushed and the acked req_ids, and
     * /ws/drop closes every connection (the count dropped).
     */
    Object handle(StandInServer.Request request) {
        switch (request.path) {
            case "/ws/push":
                long reqId = push(request.get("service"), request.get("method"), request.get("payload"));
                return reqId < 0 ? StandInData.fail(1, "no client connected") : StandInData.ok(StandInData.obj("req_id", reqId));
            case "/ws/state":
                return StandInData.ok(state());
            case "/ws/drop":
                return StandInData.ok(StandInData.obj("dropped", drop()));
            default:
                return null;
        }
    }

    private synchronized long push(String service, String method, String payload) {
        List<WebSocket> open = new ArrayList<>(connections());
        if (open.isEmpty()) {
            return -1;
        }
        long reqId = ++lastReqId;
        byte[] frame = Frame.newBuilder().setType(Frame.Type.kRequest).setReqId(reqId).setChannel(1)
                .setRequestHeader(new RequestHeader(service, method, true)).build().toByteArray();
        for (WebSocket conn : open) {
            conn.send(frame);
            conn.send(payload);
        }
        return reqId;
    }

    private synchronized Object state() {
        return StandInData.obj("opened", opened, "open", connections().size(), "heartbeats", heartbeats,
                "pushed", lastReqId, "acks", new ArrayList<>(acks));
    }

    private int drop() {
        List<WebSocket> open = new ArrayList<>(connections());
        for (WebSocket conn : open) {
            conn.close(CloseFrame.GOING_AWAY, "dropped by the driver");
        }
        return open.size();
    }

    @Override
    public synchronized void onOpen(WebSocket conn, ClientHandshake handshake) {
        opened++;
        System.out.println("push channel: client connected to " + url());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        System.out.println("push channel: client gone, code " + code + " " + reason);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // The client sends binary frames only.
    }

    /** A heartbeat is counted and an ack recorded; other frames are left alone. */
    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        Frame frame;
        try {
            frame = Frame.parseFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            System.out.println("push channel: not a frame: " + e);
            return;
        }
        synchronized (this) {
            if (frame.getType() == Frame.Type.kHeartbeat) {
                heartbeats++;
            } else if (frame.getType() == Frame.Type.kAck) {
                acks.add(frame.getReqId());
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }
}
