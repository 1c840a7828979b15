/*
 * Collects the one-character message type tags used in the TLV framing. ChatBlock passes CHAT and
 * RpcBlock passes RPC to PackageManager.writeTlv together with their JSON text.
 */
package tv.buka.sdk.config;

/**
 * 用在TLV的消息类型的封装
 *
 */
public class Type {

    /**
     * C->S  用户注册一个session
     */
    public final static char C2S_SUBSCRIBE = 0x01;
    /**
     * S->C  session发生变化
     */
    public final static char S2C_SUBSCRIBE = 0x02;
    /**
     * S->C  在线人数
     */
    public final static char S2C_USER_NUM = 0x04;
    /**
     * S->C  用户退出
     */
    public final static char S2C_USER_OUT = 0x03;

    public final static char CHAT = 0x11;

    public final static char RPC = 0x13;

    public final static char USER_IN = 0x12;

    public final static char STREAM_CREATE = 0x14;
    public final static char STREAM_DESTROYED = 0x15;

}
