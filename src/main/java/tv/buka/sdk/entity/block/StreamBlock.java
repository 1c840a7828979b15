/*
 * Carries one media stream's description (session, user, ids, resolution, bitrate limits, frame
 * rate, codec codes, content and video type, IP) and converts it between forms. Values come in
 * either as a JSON string or as explicit constructor arguments and are held in plain fields behind
 * getters and setters. They go out either as a new Stream bean through bean() or as a TLV packet
 * through tlv(). tlv() builds JSON on top of BaseBlock.baseJson() and hands it to the
 * PackageManager singleton. Reading and writing share the same key constants, so the string
 * constructor expects the keys that json() writes.
 */
package tv.buka.sdk.entity.block;

import org.json.JSONException;
import org.json.JSONObject;

import tv.buka.sdk.entity.Stream;
import tv.buka.sdk.manager.PackageManager;

public class StreamBlock extends BaseBlock {
    private String mSessionId;
    private String mUserId, mUserNickname;
    private int mRole;
    /**
     * aid and vid are read with getLong and written as longs, unlike the int fields below, so
     * values beyond the int range survive a round trip through JSON.
     */
    private long mAid;
    private long mVid;
    private int mWidth, mHeight;
    private int mStartBitrate, mMaxBitrate, mMinBitrate, mTargetBitrate, mMaxFramerate;
    private int mAudioCodecCode, mVideoCodecCode;
    private int mContentType;
    private int mVideoType;
    private String mIp;

    /**
     * Each key serves both the string constructor and json(), so changing one alters what is
     * written and what is expected on reading at the same time.
     */
    private final String KEY_USER_ID = "user_id";
    private final String KEY_ROLE = "role";
    private final String KEY_USER_NICKNAME = "user_nickname";
    private final String KEY_SESSION_ID = "session_id";
    private final String KEY_AID = "aid";
    private final String KEY_VID = "vid";
    private final String KEY_WIDTH = "width";
    private final String KEY_HEIGHT = "height";
    private final String KEY_START_BITRATE = "start_bitrate";
    private final String KEY_MAX_BITRATE = "max_bitrate";
    private final String KEY_MIN_BITRATE = "min_bitrate";
    private final String KEY_TARGET_BITRATE = "target_bitrate";
    private final String KEY_MAX_FRAMERATE = "max_framerate";
    private final String KEY_AUDIO_CODEC_CODE = "audio_codec_code";
    private final String KEY_VIDEO_CODEC_CODE = "video_codec_code";
    private final String KEY_CONTENT_TYPE = "content_type";
    private final String KEY_VIDEO_TYPE = "video_type";
    private final String KEY_IP = "ip";

