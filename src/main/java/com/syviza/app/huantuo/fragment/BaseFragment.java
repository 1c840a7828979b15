/*
 * Base for fragments whose host forwards pull-to-refresh and load-more. Each subclass must
 * implement both methods, and each receives the host's RefreshLayout. mContext is set once the
 * fragment attaches.
 */
package com.syviza.app.huantuo.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 直播、回放页各标签页的基类：宿主页面的下拉刷新和加载更多转给当前标签页处理。
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This takes getActivity() rather than the context passed in. By this point the fragment
        // is attached, so the value is the host activity.
        mContext = getActivity();
    }

    public abstract void onRefresh(RefreshLayout refreshLayout);

    public abstract void onLoadMore(RefreshLayout refreshLayout);
}
