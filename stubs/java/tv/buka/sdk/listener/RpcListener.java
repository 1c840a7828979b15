// Stand-in for the Buka live-class SDK's RpcListener: received remote commands.
package tv.buka.sdk.listener;

import tv.buka.sdk.entity.Rpc;

public interface RpcListener {
    void onRpcRecv(Rpc rpc);
}
