/*
 * Carries a user's session id, role, user id and nickname and converts between a JSON string,
 * explicit values, a new User bean and a TLV packet, in the same way as StreamBlock. Parsing hands
 * the string to BaseBlock's constructor and then reads this class's four keys. Output builds on
 * BaseBlock.baseJson() and is wrapped by the PackageManager singleton.
 */
package tv.buka.sdk.entity.block;

import org.json.JSONException;
import org.json.JSONObject;

import tv.buka.sdk.entity.User;
import tv.buka.sdk.manager.PackageManager;

public class UserBlock extends BaseBlock {
    private int mRole;
    private String mSessionId;
    private String mUserId, mUserNickname;

    private final String KEY_USER_ID = "user_id";
    private final String KEY_ROLE = "role";
    private final String KEY_USER_NICKNAME = "user_nickname";
    private final String KEY_SESSION_ID = "session_id";

    public UserBlock(String json) {
        super(json);
        try {
            JSONObject object = new JSONObject(json);
            // Unlike StreamBlock, all four keys are required: getString and getInt throw on a
            // missing key, and the catch only prints the exception. Example: without role,
            // sessionId is set, but userId and nickname stay null.
            setSessionId(object.getString(KEY_SESSION_ID));
            setRole(object.getInt(KEY_ROLE));
            setUserId(object.getString(KEY_USER_ID));
            setUserNickname(object.getString(KEY_USER_NICKNAME));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public UserBlock(String sessionId, String userId, int role, String userNickname) {
        setSessionId(sessionId);
        setUserId(userId);
        setRole(role);
        setUserNickname(userNickname);
    }

    /**
     * 输出到bean
     */
    public User bean() {
        User user = new User();
        user.setUserId(getUserId());
        user.setRole(getRole());
        user.setUserNickname(getUserNickname());
        user.setSessionId(getSessionId());
        return user;
    }

    /**
     * 输出到tlv
     */
    public byte[] tlv(char tag) {
        return PackageManager.getInstance().writeTlv(tag, json());
    }

    /**
     * 输出到json
     */
    private String json() {
        JSONObject object = super.baseJson();
        try {
            // put drops a key whose value is null. JSON written from a block with, say, a null
            // nickname therefore lacks that key, and the string constructor stops at the getString
            // for it when reading it back.
            object.put(KEY_USER_ID, getUserId());
            object.put(KEY_ROLE, getRole());
            object.put(KEY_USER_NICKNAME, getUserNickname());
            object.put(KEY_SESSION_ID, getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public int getRole() {
        return mRole;
    }

    public void setRole(int mRole) {
        this.mRole = mRole;
    }

    public String getUserNickname() {
        return mUserNickname;
    }

    public void setUserNickname(String mUserNickname) {
        this.mUserNickname = mUserNickname;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String mSessionId) {
        this.mSessionId = mSessionId;
    }
}
