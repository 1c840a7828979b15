// Stand-in for the Buka live-class SDK's VideoCodecType: the video codec, by its wire flag, engine code and name.
package tv.buka.sdk.options;

public enum VideoCodecType {
    VideoCodecTypeH264(1, 0, "H264");

    private final int flag;
    private final int code;
    private final String name;

    VideoCodecType(int flag, int code, String name) {
        this.flag = flag;
        this.code = code;
        this.name = name;
    }

    public int getFlag() {
        return flag;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public static VideoCodecType getTypeByFlag(int flag) {
        for (VideoCodecType type : values()) {
            if (type.flag == flag) {
                return type;
            }
        }
        return null;
    }
}
