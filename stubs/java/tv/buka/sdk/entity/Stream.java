// Stand-in for the Buka live-class SDK's Stream: one audio/video stream of the room (its user, ids and codec settings).
package tv.buka.sdk.entity;

public class Stream {
    private String userId;
    private int role;
    private String userNickname;
    private String sessionId;
    private long aid;
    private long vid;
    private int width;
    private int height;
    private int startBitrate;
    private int minBitrate;
    private int maxBitrate;
    private int targetBitrate;
    private int maxFramerate;
    private int audioCodecCode;
    private int videoCodecCode;
    private int contentType;
    private int videoType;
    private String ip;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public long getVid() {
        return vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getStartBitrate() {
        return startBitrate;
    }

    public void setStartBitrate(int startBitrate) {
        this.startBitrate = startBitrate;
    }

    public int getMinBitrate() {
        return minBitrate;
    }

    public void setMinBitrate(int minBitrate) {
        this.minBitrate = minBitrate;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public int getTargetBitrate() {
        return targetBitrate;
    }

    public void setTargetBitrate(int targetBitrate) {
        this.targetBitrate = targetBitrate;
    }

    public int getMaxFramerate() {
        return maxFramerate;
    }

    public void setMaxFramerate(int maxFramerate) {
        this.maxFramerate = maxFramerate;
    }

    public int getAudioCodecCode() {
        return audioCodecCode;
    }

    public void setAudioCodecCode(int audioCodecCode) {
        this.audioCodecCode = audioCodecCode;
    }

    public int getVideoCodecCode() {
        return videoCodecCode;
    }

    public void setVideoCodecCode(int videoCodecCode) {
        this.videoCodecCode = videoCodecCode;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
