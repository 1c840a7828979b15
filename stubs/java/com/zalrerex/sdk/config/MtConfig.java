// Stand-in for the ZalreRex live/playback SDK's MtConfig: the live room's shared settings.
package com.zalrerex.sdk.config;

import com.zalrerex.sdk.module.RoomInfo;

public class MtConfig {
    public static RoomInfo roomInfoBean;
    public static String hostGroup;
    public static String rid;
    public static String pid;
    public static String xid;
    public static String uid;
    public static String sessionid;
    public static String avatarHost;
    public static String defaultAvatar;
    public static int playType;
    public static String token;
}
