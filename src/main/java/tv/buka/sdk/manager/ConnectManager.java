/*
 * Runs the connection sequence for a room. connect posts a login block to the SDK URL. On success
 * the handler stores the room and user data and, if the Server entries lack addresses, loads them
 * from the supplied config or from a server-list request. connectServer then starts the native
 * service and creates one service per TCP server. A native status of 0 records the service and
 * sends a subscribe; the subscribe acknowledgement, routed back by SignalJNI, marks it subscribed
 * and sets the session id for the session service. onConnected fires when every connected service
 * has subscribed. Any failed step reports a login error through UserManager.
 */
package tv.buka.sdk.manager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.buka.sdk.BukaSDK;
import tv.buka.sdk.config.Server;
import tv.buka.sdk.config.Type;
import tv.buka.sdk.config.Url;
import tv.buka.sdk.entity.block.LoginBlock;
import tv.buka.sdk.entity.block.SessionBlock;
import tv.buka.sdk.jni.signal.SignalJNI;
import tv.buka.sdk.listener.ConnectListener;
import tv.buka.sdk.listener.NetWorkListener;
import tv.buka.sdk.utils.HttpUtils;
import tv.buka.sdk.utils.ResponseUtils;

public class ConnectManager extends Manager<ConnectListener> implements NetWorkListener {
    /**
     * Each HTTP request carries one of these tags, so the shared GB_ callbacks know which request
     * finished.
     */
    private final int TAG_REQUEST_SERVER = 0x01;
    private final int TAG_REQUEST_SDK = 0x02;
    private String mRoomId;
    private String mSessionId;
    /**
     * connectSet holds the service ids whose native status reported 0. subscribeSet holds those
     * ids that have also acknowledged the subscribe. The connection is complete when the two sets
     * are the same size.
     */
    private Set<Integer> connectSet = new HashSet<Integer>();
    private Set<Integer> subscribeSet = new HashSet<Integer>();
    /**
     * This optional server configuration from connect is used instead of an HTTP fetch when the
     * Server entries have no addresses.
     */
    private JSONObject config;

    private static class LazyHolder {
        private static final ConnectManager INSTANCE = new ConnectManager();
    }

    public static final ConnectManager getInstance() {
        return ConnectManager.LazyHolder.INSTANCE;
    }

    public ConnectManager() {

    }

    //检测服务器
    private boolean checkServer() {
        // Returns false as soon as any Server entry's isServer() is false. That sends the
        // login-success path off to load a configuration first.
        for (Server server : Server.values()) {
            if (!server.isServer()) {
                return false;
            }
        }
        return true;
    }

    private void connectServer() {
        // The order matters: the service is started, then given a connect timeout of 2, a buffer
        // size of 100 * 1024 and a keep-alive of 8. Only after that does each TCP server get its
        // address list and its own service created under its id.
        SignalJNI.getInstance().StartService();
        SignalJNI.getInstance().SetConnectOverTime(2);
        SignalJNI.getInstance().SetMaxMagBufSize(100 * 1024);
        SignalJNI.getInstance().SetKeepAliveTime(8);
        for (Server server : Server.values()) {
            if (server.isTcpServer()) {
                SignalJNI.getInstance().SetServerList(server.getServer(), server.getId());
                SignalJNI.getInstance().CreateService(server.getId());
            }
        }
    }

    public void connect(String organizationId, String roomId, String userId, String nickName, int type) {
        // A null config means missing server addresses are fetched over HTTP.
        connect(organizationId, roomId, userId, nickName, type, null);
    }

    public void connect(final String organizationId, final String roomId, final String userId, final String nickName, final int type, JSONObject config) {
        // An existing connection is torn down first, so sets, session and user state from the
        // previous room do not mix with the new one.
        if (connectSet.size() > 0) {
            disconnect();
        }

        LoginBlock userLogin = new LoginBlock(BukaSDK.getInstance().getOrganizationId(), roomId, userId, organizationId, nickName, type);
        // The config is stored now and consumed later in GB_requestDidSuccess, once the login
        // response arrives.
        this.config = config;

        HttpUtils.startPostAsyncRequest(Url.getInstance().sdk(), userLogin.json(), TAG_REQUEST_SDK, this);
    }

    public void disconnect() {
        for (Server server : Server.values()) {
            if (server.isTcpServer()) {
                SignalJNI.getInstance().CloseService(server.getId());
            }
        }

        // Listeners hear onDisconnected only if some service had connected. Calling disconnect
        // while idle still stops the service and logs out, but it is silent to listeners.
        if (connectSet.size() > 0) {
            for (int i = 0; i < mListenerList.size(); i++) {
                mListenerList.get(i).onDisconnected();
            }
        }
        SignalJNI.getInstance().StopService();
        UserManager.getInstance().logout();

        subscribeSet.clear();
        connectSet.clear();
        setSessionId(null);
    }

    /**
     * Connected means a session id is present. It is set only when the session service
     * acknowledges its subscribe, and disconnect clears it.
     */
    public boolean isConnect() {
        return getSessionId() != null;
    }

