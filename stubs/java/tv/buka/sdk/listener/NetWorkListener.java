// Stand-in for the Buka live-class SDK's NetWorkListener: result of an HttpUtils request.
package tv.buka.sdk.listener;

public interface NetWorkListener {
    void GB_requestDidSuccess(String response, int tag);

    void GB_requestDidFailed(int tag);
}
