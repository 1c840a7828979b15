/*
 * Java side of a native signalling library, loaded when the class initializes. The singleton
 * exposes native calls to start and stop the service, set timeouts, buffer size and server lists,
 * open or close a connection per service type, and send raw bytes. ConnectManager calls
 * StartService and the setters before CreateService. The native side calls back into two static
 * methods, which wrap their arguments in holder objects and post them to a Handler on the main
 * looper. That handler decodes message payloads with PackageManager and routes them by package
 * type to ConnectManager, UserManager, ChatManager or MediaManager; status changes go to
 * ConnectManager.
 */
package tv.buka.sdk.jni.signal;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import tv.buka.sdk.BukaSDK;
import tv.buka.sdk.config.Type;
import tv.buka.sdk.entity.block.ChatBlock;
import tv.buka.sdk.entity.block.NumBlock;
import tv.buka.sdk.entity.block.Package;
import tv.buka.sdk.entity.block.SessionBlock;
import tv.buka.sdk.entity.block.StreamBlock;
import tv.buka.sdk.entity.block.UserBlock;
import tv.buka.sdk.jni.entity.Server;
import tv.buka.sdk.manager.ChatManager;
import tv.buka.sdk.manager.ConnectManager;
import tv.buka.sdk.manager.MediaManager;
import tv.buka.sdk.manager.PackageManager;
import tv.buka.sdk.manager.UserManager;

public class SignalJNI {

    static {
        // If the library cannot be loaded, class initialization fails, and every later use of
        // SignalJNI fails with it.
        System.loadLibrary("bukasdksignal");
    }

    /**
     * The JVM creates INSTANCE the first time getInstance reads it, and class initialization makes
     * that creation happen once.
     */
    private static class LazyHolder {
        private static final SignalJNI INSTANCE = new SignalJNI();
    }

    /**
     * Initializing SignalJNI also builds the main-looper Handler from BukaSDK's context. The SDK
     * context must therefore already be set before this or any other static member is first used.
     */
    public static final SignalJNI getInstance() {
        return SignalJNI.LazyHolder.INSTANCE;
    }

    /**
     * 初始化信令服务
     */
    public native int StartService();

    /**
     * 释放信令服务
     */
    public native int StopService();

    /**
     * 设置服务器地址和端口
     *
     * @param serverList  服务器地址和端口列表
     * @param serviceType 服务器地址类型
     */
    public native int SetServerList(ArrayList<Server> serverList, int serviceType);

    /**
     * 建立服务
     *
     * @param serviceType 服务器地址类型
     */
    public native int CreateService(int serviceType);

    /**
     * 关闭服务
     *
     * @param serviceType 服务器地址类型
     */
    public native int CloseService(int serviceType);

    /**
     * 发送消息
     */
    public native int SendMsg(byte[] buf, int serviceType, int size);

    /**
     * 设置链接超时时间
     */
    public native int SetConnectOverTime(int time);

    /**
     * 设置保活超时时间
     */
    public native int SetKeepAliveTime(int time);

    /**
     * ConnectManager passes 100 * 1024 = 102400 here before it creates any service.
     */
    public native int SetMaxMagBufSize(int size);

    //消息回调
    public static void SignalMsgCallBack(final int serviceType, final byte[] tlv, final int size, final int status) {
        // Nothing is dispatched on the calling thread. The arguments travel in a MsgCallBack to
        // the main-thread handler, so the managers always receive messages on the main looper.
        MsgCallBack msgCallBack = new MsgCallBack();
        msgCallBack.setServiceType(serviceType);
        msgCallBack.setTlv(tlv);
        msgCallBack.setSize(size);
        msgCallBack.setStatus(status);
        Message msg = new Message();
        msg.obj = msgCallBack;
        handler.sendMessage(msg);
    }

    //状态回调
    public static void SignalStatusCallBack(final int serviceType, final int status, final String ip, final int port) {
        // Same hand-off as the message callback, using a StatusCallBack so that handleMessage can
        // tell the two kinds apart with instanceof.
        StatusCallBack statusCallBack = new StatusCallBack();
        statusCallBack.setServiceType(serviceType);
        statusCallBack.setIp(ip);
        statusCallBack.setPort(port);
        statusCallBack.setStatus(status);
        Message msg = new Message();
        msg.obj = statusCallBack;
        handler.sendMessage(msg);
    }

