/*
 * Holds the media encoding settings: frame size, four bitrates, a frame-rate cap and the audio and
 * video codec choice. Each field is a plain mutable field with a default. check() validates the
 * fields together, so callers can set them in any order and validate once at the end.
 */
package tv.buka.sdk.entity.setting;

import tv.buka.sdk.options.AudioCodecType;
import tv.buka.sdk.options.VideoCodecType;

public class MediaConfig {

    /**
     * The default frame size is 0x160 by 0x120, which is 352 by 288 in decimal.
     */
    private int width = 0x160;
    private int height = 0x120;

    /**
     * The default bitrates pass check(): min 80 <= start 100 <= target 300 <= max 300.
     */
    private int startBitrate = 100;
    private int targetBitrate = 300;

    private int maxBitrate = 300;
    private int minBitrate = 80;

    private int maxFramerate = 12;

    private AudioCodecType audioCodecType = AudioCodecType.AudioCodecTypeAAC;
    private VideoCodecType videoCodecType = VideoCodecType.VideoCodecTypeH264;

    public MediaConfig() {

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

    public int getTargetBitrate() {
        return targetBitrate;
    }

    public void setTargetBitrate(int targetBitrate) {
        this.targetBitrate = targetBitrate;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public int getMinBitrate() {
        return minBitrate;
    }

    public void setMinBitrate(int minBitrate) {
        this.minBitrate = minBitrate;
    }

    public int getMaxFramerate() {
        return maxFramerate;
    }

    public void setMaxFramerate(int maxFramerate) {
        this.maxFramerate = maxFramerate;
    }

    public AudioCodecType getAudioCodecType() {
        return audioCodecType;
    }

    public void setAudioCodecType(AudioCodecType audioCodecType) {
        this.audioCodecType = audioCodecType;
    }

    public VideoCodecType getVideoCodecType() {
        return videoCodecType;
    }

    public void setVideoCodecType(VideoCodecType videoCodecType) {
        this.videoCodecType = videoCodecType;
    }

    /**
     * Rejects non-positive sizes or bitrates and null codecs, then requires min, start and target
     * to lie within [min, max]. Start and target are not ordered against each other, and
     * maxFramerate is not checked. Example: with the defaults, setting start to 50 fails because
     * it is below min 80, and setting max to 200 fails because target 300 exceeds it.
     */
    public boolean check() {
        if (width <= 0 || height <= 0) {
            return false;
        }
        if (audioCodecType == null || videoCodecType == null) {
            return false;
        }
        if (maxBitrate <= 0 || targetBitrate <= 0 || startBitrate <= 0 || minBitrate <= 0) {
            return false;
        }
        if (minBitrate > maxBitrate || targetBitrate > maxBitrate || startBitrate > maxBitrate) {
            return false;
        }
        if (targetBitrate < minBitrate || startBitrate < minBitrate) {
            return false;
        }
        return true;
    }
}
