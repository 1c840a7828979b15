/*
 * Sends chat or RPC messages as framed blocks over asynchronous HTTP posts and passes incoming RPC
 * blocks to the registered listeners. A message goes either to one session (unicast, with the URL
 * built from the current session id) or to the whole room (broadcast, with the URL built from the
 * room id), and it is sent only while UserManager reports a live login. Each request carries a
 * tag, so the shared NetWorkListener callbacks can tell which kind of request finished.
 */
package tv.buka.sdk.manager;

import android.util.Log;

import tv.buka.sdk.config.Url;
import tv.buka.sdk.entity.block.RpcBlock;
import tv.buka.sdk.listener.NetWorkListener;
import tv.buka.sdk.listener.RpcListener;
import tv.buka.sdk.utils.HttpUtils;

public class RPCManager extends Manager<RpcListener> implements NetWorkListener{

    /**
     * These tags are passed to HttpUtils and come back as the from argument of the callbacks.
     */
    private final int TAG_REQUEST_BROADCAST = 1;
    private final int TAG_REQUEST_UNICAST = 2;
    public static final RPCManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Returns false, with no request made, when the user is not logged in. true means only that
     * the post was started, not that it was delivered.
     */
    public boolean sendChatMsg(String destId, String msg , int type , Long dataId) {
        if(!UserManager.getInstance().isLogin())
            return false;
        HttpUtils.startPostAsyncRequest(Url.getInstance().rpcUnicast(ConnectManager.getInstance().getSessionId()), new RpcBlock(UserManager.getInstance().getUserId(), destId , msg,type, dataId).tlv(),TAG_REQUEST_UNICAST, this);
        return true;
    }

    public boolean sendChatMsg(String msg, int type, Long dataId) {
        if(!UserManager.getInstance().isLogin())
            return false;
        // A null destination in the RpcBlock marks a broadcast. The room id chooses the URL.
        HttpUtils.startPostAsyncRequest(Url.getInstance().rpcBroadcast(ConnectManager.getInstance().getRoomId()), new RpcBlock(UserManager.getInstance().getUserId(), null , msg,type, dataId).tlv(),TAG_REQUEST_BROADCAST, this);
        return true;
    }

    /**
     * Every listener in the inherited list gets the same bean, in list order.
     */
    public void onRPC(RpcBlock rpcBlock) {
        for (int i = 0 ; i < mListenerList.size() ;i ++) {
            mListenerList.get(i).onRpcRecv(rpcBlock.getBean());
        }
    }

    @Override
    public void GB_requestDidSuccess(String res, int from) {
        if(from == TAG_REQUEST_BROADCAST) {
            Log.e("TAG_REQUEST_BROADCAST","res:"+res);
        }
        if(from == TAG_REQUEST_UNICAST) {
            Log.e("TAG_REQUEST_UNICAST","res:"+res);
        }
    }

    @Override
    public void GB_requestDidFailed(int from) {

    }

    private static class LazyHolder {
        private static final RPCManager INSTANCE = new RPCManager();
    }
}
