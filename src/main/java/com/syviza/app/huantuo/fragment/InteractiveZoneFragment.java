/*
 * Shows a list of MessageBean in a ListView. The adapter is built in onCreateView over
 * messageBeanList; refreshData later pushes new lists into that adapter. Pull-to-refresh and
 * load-more only stop their indicators and load nothing.
 */
package com.syviza.app.huantuo.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syviza.app.R;
import com.syviza.app.huantuo.adapter.InteractiveZoneAdapter;
import com.syviza.app.huantuo.entity.MessageBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class InteractiveZoneFragment extends BaseFragment{
    private List<MessageBean> messageBeanList = new ArrayList<>();
    private View view;
    private ListView listView;
    private InteractiveZoneAdapter zoneAdapter;
    private boolean isVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_interactivezone, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        // The adapter is given messageBeanList itself; later lists arrive through updateData
        // rather than through this field.
        zoneAdapter = new InteractiveZoneAdapter(mContext,messageBeanList);
        listView.setAdapter(zoneAdapter);

        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // setUserVisibleHint can run before onCreateView, while zoneAdapter is still null, so the
        // redraw is skipped then.
        if (isVisibleToUser && zoneAdapter != null){
            zoneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Log.i("234", "InteractiveZoneFragment: .... onRefresh");
        // Ends the refresh at once so the indicator does not keep spinning; no data is fetched.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Log.i("234", "InteractiveZoneFragment: .... onLoadMore");
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (zoneAdapter != null){
            zoneAdapter.notifyDataSetChanged();
        }
    }

    public void refreshData(List<MessageBean> list){
        // A call made before onCreateView is dropped, because the list is handed only to the
        // adapter and is not stored.
        if (zoneAdapter != null){
            zoneAdapter.updateData(list);
            zoneAdapter.notifyDataSetChanged();
            setAutoBottom();
        }
    }

    private void setAutoBottom(){

    }

}
