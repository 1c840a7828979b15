// Stand-in for maxwin's XListViewForComment: the XListView copy used by the teacher comment list (same rows and calls).
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;

public class XListViewForComment extends XListView {

    public XListViewForComment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
