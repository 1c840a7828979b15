// Stand-in for the Buka live-class SDK's Rpc: one received remote command.
package tv.buka.sdk.entity;

public class Rpc {
    private String message;
    private String receiverId;
    private long timestamp;
    private String sendId;
    private Long executeTimestamp;
    private int type;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public void setExecuteTimestamp(Long executeTimestamp) {
        this.executeTimestamp = executeTimestamp;
    }

    public void setType(int type) {
        this.type = type;
    }
}
