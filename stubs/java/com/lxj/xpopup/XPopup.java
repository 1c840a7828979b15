// Stand-in for XPopup's early XPopup entry: XPopup.get(context).asCustom(popup).show() shows a popup on the activity.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    private XPopup() {
    }

    public static XPopup get(Context context) {
        return new XPopup();
    }

    public BasePopupView asCustom(BasePopupView popupView) {
        return popupView;
    }
}
