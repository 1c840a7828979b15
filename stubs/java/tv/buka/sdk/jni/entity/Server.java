// Stand-in for the Buka live-class SDK's jni.entity.Server: one server address handed to the signalling engine.
package tv.buka.sdk.jni.entity;

public class Server {
    private String ip;
    private int port;
    private int playPort;
    private int publishPort;
    private int speedPort;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPlayPort() {
        return playPort;
    }

    public void setPlayPort(int playPort) {
        this.playPort = playPort;
    }

    public int getPublishPort() {
        return publishPort;
    }

    public void setPublishPort(int publishPort) {
        this.publishPort = publishPort;
    }

    public void setSpeedPort(int speedPort) {
        this.speedPort = speedPort;
    }
}
