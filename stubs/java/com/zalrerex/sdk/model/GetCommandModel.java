// Stand-in for the ZalreRex live/playback SDK's GetCommandModel: loads a page of a live room's commands. The stand-in room has none.
package com.zalrerex.sdk.model;

public class GetCommandModel {

    public void getCommand(String token, int page, GetCommandListener listener) {
        listener.getCommandSuccess("");
    }

    public interface GetCommandListener {
        void getCommandError(int code, String error);

        void getCommandSuccess(String result);
    }
}
