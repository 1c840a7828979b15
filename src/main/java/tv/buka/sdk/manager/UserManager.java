/*
 * Keeps the local user's identity, the login state and the roster of users in the room. It also
 * turns server events into listener callbacks. login needs a nickname and a live ConnectManager
 * connection, then posts a USER_IN block. The response marks the user as logged in, merges the
 * returned users into the roster and the returned streams into MediaManager's stream list, and
 * then reports success or error. Pushed events (user in or out, user count, login error) change
 * the roster or the connection and notify every listener. Several paths call
 * ConnectManager.disconnect: a login error, the local session leaving, and a second login of the
 * same user id.
 */
package tv.buka.sdk.manager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.buka.sdk.BukaSDK;
import tv.buka.sdk.config.Type;
import tv.buka.sdk.config.Url;
import tv.buka.sdk.entity.Stream;
import tv.buka.sdk.entity.User;
import tv.buka.sdk.entity.block.NumBlock;
import tv.buka.sdk.entity.block.SessionBlock;
import tv.buka.sdk.entity.block.StreamBlock;
import tv.buka.sdk.entity.block.UserBlock;
import tv.buka.sdk.listener.NetWorkListener;
import tv.buka.sdk.listener.UserListener;
import tv.buka.sdk.utils.HttpUtils;
import tv.buka.sdk.utils.ResponseUtils;

public class UserManager extends Manager<UserListener> implements NetWorkListener {

    private final String TAG = UserManager.class.getSimpleName();
    /**
     * Tag that HttpUtils hands back as the from argument, so the callbacks can pick out the login
     * request.
     */
    private final int TAG_REQUEST_LOGIN = 1;
    private String mUserId;
    private int mRole;
    private String mUserNickname;
    /**
     * The roster holds at most one entry per user id; both insert paths check for an existing
     * entry first.
     */
    private ArrayList<User> mUserList = new ArrayList<>();
    /**
     * This flag alone is not the login state: isLogin() also requires a live connection.
     */
    private boolean isLogin = false;

    private static class LazyHolder {
        private static final UserManager INSTANCE = new UserManager();
    }

    public static final UserManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Returns false, with no request made, when the nickname is null or the connection is down.
     * true means only that the login post was started; the result arrives in GB_requestDidSuccess
     * or GB_requestDidFailed.
     */
    public boolean login() {
        if (!check())
            return false;
        if(!ConnectManager.getInstance().isConnect())
            return false;
        HttpUtils.startPostAsyncRequest(Url.getInstance().login(ConnectManager.getInstance().getRoomId(), ConnectManager.getInstance().getSessionId(), BukaSDK.getInstance().getOrganizationId()), new UserBlock(ConnectManager.getInstance().getSessionId(), getUserId(), getRole(), getUserNickname()).tlv(Type.USER_IN), TAG_REQUEST_LOGIN, this);
        return true;
    }

    /**
     * Local only: clears users and streams and drops the flag, but sends no request and leaves the
     * connection open.
     */
    public void logout() {
        getInstance().clearUserList();
        MediaManager.getInstance().clearStreamList();
        isLogin = false;
    }

    public boolean isLogin() {
        return isLogin && ConnectManager.getInstance().isConnect();
    }

    private boolean check() {
        boolean isUsable = true;
        // The only requirement checked is a non-null nickname; the user id and role are not
        // checked.
        if (getUserNickname() == null && isUsable) {
            isUsable = false;
        }
        if (!isUsable)
            setUserNickname(null);
        return isUsable;
    }

    public List<User> getUserList() {
        // This returns the live list, not a copy, so a caller that changes it changes the roster.
        return mUserList;
    }

    //清空用户列表
    private void clearUserList()
    {
        mUserList.clear();
        // Every listener gets onUserChanged before any listener gets onUserNumChanged(0), so the
        // count arrives after the emptied list.
        for (int i = 0 ; i < mListenerList.size() ;i ++) {
            mListenerList.get(i).onUserChanged();
        }

        for (int i = 0 ; i < mListenerList.size() ;i ++) {
            mListenerList.get(i).onUserNumChanged(0);
        }
    }

    //连接断开
    public void onDisconnected(){
        isLogin = false;
        clearUserList();
    }


    //用户退出
    public void onUserOut(SessionBlock bean) {
        // Only the first entry with a matching session id is removed. If none matches, user stays
        // null and the listeners get onUserOut(null).
        User user = null;
        for (int i = 0; i < mUserList.size(); i++) {
            if (mUserList.get(i).getSessionId().equals(bean.getSessionId())) {
                user = mUserList.remove(i);
                break;
            }
        }
        for (int i = 0 ; i < mListenerList.size() ;i ++) {
            mListenerList.get(i).onUserOut(user);
            mListenerList.get(i).onUserChanged();
        }
        // When the session that left is this client's own, the local connection is closed as well.
        if (bean.getSessionId().equals(ConnectManager.getInstance().getSessionId()))
            ConnectManager.getInstance().disconnect();
    }


