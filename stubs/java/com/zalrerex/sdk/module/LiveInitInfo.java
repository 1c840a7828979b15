// Stand-in for the ZalreRex live/playback SDK's LiveInitInfo: what a live room's set-up hands to LiveManager. The stand-in room has started and
// holds no history (no start commands, chats, broadcasts or flowers).
package com.zalrerex.sdk.module;

import java.util.ArrayList;
import java.util.List;

public class LiveInitInfo {
    private RoomInfo roomInfo;
    private String hostGroup = "";
    private ExtBean ext = new ExtBean();
    private String websocket = "";
    private VodLiveBean vodLiveBean = new VodLiveBean();
    private long duration;
    private int cmdDelay;
    private InitData initData = new InitData();
    private int flowerAmount;
    private List<String> broadcastList = new ArrayList<>();
    private List<ChatEntity> chatList = new ArrayList<>();
    private ModuleConfig moduleConfig = new ModuleConfig();
    private ModuleConfigHelper moduleConfigHelper = new ModuleConfigHelper();

    public LiveInitInfo(String liveId) {
        roomInfo = new RoomInfo("start", liveId);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public String getHostGroup() {
        return hostGroup;
    }

    public ExtBean getExt() {
        return ext;
    }

    public String getWebsocket() {
        return websocket;
    }

    public VodLiveBean getVodLiveBean() {
        return vodLiveBean;
    }

    public long getDuration() {
        return duration;
    }

    public int getCmdDelay() {
        return cmdDelay;
    }

    public InitData getInitData() {
        return initData;
    }

    public int getFlowerAmount() {
        return flowerAmount;
    }

    public List<String> getBroadcastList() {
        return broadcastList;
    }

    public List<ChatEntity> getChatList() {
        return chatList;
    }

    public ModuleConfig getModuleConfig() {
        return moduleConfig;
    }

    public ModuleConfigHelper getModuleConfigHelper() {
        return moduleConfigHelper;
    }

    /**
     * The room's state at set-up; each step field holds one start command (none here).
     */
    public static class InitData {
        private String action = "start";
        private String step1;
        private String step2;

        public String getAction() {
            return action;
        }
    }
}
