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
import com.syviza.app.adapter.FragmentDataBaseAdapter;
import com.syviza.app.api.QuestionBankApi;
import com.syviza.app.bean.DataBaseListBean;
import com.syviza.app.bean.ListDataBean;
import com.syviza.app.huantuo.util.GsonUtils;
import com.syviza.app.listener.ApiListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习页的“文库”：按所选学段（subject id）列出推荐资料；学段切换后由练习页调 setSubjectId 再 reFreshData。
 */
public class DataBaseFragment extends Fragment {

    /** 练习页据此在普通标题栏和搜索栏之间切换：true 显示搜索栏 */
    public interface UpdateSearchUiListener {
        void updateSearchLayoutPosition(boolean is);
    }

    private final List<ListDataBean> dataBeanList = new ArrayList<>();
    private FragmentDataBaseAdapter adapter;
    private String subjectId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_base, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_data_base);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FragmentDataBaseAdapter(dataBeanList, getActivity());
        recyclerView.setAdapter(adapter);
        reFreshData();
        return view;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void reFreshData() {
        if (adapter == null) {
            return;
        }
        QuestionBankApi.getSubjectList("0", "20", subjectId, "0", "1", new ApiListener() {
            @Override
            public void onSuccess(Object object, String info) {
                DataBaseListBean dataBaseListBean = GsonUtils.jsonToBean(object.toString(), DataBaseListBean.class);
                dataBeanList.clear();
                dataBeanList.addAll(dataBaseListBean.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errorCode, String error) {
            }
        });
    }
}
