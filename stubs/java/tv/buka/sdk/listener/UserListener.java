// Stand-in for the Buka live-class SDK's UserListener: room member events.
package tv.buka.sdk.listener;

import tv.buka.sdk.entity.User;

public interface UserListener {
    void onUserChanged();

    void onUserNumChanged(int num);

    void onUserOut(User user);

    void onUserOff();

    void onUserIn(User user);

    void onUserLoginError();

    void onUserLoginSuccess();
}
