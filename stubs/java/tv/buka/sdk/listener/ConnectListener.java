// Stand-in for the Buka live-class SDK's ConnectListener: signalling connection state.
package tv.buka.sdk.listener;

public interface ConnectListener {
    void onConnected();

    void onDisconnected();
}
