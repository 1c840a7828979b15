/*
 * Shows a vertical list of items for one stage. The view starts with an empty adapter, requests
 * the sorted list for the subject_cat argument, and fills the adapter when the response comes
 * back. The fragment must be created through getInstance so that its arguments are set.
 */
package com.syviza.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syviza.app.R;
import com.syviza.app.adapter.HomeZiLiaoDataAdapter;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.bean.HomeZiLiaoBean;
import com.syviza.app.listener.ApiListener;

import java.util.ArrayList;

/**
 * 首页“资料”栏里一个学段的标签页：按学段（subject_cat）加载推荐资料列表。
 */
public class HomeZiLiaoDataFragment extends Fragment {

    private static final String KEY_SUBJECT_CAT = "subject_cat";
    private static final String KEY_POSITION = "position";

    private HomeZiLiaoDataAdapter adapter;

    public static HomeZiLiaoDataFragment getInstance(String subjectCat, String position) {
        HomeZiLiaoDataFragment fragment = new HomeZiLiaoDataFragment();
        Bundle args = new Bundle();
        args.putString(KEY_SUBJECT_CAT, subjectCat);
        args.putString(KEY_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_zi_liao_data, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_home_ziliao_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty so the list can be shown before the request returns.
        adapter = new HomeZiLiaoDataAdapter(getActivity(), new ArrayList<HomeZiLiaoBean.DataDTO>());
        recyclerView.setAdapter(adapter);
        loadData();
        return view;
    }

    private void loadData() {
        // Arguments are set only by getInstance; a fragment built any other way has none here.
        OpenCourseApi.getHomeZiLiaoDataSortList(getArguments().getString(KEY_SUBJECT_CAT), new ApiListener() {
            @Override
            public void onSuccess(Object result, String message) {
                // The response can arrive after the fragment has left its activity, so the list is
                // only updated while the fragment is still added.
                if (isAdded()) {
                    adapter.updateData(((HomeZiLiaoBean) result).getData());
                }
            }

            @Override
            public void onFailed(int errorCode, String error) {
            }
        });
    }
}
