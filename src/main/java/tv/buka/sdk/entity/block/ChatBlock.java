/*
 * Carries one chat message between three forms: the JSON text exchanged with the server, the Chat
 * entity handed to callers, and the TLV bytes sent on the wire. Incoming text goes through the
 * parsing constructor and then getBean. Outgoing messages use the field constructor and then tlv,
 * which wraps json under the CHAT tag. Both directions share the same JSON keys, so renaming one
 * breaks round trips.
 */
package tv.buka.sdk.entity.block;

import org.json.JSONException;
import org.json.JSONObject;

import tv.buka.sdk.config.Type;
import tv.buka.sdk.entity.Chat;
import tv.buka.sdk.manager.PackageManager;

public class ChatBlock extends BaseBlock {
    private String mSendId;
    private String mReceiverId;
    private String mMessage;
    private long mTimestamp;

    private final String KEY_RECEIVER_ID = "receiver_id";
    private final String KEY_SEND_ID = "send_id";
    private final String KEY_TIMESTAMP = "timestamp";
    private final String KEY_MESSAGE = "message";

    /**
     * send_id, timestamp and message are required and read in that order; receiver_id is optional.
     * A missing required key throws, the exception is only printed, and the fields read after it
     * stay null or 0.
     */
    public ChatBlock(String json) {
        super(json);
        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject.has(KEY_RECEIVER_ID)) {
                setReceiverId(jsonObject.getString(KEY_RECEIVER_ID));
            }
            setSendId(jsonObject.getString(KEY_SEND_ID));
            setTimestamp(jsonObject.getLong(KEY_TIMESTAMP));
            setMessage(jsonObject.getString(KEY_MESSAGE));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public ChatBlock(String send_id, String receiver_id, String message) {
        super();
        setSendId(send_id);
        setReceiverId(receiver_id);
        setMessage(message);
        // Timestamps are whole seconds, truncated: 5999 ms gives 5.
        setTimestamp(System.currentTimeMillis()/1000);

    }

    public Chat getBean() {
        Chat entiy = new Chat();
        entiy.setMessage(getMessage());
        entiy.setReceiverId(getReceiverId());
        entiy.setTimestamp(getTimestamp());
        entiy.setSendId(getSendId());
        return entiy;
    }

    @Override
    public byte[] tlv() {

        return PackageManager.getInstance().writeTlv(Type.CHAT, json());
    }

    public String json() {
        JSONObject jsonObject = baseJson();
        try {
            jsonObject.put(KEY_MESSAGE, getMessage());
            // Leaving receiver_id out matches the optional has check in the parsing constructor,
            // so a message with no receiver is read back with a null receiver.
            if(getReceiverId()!=null) {
                jsonObject.put(KEY_RECEIVER_ID, getReceiverId());
            }
            jsonObject.put(KEY_SEND_ID, getSendId());
            jsonObject.put(KEY_TIMESTAMP, getTimestamp());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    public String getSendId() {
        return mSendId;
    }

    public void setSendId(String mSendId) {
        this.mSendId = mSendId;
    }

    public String getReceiverId() {
        return mReceiverId;
    }

    public void setReceiverId(String mReceiverId) {
        this.mReceiverId = mReceiverId;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long mTimestamp) {
        this.mTimestamp = mTimestamp;
    }
}
