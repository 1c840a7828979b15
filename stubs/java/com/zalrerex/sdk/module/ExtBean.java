// Stand-in for the ZalreRex live/playback SDK's ExtBean: the room's avatar settings.
package com.zalrerex.sdk.module;

public class ExtBean {
    private String avatarHost;
    private String defaultAvatar;

    public String getAvatarHost() {
        return avatarHost;
    }

    public String getDefaultAvatar() {
        return defaultAvatar;
    }
}
