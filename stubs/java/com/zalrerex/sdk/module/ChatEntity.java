// Stand-in for the ZalreRex live/playback SDK's ChatEntity: one chat message of a class (time in seconds).
package com.zalrerex.sdk.module;

public class ChatEntity {
    private String time;
    private String avatar;
    private String nickname;
    private String role;
    private String msg;

    public String getTime() {
        return time;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRole() {
        return role;
    }

    public String getMsg() {
        return msg;
    }
}
