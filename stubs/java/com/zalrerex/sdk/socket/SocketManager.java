// Stand-in for the ZalreRex live/playback SDK's SocketManager: the live room's socket. The stand-in holds no connection: connect() marks it
// connected and calls the "connect" listeners, and each emit is acknowledged with the data sent.
package com.zalrerex.sdk.socket;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.Map;

import org.json.JSONObject;

public class SocketManager {
    private static final SocketManager INSTANCE = new SocketManager();

    private final Emitter emitter = new Emitter();
    private boolean connected;

    public static SocketManager getInstance() {
        return INSTANCE;
    }

    public void init(String liveId, Map<String, String> override, String websocket) {
    }

    public void connect() {
        connected = true;
        emitter.emit(Socket.EVENT_CONNECT);
    }

    public void disConnect() {
        connected = false;
    }

    public boolean connected() {
        return connected;
    }

    public void on(String event, Emitter.Listener listener) {
        emitter.on(event, listener);
    }

    public void off() {
        emitter.off();
    }

    public void off(String event) {
        emitter.off(event);
    }

    public void off(String event, Emitter.Listener listener) {
        emitter.off(event, listener);
    }

    public void emit(String event, JSONObject data, Ack ack) {
        ack.call(data);
    }
}
