// Stand-in for the Youku cloud player SDK's YoukuUIListener: the player's full-screen and back buttons.
package com.youku.cloud.player;

public interface YoukuUIListener {
    void onFullBtnClick();

    void onBackBtnClick();
}
