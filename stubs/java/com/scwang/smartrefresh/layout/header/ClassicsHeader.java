// Stand-in for SmartRefreshLayout 1.1's ClassicsHeader: a centred text line that shows the refresh state.
// The texts are static and not final: the app changes them for every header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A plain TextView here; the library's header also shows an arrow, a progress image and the last
 * update time.
 */
public class ClassicsHeader extends TextView {

    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_SECONDARY = "释放进入二楼";

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (60 * getResources().getDisplayMetrics().density));
        setText("下拉可以刷新");
    }

    /** Called by SmartRefreshLayout on each change of its state. */
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case ReleaseToRefresh:
                setText(REFRESH_HEADER_RELEASE);
                break;
            case ReleaseToTwoLevel:
                setText(REFRESH_HEADER_SECONDARY);
                break;
            case Refreshing:
                setText("正在刷新...");
                break;
            case None:
                setText(oldState == RefreshState.Refreshing ? "刷新完成" : "下拉可以刷新");
                break;
            default:
                setText("下拉可以刷新");
        }
    }
}
