// Stand-in for the ZalreRex live/playback SDK's RoomInfo: the live room's state (action: wait, start, stop) and the signed-in user.
package com.zalrerex.sdk.module;

public class RoomInfo {
    private String action;
    private User user = new User();

    public RoomInfo(String action, String roomid) {
        this.action = action;
        user.roomid = roomid;
    }

    public String getAction() {
        return action;
    }

    public User getUser() {
        return user;
    }

    public static class User {
        private String roomid;
        private String pid = "";
        private String xid = "";
        private String uid = "";
        private String sessionid = "";

        public String getRoomid() {
            return roomid;
        }

        public String getPid() {
            return pid;
        }

        public String getXid() {
            return xid;
        }

        public String getUid() {
            return uid;
        }

        public String getSessionid() {
            return sessionid;
        }
    }
}
