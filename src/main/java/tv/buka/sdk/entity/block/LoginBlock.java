/*
 * Gathers the login credentials and room details into one JSON object built on top of BaseBlock's
 * base fields. Values are set only through the constructor or the setters and are read back by
 * json. There is no parsing constructor and no tlv override here, so this block only goes outward
 * as text.
 */
package tv.buka.sdk.entity.block;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBlock extends BaseBlock {

    private int organizationId;
    private String userName, userPwd, roomId, userNickname;
    /**
     * Boxed so a role can be left unset. In org.json, put with a null value removes the key, so a
     * null role is simply absent from the JSON.
     */
    private Integer userRole;

    private final String KEY_ORGANIZATION_ID = "organization_id";
    private final String KEY_USER_NAME = "user_name";
    private final String KEY_USER_PWD = "user_pwd";
    private final String KEY_ROOM_ID = "room_id";
    private final String KEY_USER_ROLE = "user_role";
    private final String KEY_USER_NICKNAME = "user_nickname";


    /**
     * No argument is checked. The implicit super() runs before the setters, and the same
     * null-omission rule applies to every String field in json.
     */
    public LoginBlock(int organizationId, String userName, String userPwd, String roomId, String userNickname, Integer userRole) {

        setOrganizationId(organizationId);
        setUserName(userName);
        setUserPwd(userPwd);
        setRoomId(roomId);
        setUserNickname(userNickname);
        setUserRole(userRole);
    }


    public String json() {
        JSONObject jsonObject = baseJson();
        try {

            // organizationId is a primitive, so it is always written, as 0 if it was never set.
            jsonObject.put(KEY_ORGANIZATION_ID, getOrganizationId());
            jsonObject.put(KEY_USER_NAME, getUserName());
            jsonObject.put(KEY_USER_PWD, getUserPwd());
            jsonObject.put(KEY_ROOM_ID, getRoomId());
            jsonObject.put(KEY_USER_ROLE, getUserRole());
            jsonObject.put(KEY_USER_NICKNAME, getUserNickname());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }


    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public Integer getUserRole() {
        return userRole;
    }

    public void setUserRole(Integer userRole) {
        this.userRole = userRole;
    }
}
