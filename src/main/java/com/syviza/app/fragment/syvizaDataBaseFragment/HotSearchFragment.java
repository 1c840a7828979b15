/*
 * Shows a list of popular search words, fetched each time the view is built, and passes a tapped
 * word to the SearchListener the host registered. The words live in list, which the adapter is
 * built on and which the fetch fills in place. Page starts and ends are reported to MobclickAgent
 * analytics in onResume and onPause.
 */
package com.syviza.app.fragment.syvizaDataBaseFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syviza.app.R;
import com.syviza.app.adapter.HotListAdapter;
import com.syviza.app.api.QuestionBankApi;
import com.syviza.app.bean.HotListBean;
import com.syviza.app.huantuo.util.GsonUtils;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.listener.SearchListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HotSearchFragment extends Fragment {
    private View view;
    private ListView listView;
    /**
     * Filled in place by getHotList, so a tap reads the word at the same position the adapter
     * shows.
     */
    private List<String> list = new ArrayList<>();
    private HotListAdapter adapter;
    /**
     * Null until setSearchListener is called; taps then still count the analytics event but change
     * nothing else.
     */
    private SearchListener searchListener;
    public HotSearchFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.hot_search, null);
        listView = view.findViewById(R.id.listView);
        adapter = new HotListAdapter(getActivity(),list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recorded before the listener check, so taps are counted even when no listener is
                // set.
                MobclickAgent.onEvent(getContext(), "HotSearch_WenKu");//统计文库搜索搜索事件次数
                if (searchListener != null){
                    searchListener.changeKeywords(list.get(position));
                }

            }
        });
        getHotList();
        return view;
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Results replace the words already in the list;
     * failures are ignored and the list stays as it is.
     */
    private void getHotList(){
        QuestionBankApi.getHotList("", new ApiListener() {
            @Override
            public void onSuccess(Object object, String info) {
                // The response text is parsed as JSON into HotListBean, whose getData supplies the
                // words.
                HotListBean hotListBean = GsonUtils.jsonToBean(object.toString(),HotListBean.class);
                list.clear();
                list.addAll(hotListBean.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errorCode, String error) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are paired in onResume and onPause under the same page name, HotSearch.
        MobclickAgent.onPageStart("HotSearch");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HotSearch");
        MobclickAgent.onPause(getContext());
    }
}
