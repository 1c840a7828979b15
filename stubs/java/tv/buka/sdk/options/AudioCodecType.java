// Stand-in for the Buka live-class SDK's AudioCodecType: the audio codec, by its wire flag and engine code.
package tv.buka.sdk.options;

public enum AudioCodecType {
    AudioCodecTypeAAC(1, 0);

    private final int flag;
    private final int code;

    AudioCodecType(int flag, int code) {
        this.flag = flag;
        this.code = code;
    }

    public int getFlag() {
        return flag;
    }

    public int getCode() {
        return code;
    }

    public static AudioCodecType getTypeByFlag(int flag) {
        for (AudioCodecType type : values()) {
            if (type.flag == flag) {
                return type;
            }
        }
        return null;
    }
}
