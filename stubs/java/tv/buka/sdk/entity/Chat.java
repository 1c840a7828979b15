// Stand-in for the Buka live-class SDK's Chat: one received chat message.
package tv.buka.sdk.entity;

public class Chat {
    private String message;
    private String receiverId;
    private long timestamp;
    private String sendId;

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
}
