// Stand-in for the ZalreRex live/playback SDK's ChatPresenterImpl: sends the room's chat. The stand-in room delivers each message at once and
// has no history to dispatch.
package com.zalrerex.sdk.presenter.live;

import android.content.Context;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.HtDispatchChatMessageListener;
import com.zalrerex.sdk.module.ChatEntity;

import java.util.List;

public class ChatPresenterImpl {

    public ChatPresenterImpl(Context context) {
    }

    public void sendMessage(String msg, Callback callback) {
        if (callback != null) {
            callback.success(msg);
        }
    }

    public void setOnDispatchChatListener(HtDispatchChatMessageListener listener) {
    }

    public void dispatchChatList(List<ChatEntity> list) {
    }

    public void destroy() {
    }
}