    //用户进入
    public void onUserIn(UserBlock bean) {
        // The same user id with a different session means the account logged in elsewhere.
        // Listeners get onUserOff, the connection is dropped, and the user is not added.
        if (bean.getUserId().equals(getUserId())) {
            if (!bean.getSessionId().equals(ConnectManager.getInstance().getSessionId())) {
                for (int i = 0 ; i < mListenerList.size() ;i ++)
                    mListenerList.get(i).onUserOff();
                ConnectManager.getInstance().disconnect();
                return;
            }
        }
        // Duplicates are matched by user id, not session. A repeated event adds nothing and
        // notifies no one.
        boolean isExist = false;
        for(User user : mUserList) {
            if(user.getUserId().equals(bean.getUserId())) {
                isExist = true;
                break;
            }
        }
        if(!isExist) {
            User user = bean.bean();
            mUserList.add(user);
            for (int i = 0; i < mListenerList.size(); i++) {
                mListenerList.get(i).onUserIn(user);
                mListenerList.get(i).onUserChanged();
            }
        }
    }

    //用户数量发生变更
    public void onUserNumChange(NumBlock bean) {
        // The count comes from the server and may differ from the size of mUserList.
        for (int i = 0 ; i < mListenerList.size() ;i ++)
            mListenerList.get(i).onUserNumChanged(bean.getNumUser());
    }

    //用户登录错误
    public void onUserLoginError() {
        // The connection is dropped before the listeners hear of the error, so they see a
        // disconnected state.
        ConnectManager.getInstance().disconnect();
        for (int i = 0 ; i < mListenerList.size() ;i ++)
            mListenerList.get(i).onUserLoginError();

    }

    //用户登录成功
    public void onUserLoginSuccess() {
        for (int i = 0 ; i < mListenerList.size() ;i ++)
            mListenerList.get(i).onUserLoginSuccess();
    }

    @Override
    public void GB_requestDidFailed(int from) {
        // Only the login request is handled here; other tags are ignored.
        if (from == TAG_REQUEST_LOGIN)
            onUserLoginError();
    }

    @Override
    public void GB_requestDidSuccess(String res, int from) {
        if (ResponseUtils.isSuccessStr(res) && from == TAG_REQUEST_LOGIN) {
            // The flag is set before the body is parsed, so it stays set even when parsing then
            // fails.
            isLogin = true;
            JSONObject object = ResponseUtils.getJSONObjectData(res);
            try {
                if (object.has("user_list")) {
                    JSONArray userList = object.getJSONArray("user_list");
                    boolean isUpdate = false;
                    for (int k = 0; k < userList.length(); k++) {
                        // Each entry is a serialised block string; empty entries are skipped.
                        String userListTemp = userList.getString(k);
                        if (userListTemp.length() == 0)
                            continue;
                        UserBlock user = new UserBlock(userListTemp);
                        boolean isExist = false;
                        for (User mUser : mUserList) {
                            // TextUtils.equals treats two null ids as equal.
                            if (TextUtils.equals(mUser.getUserId(), user.getUserId())) {
                                isExist = true;
                            }
                        }
                        if (!isExist) {
                            mUserList.add(user.bean());
                            isUpdate = true;
                        }
                    }
                    // After the whole batch, one onUserChanged is sent, and only if something was
                    // added.
                    if (isUpdate) {
                        for (int x = 0; x < mListenerList.size(); x++)
                            mListenerList.get(x).onUserChanged();
                    }
                }

                if (object.has("stream_list")) {
                    JSONArray streamList = object.getJSONArray("stream_list");
                    boolean isUpdate = false;
                    for (int k = 0; k < streamList.length(); k++) {
                        String streamListTemp = streamList.getString(k);
                        if (streamListTemp.length() == 0)
                            continue;
                        StreamBlock stream = new StreamBlock(streamListTemp);
                        boolean isExist = false;
                        for (Stream mStream : MediaManager.getInstance().getStreamList()) {
                            if (MediaManager.getInstance().isSameStream(mStream, stream.bean())) {
                                isExist = true;
                            }
                        }
                        if (!isExist) {
                            // New streams are added straight into MediaManager's list, so they
                            // must be compared with isSameStream first to avoid duplicates.
                            MediaManager.getInstance().getStreamList().add(stream.bean());
                            isUpdate = true;
                        }
                    }
                    if (isUpdate) {
                        MediaManager.getInstance().onStreamChanged();
                    }
                }
                // The early return keeps a successful login from also reaching the error call
                // below.
                onUserLoginSuccess();
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This is reached for a failed response or a JSON error on the login request, and it
        // disconnects through onUserLoginError.
        if(from == TAG_REQUEST_LOGIN)
            onUserLoginError();
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public int getRole() {
        return mRole;
    }

    public void setRole(int role) {
        this.mRole = role;
    }

    public String getUserNickname() {
        return mUserNickname;
    }

    public void setUserNickname(String userNickname) {
        this.mUserNickname = userNickname;
    }

}
