/*
 * Names each server group the SDK talks to and tags it with a lookup key and a transport type: 1
 * for the TCP keys, 2 for the HTTP keys and 3 for the UDP key. The TCP groups also get an id. Enum
 * constants are single instances, so the address list stored by setServer is process-wide state
 * that Url reads through currentServer, and a list must be set before any URL for that group is
 * built.
 */
package tv.buka.sdk.config;

import java.util.ArrayList;

public enum Server {
    /**
     * TCPSessionServers
     */
    SESSION(1, "TCPSessionServers", 1),
    /**
     * TCPReceiveChatServers
     */
    CHAT(2, "TCPReceiveChatServers", 1),
    /**
     * TCPReceiveUserServers
     */
    USER_IN_OUT(3, "TCPReceiveUserServers", 1),
    /**
     * HTTPSendSessionServers
     */
    SEND_SESSION("HTTPSendSessionServers", 2),

    /**
     * HTTPSendChatServers
     */
    SEND_CHAT("HTTPSendChatServers", 2),

    /**
     * UDPMediaServers
     */
    MEDIA("UDPMediaServers", 3),

    /**
     * HTTPStreamIdServers
     */
    STREAM("HTTPStreamIdServers", 2);


    private int id;
    private int type;
    /**
     * TCPSessionServers  SESSION
     * TCPReceiveChatServers  CHAT
     * TCPReceiveUserServers USER_IN_OUT
     * HTTPSendSessionServers SEND_SESSION
     * HTTPSendChatServers SEND_CHAT
     * UDPMediaServers MEDIA
     * HTTPStreamIdServers STREAM
     */
    private String key;

    private ArrayList<tv.buka.sdk.jni.entity.Server> server;

    Server(int id, String key, int type) {
        setId(id);
        setKey(key);
        setType(type);
    }

    /**
     * Constants built here keep id at its default of 0, so only SESSION, CHAT and USER_IN_OUT
     * carry a nonzero id.
     */
    Server(String key, int type) {
        setKey(key);
        setType(type);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns false for both a null and an empty list, so callers can check it before
     * currentServer, which would fail on either.
     */
    public boolean isServer() {
        return this.server != null && this.server.size() > 0;
    }

    public ArrayList<tv.buka.sdk.jni.entity.Server> getServer() {
        return server;
    }

    public void setServer(ArrayList<tv.buka.sdk.jni.entity.Server> list) {
        this.server = list;
    }


    private void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isTcpServer() {
        return type == 1;
    }

    public String currentServer() {
        tv.buka.sdk.jni.entity.Server s = server.get(0);
        return "http://" + s.getIp() + ":" + s.getPort() + "/";
    }

}
