/*
 * Sends chat messages over HTTP and keeps the history of received chats. Sending requires a
 * logged-in user and a non-null message. A direct message posts to the target user's unicast URL,
 * and a broadcast posts to the current room's URL; both bodies are TLV-encoded ChatBlocks. Request
 * results return through the NetWorkListener methods, keyed by request tag. Incoming chats arrive
 * from SignalJNI's handler through onChat, are appended to the list and announced to the
 * listeners. onDisconnected empties the list.
 */
package tv.buka.sdk.manager;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import tv.buka.sdk.config.Url;
import tv.buka.sdk.entity.Chat;
import tv.buka.sdk.entity.block.ChatBlock;
import tv.buka.sdk.listener.ChatListener;
import tv.buka.sdk.listener.NetWorkListener;
import tv.buka.sdk.utils.HttpUtils;

public class ChatManager extends Manager<ChatListener> implements NetWorkListener {
    private final String TAG = "ChatManager";


    private final int TAG_REQUEST_BROADCAST = 0x01;
    private final int TAG_REQUEST_UNICAST = 0x02;


    /**
     * onChat appends to this list and clearChatList empties it. getChatList returns this same
     * object, so callers see later changes.
     */
    private ArrayList<Chat> mChatList = null;

    private static class LazyHolder {
        private static final ChatManager INSTANCE = new ChatManager();
    }

    public static final ChatManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private ChatManager() {
        mChatList = new ArrayList<Chat>();
    }


    /**
     * Returns true once the request is started. It does not mean the message reached the server.
     */
    public boolean sendChatMsg(String toUserId, String msg) {
        if (!UserManager.getInstance().isLogin()) {
            return false;
        }

        if (msg == null) {
            return false;
        }
        Log.e(TAG, toUserId);
        HttpUtils.startPostAsyncRequest(Url.getInstance().chatUnicast(toUserId), new ChatBlock(UserManager.getInstance().getUserId(), toUserId, msg).tlv(), TAG_REQUEST_UNICAST, this);

        return true;
    }

    /**
     * The ChatBlock gets a null recipient, and the URL uses ConnectManager's room id. That room id
     * is set only after a successful connect response.
     */
    public boolean sendChatMsg(String msg) {
        if (!UserManager.getInstance().isLogin()) {
            return false;
        }

        if (msg == null) {
            return false;
        }

        HttpUtils.startPostAsyncRequest(Url.getInstance().chatBroadcast(ConnectManager.getInstance().getRoomId()), new ChatBlock(UserManager.getInstance().getUserId(), null, msg).tlv(), TAG_REQUEST_BROADCAST, this);

        return true;
    }


    /**
     * Each listener, in list order, receives onChatRecv with the new chat and then onChatChanged.
     */
    public void onChat(ChatBlock chatBlock) {
        mChatList.add(chatBlock.getBean());
        for (int i = 0; i < mListenerList.size(); i++) {
            mListenerList.get(i).onChatRecv(chatBlock.getBean());
            mListenerList.get(i).onChatChanged();
        }
    }

    public void onDisconnected() {
        this.clearChatList();
    }

    /**
     * Listeners get only onChatChanged here, with no per-chat event, and must re-read getChatList.
     */
    public void clearChatList() {
        mChatList.clear();
        for (int i = 0; i < mListenerList.size(); i++) {
            mListenerList.get(i).onChatChanged();
        }
    }


    public List<Chat> getChatList() {
        return mChatList;
    }

    /**
     * The tag passed to startPostAsyncRequest comes back as from, telling broadcast and unicast
     * responses apart. Both are only logged.
     */
    @Override
    public void GB_requestDidSuccess(String res, int from) {
        if (from == TAG_REQUEST_BROADCAST) {
            Log.e("TAG_REQUEST_RPC_BROADCAST", "res:" + res);
        }
        if (from == TAG_REQUEST_UNICAST) {
            Log.e("TAG_REQUEST_RPC_UNICAST", "res:" + res);
        }
    }

    @Override
    public void GB_requestDidFailed(int from) {

    }
}