    /**
     * Reads fields in the order below. A missing string key leaves that field null. The first
     * missing or mistyped numeric key throws JSONException, which is only logged. Every field read
     * before it is kept, and every field after it stays at
     * its default (0 or null), so the result can be partly filled with no signal to the caller.
     */
    public StreamBlock(String json) {
        super(json);
        try {
            JSONObject object = new JSONObject(json);
            setSessionId(object.optString(KEY_SESSION_ID, null));
            // Example: for {"session_id":"s","user_id":"u"} with no role, getInt throws here.
            // sessionId is then "s", but userId stays null even though user_id is present, because
            // its read comes after this line.
            setRole(object.getInt(KEY_ROLE));
            setUserId(object.optString(KEY_USER_ID, null));
            setUserNickname(object.optString(KEY_USER_NICKNAME, null));
            setAid(object.getLong(KEY_AID));
            setVid(object.getLong(KEY_VID));
            setWidth(object.getInt(KEY_WIDTH));
            setHeight(object.getInt(KEY_HEIGHT));
            setStartBitrate(object.getInt(KEY_START_BITRATE));
            setMaxBitrate(object.getInt(KEY_MAX_BITRATE));
            setMinBitrate(object.getInt(KEY_MIN_BITRATE));
            setTargetBitrate(object.getInt(KEY_TARGET_BITRATE));
            setMaxFramerate(object.getInt(KEY_MAX_FRAMERATE));
            setAudioCodecCode(object.getInt(KEY_AUDIO_CODEC_CODE));
            setVideoCodecCode(object.getInt(KEY_VIDEO_CODEC_CODE));
            setContentType(object.getInt(KEY_CONTENT_TYPE));
            setVideoType(object.getInt(KEY_VIDEO_TYPE));
            // ip is read last, so any missing numeric key above leaves it null even when the JSON
            // contains it.
            setIp(object.optString(KEY_IP, null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a block from known values without parsing anything, and passes nothing to BaseBlock.
     * userId and userNickname are both Strings separated only by role, so passing them in swapped
     * order still compiles.
     */
    public StreamBlock(String sessionId, String userId, int role, String userNickname, long aid,
                       long vid, int width, int height, int startBitrate, int maxBitrate,
                       int minBitrate, int targetBitrate, int maxFramerate, int audioCodecCode,
                       int videoCodecCode, int contentType, int videoType, String ip) {
        setSessionId(sessionId);
        setUserId(userId);
        setRole(role);
        setUserNickname(userNickname);
        setAid(aid);
        setVid(vid);
        setWidth(width);
        setHeight(height);
        setStartBitrate(startBitrate);
        setMaxBitrate(maxBitrate);
        setMinBitrate(minBitrate);
        setTargetBitrate(targetBitrate);
        setMaxFramerate(maxFramerate);
        setAudioCodecCode(audioCodecCode);
        setVideoCodecCode(videoCodecCode);
        setContentType(contentType);
        setVideoType(videoType);
        setIp(ip);
    }

    /**
     * 输出到bean
     */
    public Stream bean() {
        // Each call makes a new Stream and copies every field into it. Later setter calls on this
        // block do not change a Stream that was already returned.
        Stream stream = new Stream();
        stream.setUserId(getUserId());
        stream.setRole(getRole());
        stream.setUserNickname(getUserNickname());
        stream.setSessionId(getSessionId());
        stream.setAid(getAid());
        stream.setVid(getVid());
        stream.setWidth(getWidth());
        stream.setHeight(getHeight());
        stream.setStartBitrate(getStartBitrate());
        stream.setMinBitrate(getMinBitrate());
        stream.setMaxBitrate(getMaxBitrate());
        stream.setTargetBitrate(getTargetBitrate());
        stream.setMaxFramerate(getMaxFramerate());
        stream.setAudioCodecCode(getAudioCodecCode());
        stream.setVideoCodecCode(getVideoCodecCode());
        stream.setContentType(getContentType());
        stream.setVideoType(getVideoType());
        stream.setIp(getIp());
        return stream;
    }

    /**
     * 输出到tlv
     */
    public byte[] tlv(char tag) {
        // Nothing is cached: each call rebuilds the JSON from the current fields, so setter
        // changes made since an earlier call are included. The byte layout is whatever writeTlv
        // produces for the given tag and string.
        return PackageManager.getInstance().writeTlv(tag, json());
    }

    /**
     * 输出到json
     */
    private String json() {
        // Starts from the base class's JSON so its keys travel alongside these. A key here with
        // the same name as a base key would overwrite it, since put replaces existing mappings.
        JSONObject object = super.baseJson();
        try {
            // org.json's put removes the key when the value is null. A null user id, nickname,
            // session id or ip is therefore omitted rather than written, and the string
            // constructor reads it back as null through optString.
            object.put(KEY_USER_ID, getUserId());
            object.put(KEY_ROLE, getRole());
            object.put(KEY_USER_NICKNAME, getUserNickname());
            object.put(KEY_SESSION_ID, getSessionId());
            // aid and vid go in as longs and the other numbers as ints, matching getLong and
            // getInt in the string constructor.
            object.put(KEY_AID, getAid());
            object.put(KEY_VID, getVid());
            object.put(KEY_WIDTH, getWidth());
            object.put(KEY_HEIGHT, getHeight());
            object.put(KEY_START_BITRATE, getStartBitrate());
            object.put(KEY_MAX_BITRATE, getMaxBitrate());
            object.put(KEY_MIN_BITRATE, getMinBitrate());
            object.put(KEY_TARGET_BITRATE, getTargetBitrate());
            object.put(KEY_MAX_FRAMERATE, getMaxFramerate());
            object.put(KEY_AUDIO_CODEC_CODE, getAudioCodecCode());
            object.put(KEY_VIDEO_CODEC_CODE, getVideoCodecCode());
            object.put(KEY_CONTENT_TYPE, getContentType());
            object.put(KEY_VIDEO_TYPE, getVideoType());
            object.put(KEY_IP, getIp());
        } catch (JSONException e) {
            // Keys put before a failure remain in the object, so the returned string can be
            // partial.
            e.printStackTrace();
        }
        return object.toString();
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public int getRole() {
        return mRole;
    }

    public void setRole(int mRole) {
        this.mRole = mRole;
    }

    public String getUserNickname() {
        return mUserNickname;
    }

    public void setUserNickname(String mUserNickname) {
        this.mUserNickname = mUserNickname;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String mSessionId) {
        this.mSessionId = mSessionId;
    }

    /**
     * The getm/setm accessors read and write the same fields as getUserId, setUserId and the other
     * pairs above. Either name changes the one shared value.
     */
    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public int getmRole() {
        return mRole;
    }

    public void setmRole(int mRole) {
        this.mRole = mRole;
    }

    public String getmUserNickname() {
        return mUserNickname;
    }

    public void setmUserNickname(String mUserNickname) {
        this.mUserNickname = mUserNickname;
    }

    public String getmSessionId() {
        return mSessionId;
    }

    public void setmSessionId(String mSessionId) {
        this.mSessionId = mSessionId;
    }

    public long getAid() {
        return mAid;
    }

    public void setAid(long mAid) {
        this.mAid = mAid;
    }

    public long getVid() {
        return mVid;
    }

    public void setVid(long mVid) {
        this.mVid = mVid;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public int getStartBitrate() {
        return mStartBitrate;
    }

    public void setStartBitrate(int mStartBitrate) {
        this.mStartBitrate = mStartBitrate;
    }

    public int getMaxBitrate() {
        return mMaxBitrate;
    }

    public void setMaxBitrate(int mMaxBitrate) {
        this.mMaxBitrate = mMaxBitrate;
    }

    public int getMinBitrate() {
        return mMinBitrate;
    }

    public void setMinBitrate(int mMinBitrate) {
        this.mMinBitrate = mMinBitrate;
    }

    public int getTargetBitrate() {
        return mTargetBitrate;
    }

    public void setTargetBitrate(int mTargetBitrate) {
        this.mTargetBitrate = mTargetBitrate;
    }

    public int getMaxFramerate() {
        return mMaxFramerate;
    }

    public void setMaxFramerate(int mMaxFramerate) {
        this.mMaxFramerate = mMaxFramerate;
    }

    public int getContentType() {
        return mContentType;
    }

    public void setContentType(int mContentType) {
        this.mContentType = mContentType;
    }

    public int getVideoType() {
        return mVideoType;
    }

    public void setVideoType(int mVideoType) {
        this.mVideoType = mVideoType;
    }

    public String getIp() {
        return mIp;
    }

    public void setIp(String mIp) {
        this.mIp = mIp;
    }

    /**
     * Codec codes are plain ints with no mapping in this class. They pass unchanged to Stream in
     * bean() and to the JSON in json().
     */
    public int getVideoCodecCode() {
        return mVideoCodecCode;
    }

    public void setVideoCodecCode(int mVideoCodecCode) {
        this.mVideoCodecCode = mVideoCodecCode;
    }

    public int getAudioCodecCode() {
        return mAudioCodecCode;
    }

    public void setAudioCodecCode(int mAudioCodecCode) {
        this.mAudioCodecCode = mAudioCodecCode;
    }
}
