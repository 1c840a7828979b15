// Stand-in for XPopup's PopupInfo: the options of one popup that the app reads.
package com.lxj.xpopup.core;

public class PopupInfo {
    /** Whether a confirm button closes the popup. */
    public boolean autoDismiss = true;
}