    /**
     * Because these are sets, a repeated acknowledgement is harmless. Example: two services are in
     * connectSet and one has acknowledged, giving sizes 2 and 1, so there is no event. The second
     * acknowledgement makes the sizes 2 and 2, and onConnected fires.
     */
    public void onConnectSuccess(int serviceType, SessionBlock sessionBlock) {
        subscribeSet.add(serviceType);
        if (serviceType == Server.SESSION.getId()) {
            this.setSessionId(sessionBlock.getSessionId());
            UserManager.getInstance().login();
        }
        if (subscribeSet.size() == connectSet.size()) {
            for (int i = 0; i < mListenerList.size(); i++) {
                mListenerList.get(i).onConnected();
            }
        }
    }

    public void onConnectStatusChange(int serviceType, int status, String ip, int port) {
        // The subscribe carries the room id, which must already be set; GB_requestDidSuccess sets
        // it before connectServer. The reply returns through SignalJNI as S2C_SUBSCRIBE and
        // reaches onConnectSuccess.
        if (status == 0) {
            connectSet.add(serviceType);
            byte[] needResult = PackageManager.getInstance().writeTCPTlv(Type.C2S_SUBSCRIBE, this.getRoomId());
            PackageManager.getInstance().sendPackage(serviceType, needResult);
        } else if (status == -1) {
            SignalJNI.getInstance().CloseService(serviceType);
            connectSet.remove(serviceType);
            subscribeSet.remove(serviceType);
            SignalJNI.getInstance().CreateService(serviceType);
        }
    }

    @Override
    public void GB_requestDidFailed(int from) {
        // Failure of either request, the login or the server list, is reported the same way.
        if (from == TAG_REQUEST_SDK) {
            UserManager.getInstance().onUserLoginError();
        }

        if (from == TAG_REQUEST_SERVER) {
            UserManager.getInstance().onUserLoginError();
        }
    }

    @Override
    public void GB_requestDidSuccess(String res, int from) {
        // Every successful path returns early. A non-success response, an unknown tag or a JSON
        // error falls through to onUserLoginError at the end.
        if (ResponseUtils.isSuccessStr(res)) {
            if (from == TAG_REQUEST_SERVER) {
                JSONObject data = ResponseUtils.getJSONObjectData(res);
                executeConnectConfig(data);
                return;
            }

            if (from == TAG_REQUEST_SDK) {
                // The response must contain user_id, room_id, user_role and user_nickname. If any
                // is missing, a JSONException is thrown, nothing from this response is stored in
                // the managers, and the login error is reported.
                JSONObject data = ResponseUtils.getJSONObject(res);
                try {
                    String userId = data.getString("user_id");
                    String roomId = data.getString("room_id");
                    int role = data.getInt("user_role");
                    String nickname = data.getString("user_nickname");
                    this.setRoomId(roomId);
                    UserManager.getInstance().setRole(role);
                    UserManager.getInstance().setUserNickname(nickname);
                    UserManager.getInstance().setUserId(userId);
                    // If addresses are missing, they come from the stored config or from a
                    // server-list request whose reply re-enters through TAG_REQUEST_SERVER.
                    // Otherwise the service connects straight away with the addresses the Server
                    // entries already hold.
                    if (!checkServer()) {
                        if (config != null) {
                            executeConnectConfig(config);
                        } else {
                            HttpUtils.startGetAsyncRequest(Url.getInstance().server(BukaSDK.getInstance().getOrganizationId()), TAG_REQUEST_SERVER, this);
                        }

                        return;
                    }

                    connectServer();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        UserManager.getInstance().onUserLoginError();
    }

    private void executeConnectConfig(JSONObject data) {
        try {
            for (Server server : Server.values()) {
                // Every Server entry needs an array under its getKey(). A missing key throws and
                // aborts the whole load with a login error, even though entries filled earlier in
                // the loop keep their new lists.
                JSONArray serverList = data.getJSONArray(server.getKey());
                ArrayList<tv.buka.sdk.jni.entity.Server> servers = new ArrayList<tv.buka.sdk.jni.entity.Server>();
                for (int i = 0; i < serverList.length(); i++) {
                    JSONObject serverObject = serverList.getJSONObject(i);
                    tv.buka.sdk.jni.entity.Server s = new tv.buka.sdk.jni.entity.Server();
                    // IP is required in each object. Port, PlayPort and PublishPort are optional,
                    // and C2S is stored as the speed port. An object with only IP and Port yields
                    // a server whose other ports stay unset.
                    s.setIp(serverObject.getString("IP"));
                    if (serverObject.has("Port")) {
                        s.setPort(serverObject.getInt("Port"));
                    }
                    if (serverObject.has("PlayPort")) {
                        s.setPlayPort(serverObject.getInt("PlayPort"));
                    }
                    if (serverObject.has("PublishPort")) {
                        s.setPublishPort(serverObject.getInt("PublishPort"));
                    }

                    if (serverObject.has("C2S")) {
                        s.setSpeedPort(serverObject.getInt("C2S"));
                    }
                    servers.add(s);
                }
                server.setServer(servers);
            }

            // connectServer runs only after every Server entry has been filled, so each TCP
            // service is created with its list.
            connectServer();
        } catch (JSONException e) {
            e.printStackTrace();
            UserManager.getInstance().onUserLoginError();
        }
    }

    public String getRoomId() {
        return mRoomId;
    }

    public void setRoomId(String roomId) {
        this.mRoomId = roomId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

}
