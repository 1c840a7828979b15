// Stand-in for the Buka live-class SDK's ChatListener: received chat messages.
package tv.buka.sdk.listener;

import tv.buka.sdk.entity.Chat;

public interface ChatListener {
    void onChatRecv(Chat chat);

    void onChatChanged();
}