    private static final String TAG = "SignaJNI";
    private static final int TAG_MSG = 0x01;
    private static final int TAG_STATUS = 0x02;
    private static final String TAG_CALLBACK_MSG = "msg";
    private static final String TAG_CALLBACK_SERVER_TYPE = "type";
    private static final String TAG_CALLBACK_SIZE = "size";
    private static final String TAG_CALLBACK_STATUS = "status";

    // 主线程Handler
    @SuppressLint("HandlerLeak")
    static final Handler handler = new Handler(BukaSDK.getInstance().getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The TLV bytes are decoded into a Package carrying a type, a length and a JSON body.
            // That JSON is what each block class below parses.
            if (msg.obj instanceof MsgCallBack) {
                MsgCallBack msgCallBack = (MsgCallBack) msg.obj;
                Package pkg = PackageManager.getInstance().readTlv(msgCallBack.getTlv());
                Log.d("SignaJNI", "收到消息:服务ID:" + msgCallBack.getServiceType() + ",包长度:" + msgCallBack.getSize() + ",状态:" + msgCallBack.getStatus() + ",消息号:" + (int) pkg.getType() + "::JSON长度:" + pkg.getLength() + "::JSON内容:" + pkg.getJson());
                // A subscribe acknowledgement completes one service's connection in
                // ConnectManager. User leave, user count and user join go to UserManager, and chat
                // goes to ChatManager.
                if (pkg.getType() == Type.S2C_SUBSCRIBE) {
                    ConnectManager.getInstance().onConnectSuccess(msgCallBack.getServiceType(), new SessionBlock(pkg.getJson()));
                }
                if (pkg.getType() == Type.S2C_USER_OUT) {
                    UserManager.getInstance().onUserOut(new SessionBlock(pkg.getJson()));
                }
                if (pkg.getType() == Type.S2C_USER_NUM) {
                    UserManager.getInstance().onUserNumChange(new NumBlock(pkg.getJson()));
                }
                if (pkg.getType() == Type.CHAT) {
                    ChatManager.getInstance().onChat(new ChatBlock(pkg.getJson()));
                }
                if (pkg.getType() == Type.USER_IN) {
                    UserManager.getInstance().onUserIn(new UserBlock(pkg.getJson()));
                }
                // Stream creation and destruction go to MediaManager. A type that matches none of
                // these checks is logged and otherwise ignored.
                switch (pkg.getType()) {
                    case Type.STREAM_CREATE:
                        MediaManager.getInstance().onStreamCreated(new StreamBlock(pkg.getJson()));
                        break;
                    case Type.STREAM_DESTROYED:
                        MediaManager.getInstance().onStreamDestroyed(new StreamBlock(pkg.getJson()));
                        break;
                }
            }
            // Status values pass through unchanged. ConnectManager treats 0 as connected and -1 as
            // lost, and ignores any other value.
            if (msg.obj instanceof StatusCallBack) {
                StatusCallBack statusCallBack = (StatusCallBack) msg.obj;
                Log.d("SignaJNI", "StatusCallBack:" + statusCallBack.getServiceType() + "," + statusCallBack.getStatus() + "," + statusCallBack.getIp() + "," + statusCallBack.getPort());
                ConnectManager.getInstance().onConnectStatusChange(statusCallBack.getServiceType(), statusCallBack.getStatus(), statusCallBack.getIp(), statusCallBack.getPort());
            }
        }
    };


    /**
     * Carries one message callback's arguments across the handler post.
     */
    static class MsgCallBack {
        private int serviceType;
        private byte[] tlv;
        private int size;
        private int status;

        public int getServiceType() {
            return serviceType;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public byte[] getTlv() {
            return tlv;
        }

        public void setTlv(byte[] tlv) {
            this.tlv = tlv;
        }
    }

    /**
     * Carries one status callback's arguments (service type, status, ip, port) across the handler
     * post.
     */
    static class StatusCallBack {
        private int serviceType;
        private int status;
        private int port;
        private String ip;

        public int getServiceType() {
            return serviceType;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }
}
