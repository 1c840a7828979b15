/*
 * Fills the "mine" page container with either a logged-in MineView or an UnLoginMineView, chosen
 * from the login session each time initData runs. Both views are created lazily and reused.
 * MineView is reloaded on every resume and dropped in onDestroy. Analytics page-start and page-end
 * events follow visibility: setUserVisibleHint reports them while the fragment is resumed, and
 * onResume and onPause report them while the hint is visible.
 */
package com.syviza.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syviza.app.R;
import com.syviza.app.activity.MainActivity;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.UserHolderUtil1;
import com.syviza.app.view.MineView;
import com.syviza.app.view.UnLoginMineView;
import com.umeng.analytics.MobclickAgent;

public class MineFragment extends Fragment {

    private LinearLayout pager_mine_viewContainer;
    private MineView mMineView;
    private MainActivity mainActivity;
    private UnLoginMineView unLoginMineView;
    private String tag;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a MainActivity; it is used as the context for both views.
        mainActivity = (MainActivity) getActivity();

        View parent = inflater.inflate(R.layout.fragment_mine, container, false);
        pager_mine_viewContainer = (LinearLayout) parent.findViewById(R.id.pager_mine_viewContainer);

        // Runs while the view is being built and after the container is found, so the first layout
        // already matches the session.
        initData();
        return parent;
    }

    /**
     * Does nothing when MineView has not been built yet or was released in onDestroy.
     */
    public void reloadLoginMineView() {
        if (mMineView != null) {
            mMineView.initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released so that the next initData after re-creation builds a fresh MineView.
        mMineView = null;
    }

    public void reFreshTeachPlanAndStudyReportDot() {
        if (mMineView != null) {
            mMineView.classHourTrainingPlanAndStudyReport();
        }
    }


    public void initData() {
        if (UserHolderUtil1.checkLoginSession()) {
            if (pager_mine_viewContainer != null)
                pager_mine_viewContainer.removeAllViews();
            if (mMineView == null) {
                // Built on the first logged-in call; after that the same instance is reused and
                // its initData is called instead.
                mMineView = new MineView(mainActivity);
            } else {
                mMineView.initData();
            }
            // A View may have only one parent, so it is detached from any earlier container before
            // being added, for example after the fragment's view was recreated.
            if (mMineView.getParent() instanceof ViewGroup)
                ((ViewGroup) mMineView.getParent()).removeView(mMineView);
            if (pager_mine_viewContainer != null)
                pager_mine_viewContainer.addView(mMineView);
        } else {
            if (pager_mine_viewContainer != null)
                pager_mine_viewContainer.removeAllViews();
            if (unLoginMineView == null) {
                unLoginMineView = new UnLoginMineView(mainActivity);
            }
            if (unLoginMineView.getParent() instanceof ViewGroup)
                ((ViewGroup) unLoginMineView.getParent()).removeView(unLoginMineView);
            if (pager_mine_viewContainer != null)
                pager_mine_viewContainer.addView(unLoginMineView);
        }
    }

    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("我的");
            BigDataUtil2.onEvent(getContext(), "in", "我的");
        } else {
            MobclickAgent.onPageEnd("我的");
            BigDataUtil2.onEvent(getContext(), "out", "我的");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false);
        }
    }

    @Override
    public void onResume() {
        // MineView is refreshed before super.onResume, on every resume, even when the page is not
        // visible.
        if (mMineView != null) {
            mMineView.initData();
        }

        super.onResume();
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser);
        }
        // The guide is shown on every switch to visible, whether or not the fragment is resumed.
        if (isVisibleToUser && mMineView != null) {
            mMineView.showGuideView();
        }
    }
}
