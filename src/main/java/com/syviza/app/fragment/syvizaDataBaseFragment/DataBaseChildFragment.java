/*
 * Shows one paged list of documents for a subject category and tag, loading 20 entries per request
 * into a RecyclerView. getInstance stores the category and tag, onCreateView builds the list on
 * dataBeanList and asks for the first page, and a parent that owns the refresh layout forwards
 * pull-to-refresh and load-more gestures through onRefresh and onLoad. The limit field is the
 * offset sent with each request and is shared by all of these: a refresh sets it to zero so the
 * next result replaces the list, and each success moves it to the number of entries now held.
 */
package com.syviza.app.fragment.syvizaDataBaseFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syviza.app.R;
import com.syviza.app.adapter.FragmentDataBaseAdapter;
import com.syviza.app.api.QuestionBankApi;
import com.syviza.app.bean.DataBaseListBean;
import com.syviza.app.bean.ListDataBean;
import com.syviza.app.huantuo.util.GsonUtils;
import com.syviza.app.listener.ApiListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档库子列表
 */
public class DataBaseChildFragment extends Fragment{
    private View view;
    private RecyclerView recyclerView;
    private FragmentDataBaseAdapter adapter;
    /**
     * Handed to the adapter at creation and afterwards only cleared or extended, never reassigned,
     * so the adapter is notified about the same list it was given.
     */
    private List<ListDataBean> dataBeanList = new ArrayList<>();
    private String subjectCat,subjectTag;
    /**
     * Offset for the next request; after two full pages of 20 it is 40.
     */
    private int limit = 0;
    /**
     * Set only by onLoad or onRefresh, so it is null until one of them has run, which is why the
     * failure handlers check it.
     */
    private RefreshLayout refreshLayout;
    public DataBaseChildFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.database_child, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.recycle_divider));
        recyclerView.addItemDecoration(divider);
        adapter = new FragmentDataBaseAdapter(dataBeanList,getActivity());
        recyclerView.setAdapter(adapter);
        // Reset so the first request after the view is built again asks for offset 0 and its
        // result clears any entries still held.
        limit = 0;
        getDataList();
        return view;
    }

    /**
     * The two values are kept only in fields, not in an arguments bundle.
     */
    public static DataBaseChildFragment getInstance(String subjectCat,String subjectTag){
        DataBaseChildFragment fragment = new DataBaseChildFragment();
        fragment.subjectCat = subjectCat;
        fragment.subjectTag = subjectTag;
        return fragment;
    }

    private void getDataList(){
        // Only a tag of exactly "0" takes this branch, and a null tag goes to the other one; the
        // two requests differ only in the fifth argument, "1" here and "0" there.
        if("0".equals(subjectTag)){
            QuestionBankApi.getSubjectList(String.valueOf(limit), "20", subjectCat, subjectTag, "1", new ApiListener() {
                @Override
                public void onSuccess(Object object, String info) {
                    // A zero offset marks a first load or a refresh, so old entries are dropped
                    // before the new page is added.
                    if (limit == 0){
                        dataBeanList.clear();
                    }
                    DataBaseListBean dataBaseListBean = GsonUtils.jsonToBean(object.toString(),DataBaseListBean.class);
                    dataBeanList.addAll(dataBaseListBean.data);
                    adapter.notifyDataSetChanged();
                    // The next offset is the count held, e.g. 20 after a first full page, so the
                    // following request continues after it.
                    limit = dataBeanList.size();
                }

                @Override
                public void onFailed(int errorCode, String error) {
                    // Any failure marks the list as having no more data; only onRefresh clears
                    // that mark again.
                    if (refreshLayout != null){
                        refreshLayout.setNoMoreData(true);
                    }
                }
            });
        }else{
            QuestionBankApi.getSubjectList(String.valueOf(limit), "20", subjectCat, subjectTag, "0", new ApiListener() {
                @Override
                public void onSuccess(Object object, String info) {
                    if (limit == 0){
                        dataBeanList.clear();
                    }
                    DataBaseListBean dataBaseListBean = GsonUtils.jsonToBean(object.toString(),DataBaseListBean.class);
                    dataBeanList.addAll(dataBaseListBean.data);
                    adapter.notifyDataSetChanged();
                    limit = dataBeanList.size();
                }

                @Override
                public void onFailed(int errorCode, String error) {
                    if (refreshLayout != null){
                        refreshLayout.setNoMoreData(true);
                    }
                }
            });
        }

    }

    /**
     * Called by the parent for a load-more gesture; the current limit is the offset, so the next
     * page is appended.
     */
    public void onLoad(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        getDataList();  //加载更多
        refreshLayout.finishLoadMore();
    }


    /**
     * Sets the offset to 0 and clears the no-more-data mark a failure may have set before
     * reloading; the refresh indicator is told to stop after 1500 ms.
     */
    public void onRefresh(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        limit = 0;
        refreshLayout.finishRefresh(1500);
        refreshLayout.setNoMoreData(false);
        getDataList();
    }

    @Override
    public void onDestroyView() {
        // Entries go with the view; onCreateView resets limit and reloads when the view is built
        // again.
        dataBeanList.clear();
        super.onDestroyView();
    }
}
