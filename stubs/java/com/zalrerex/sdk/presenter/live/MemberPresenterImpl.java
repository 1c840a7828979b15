// Stand-in for the ZalreRex live/playback SDK's MemberPresenterImpl: the room's member count, kicks and force-outs. The stand-in room sends none.
package com.zalrerex.sdk.presenter.live;

import android.content.Context;

import com.zalrerex.sdk.event.HtDispatchRoomMemberNumListener;
import com.zalrerex.sdk.event.OnMemberForceoutListener;
import com.zalrerex.sdk.event.OnMemberKickListener;

public class MemberPresenterImpl {

    public MemberPresenterImpl(Context context) {
    }

    public void setHtDispatchRoomMemberNumListener(HtDispatchRoomMemberNumListener listener) {
    }

    public void setOnMemberForceoutListener(OnMemberForceoutListener listener) {
    }

    public void setOnMemberKickListener(OnMemberKickListener listener) {
    }

    public void destroy() {
    }
}
