// Stand-in for the Buka live-class SDK's CameraConfig: which capture device a publish uses.
package tv.buka.sdk.entity.setting;

public class CameraConfig {
    private int deviceId;

    public boolean check() {
        return deviceId >= 0;
    }

    public int getDeviceId() {
        return deviceId;
    }
}
