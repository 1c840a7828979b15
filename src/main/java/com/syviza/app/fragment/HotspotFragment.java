/*
 * Builds a page with two buttons: one opens course purchase when a login session exists and login
 * otherwise, the other opens the study consultant screen, and each tap is also logged as an
 * analytics event. The rest pairs page-start and page-end analytics calls. setUserVisibleHint
 * reports page switches while the fragment is resumed. onResume and onPause report the host going
 * to the foreground or background, but only while the host's main pager sits on item 0 and the
 * hint says visible.
 */
package com.syviza.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syviza.app.R;
import com.syviza.app.activity.CoursePackagePreBuyActivity;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.activity.MainActivity;
import com.syviza.app.activity.MyStudyConsultantActivity;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.UserHolderUtil1;
import com.umeng.analytics.MobclickAgent;

public class HotspotFragment extends Fragment implements View.OnClickListener {

    private boolean isCreated;
    private MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for onPause and onResume, which read the host's viewPagerMain; the host must be a
        // MainActivity or this cast throws ClassCastException.
        mainActivity = (MainActivity) getActivity();
        View parent = inflater.inflate(R.layout.fragment_hotspot, container, false);
        parent.findViewById(R.id.bt_get_tuition_instantly).setOnClickListener(this);
        parent.findViewById(R.id.bt_pre_diagnose).setOnClickListener(this);
        isCreated = true;
        return parent;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity context = getActivity();
        int id = v.getId();
        if (id == R.id.bt_get_tuition_instantly) {
            MobclickAgent.onEvent(context, "购买课程_热点");
            if (UserHolderUtil1.checkLoginSession()) {
                Intent intent = new Intent(context, CoursePackagePreBuyActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                // Started from the host activity rather than the fragment, so the result for
                // request code 16 reaches the activity's onActivityResult.
                context.startActivityForResult(intent, 16);
            }
        } else if (id == R.id.bt_pre_diagnose) {
            MobclickAgent.onEvent(context, "联系学管师_热点");
            Intent intent = new Intent(context, MyStudyConsultantActivity.class);
            startActivity(intent);
        }
    }

    /**
     * True records a page start plus an "in" event, and false records a page end plus an "out"
     * event; the lifecycle callers below decide when each fires.
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("热点");
            BigDataUtil2.onEvent(getContext(), "in", "热点");
        } else {
            MobclickAgent.onPageEnd("热点");
            BigDataUtil2.onEvent(getContext(), "out", "热点");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mainActivity.viewPagerMain.getCurrentItem() != 0) {
            return;
        }
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mainActivity.viewPagerMain.getCurrentItem() != 0) {
            return;
        }
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume the hint is only stored, and onResume reports it later, so one change is
        // not logged twice.
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser);
        }
    }
}
