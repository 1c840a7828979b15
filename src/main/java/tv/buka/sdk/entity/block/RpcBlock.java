/*
 * Represents a remote call message that follows the same flow as ChatBlock. Incoming JSON is
 * parsed by the string constructor and turned into an Rpc entity by getBean. Outgoing calls use
 * the field constructor and then tlv, which wraps json under the RPC tag. Beyond the chat fields
 * it adds an integer call type and an optional execute timestamp. Its message is optional too, so
 * json writes each optional value only when it is set.
 */
package tv.buka.sdk.entity.block;

import org.json.JSONException;
import org.json.JSONObject;

import tv.buka.sdk.config.Type;
import tv.buka.sdk.entity.Rpc;
import tv.buka.sdk.manager.PackageManager;

public class RpcBlock extends BaseBlock {
    private String mSendId;
    private String mReceiverId;
    private String mMessage;
    private long mTimestamp;
    /**
     * Boxed so that null means no execute timestamp; json and the parsing constructor both treat
     * the key as present only for a non-null value.
     */
    private Long mExecuteTimestamp;
    /**
     * Stays at 0 when parsing stops before the type key is read.
     */
    private int mType;

    private final String KEY_RECEIVER_ID = "receiver_id";
    private final String KEY_SEND_ID = "send_id";
    private final String KEY_TIMESTAMP = "timestamp";
    private final String KEY_MESSAGE = "message";
    private final String KEY_EXECUTE_TIMESTAMP = "execute_timestamp";
    private final String KEY_TYPE = "type";

    /**
     * Required keys are send_id, timestamp and type. A missing one throws, the exception is only
     * printed, and every field read after it keeps its default. For example, JSON without
     * timestamp leaves type at 0 and message and execute timestamp null, even when those keys are
     * present.
     */
    public RpcBlock(String json) {
        super(json);
        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject.has(KEY_RECEIVER_ID)) {
                setReceiverId(jsonObject.getString(KEY_RECEIVER_ID));
            }
            setSendId(jsonObject.getString(KEY_SEND_ID));
            setTimestamp(jsonObject.getLong(KEY_TIMESTAMP));
            if (jsonObject.has(KEY_MESSAGE)) {
                setMessage(jsonObject.getString(KEY_MESSAGE));
            }
            setType(jsonObject.getInt(KEY_TYPE));
            if (jsonObject.has(KEY_EXECUTE_TIMESTAMP)) {
                setExecuteTimestamp(jsonObject.getLong(KEY_EXECUTE_TIMESTAMP));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public RpcBlock(String send_id, String receiver_id, String message, int type, Long executeTimestamp) {
        super();
        setSendId(send_id);
        setReceiverId(receiver_id);
        setMessage(message);
        // Timestamps are whole seconds. executeTimestamp is stored as given, so passing null
        // leaves it out of json.
        setTimestamp(System.currentTimeMillis()/1000);
        setExecuteTimestamp(executeTimestamp);
        setType(type);

    }

    public Rpc getBean() {
        Rpc entiy = new Rpc();
        entiy.setMessage(getMessage());
        entiy.setReceiverId(getReceiverId());
        entiy.setTimestamp(getTimestamp());
        entiy.setSendId(getSendId());
        entiy.setExecuteTimestamp(getExecuteTimestamp());
        entiy.setType(getType());
        return entiy;
    }

    @Override
    public byte[] tlv() {

        return PackageManager.getInstance().writeTlv(Type.RPC, json());
    }

    public String json() {
        JSONObject jsonObject = baseJson();
        try {
            if (getMessage() != null) {
                jsonObject.put(KEY_MESSAGE, getMessage());
            }
            if (getReceiverId() != null) {
                jsonObject.put(KEY_RECEIVER_ID, getReceiverId());
            }
            jsonObject.put(KEY_SEND_ID, getSendId());
            jsonObject.put(KEY_TIMESTAMP, getTimestamp());
            jsonObject.put(KEY_TYPE, getType());
            // This null check keeps the key absent, which the has check in the parsing constructor
            // expects.
            if (getExecuteTimestamp() != null) {
                jsonObject.put(KEY_EXECUTE_TIMESTAMP, getExecuteTimestamp());
            }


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


    public Long getExecuteTimestamp() {
        return mExecuteTimestamp;
    }

    public void setExecuteTimestamp(Long mExecuteTimestamp) {
        this.mExecuteTimestamp = mExecuteTimestamp;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }
}
