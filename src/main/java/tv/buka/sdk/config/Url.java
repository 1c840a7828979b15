/*
 * Builds the request URLs for the SDK's HTTP calls. Apart from server and sdk, every method starts
 * from the matching Server group's currentServer(), so that group's list must already be set. Each
 * then appends its path and query values exactly as passed, and ends with the shared version and
 * SDK parameters from Config.
 */
package tv.buka.sdk.config;

public class Url {



    private static class LazyHolder {
        private static final Url INSTANCE = new Url();
    }

    public static final Url getInstance() {
        return LazyHolder.INSTANCE;
    }


    /**
     * Sent as num_max by login; user takes its own max argument, which shadows this field.
     */
    public final int max = 100;

    /**
     * The only request URL built on a fixed host rather than on a Server list, so it can be built
     * before any list has been set.
     */
    public String server(int organizationId) {
        return "http://api.vendor.example/get/services?organization_id=" + organizationId + "&" + publicParameterStr();
    }

    public String login(String roomId, String sessionId, int organizationId) {
        return Server.SEND_SESSION.currentServer() + "login?room_id=" + roomId + "&session_id=" + sessionId + "&organization_id=" + organizationId + "&num_max=" + max + "&" + publicParameterStr();
    }

    public String createStream(String roomId, String sessionId, String streamId) {
        return Server.SEND_SESSION.currentServer() + "stream/put?room_id=" + roomId + "&session_id=" + sessionId + "&stream_id=" + streamId + "&" + publicParameterStr();
    }

    public String deleteStream(String roomId, String sessionId, String streamId) {
        return Server.SEND_SESSION.currentServer() + "stream/del?room_id=" + roomId + "&session_id=" + sessionId + "&stream_id=" + streamId + "&" + publicParameterStr();
    }

    public String user(String roomId, int max, int userIndex, int indexSync) {
        return Server.SEND_SESSION.currentServer() + "users/get?room_id=" + roomId + "&num_max=" + max + "&index_sync=" + indexSync + "&user_index=" + userIndex + "&" + publicParameterStr();
    }

    /**
     * Broadcast chat goes to the SEND_CHAT group, while the unicast chat and both RPC URLs below
     * use SEND_SESSION.
     */
    public String chatBroadcast(String roomId) {
        return Server.SEND_CHAT.currentServer() + "broadcast?to=" + roomId + "&" + publicParameterStr();
    }

    public String chatUnicast(String receiverId) {
        return Server.SEND_SESSION.currentServer() + "unicast?to=" + receiverId + "&" + publicParameterStr();
    }

    public String rpcBroadcast(String receiverId) {
        return Server.SEND_SESSION.currentServer() + "broadcast?to=" + receiverId + "&" + publicParameterStr();
    }

    public String rpcUnicast(String sessionId) {
        return Server.SEND_SESSION.currentServer() + "unicast?to=" + sessionId + "&" + publicParameterStr();
    }

    public String stream(int count) {
        return Server.STREAM.currentServer() + "get/media/id?count=" + count + "&" + publicParameterStr();
    }

    /**
     * With the values Config returns this yields version_code=1&sdk=3, so a login URL ends in
     * &num_max=100&version_code=1&sdk=3.
     */
    private String publicParameterStr() {
        return "version_code=" + Config.getInstance().getVersionCode() + "&sdk=" + Config.getInstance().getSdk();
    }

    public String sdk() {
        return "https://sdk.vendor.example/user/login.do";
    }


}
