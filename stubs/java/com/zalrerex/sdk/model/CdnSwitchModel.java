// Stand-in for the ZalreRex live/playback SDK's CdnSwitchModel: lists and picks the CDN line. The stand-in has one line and nothing to switch.
package com.zalrerex.sdk.model;

import android.content.Context;

public class CdnSwitchModel {

    public void getOperators(Context context, String userId, String token, OnGetOperatorsListener listener) {
    }

    public void setOperator(String userId, String cdnLineId, int cdnId, OnSetOperatorListener listener) {
    }

    public interface OnGetOperatorsListener {
    }

    public interface OnSetOperatorListener {
    }
}
