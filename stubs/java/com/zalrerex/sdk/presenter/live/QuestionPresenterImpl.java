// Stand-in for the ZalreRex live/playback SDK's QuestionPresenterImpl: sends the room's questions. The stand-in room takes each question at once
// and has no question list.
package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.HtDispatchQuestionListener;

public class QuestionPresenterImpl {

    public void send(String msg, Callback callback) {
        if (callback != null) {
            callback.success(msg);
        }
    }

    public void setHtDispatchQuestionListener(HtDispatchQuestionListener listener) {
    }

    public void getQuestionList(String liveId) {
    }

    public void destroy() {
    }
}
