/*
 * Single-column city picker that keeps parallel lists of area names and area ids, shows the names
 * through a TextAdapter and, on a row click, reports the id and name at that position to an
 * OnSelectListener. Only the one-argument constructor loads data. It first fills the lists from a
 * JSON string cached in SharedPreferences, then always requests a fresh list from CityApi. The
 * success callback caches the raw response, refills the lists and notifies the adapter. initData
 * runs before init so cached rows are already in the lists when the adapter is created, because
 * processData itself does not notify the adapter.
 */
package com.syviza.app.view.expandview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syviza.app.R;
import com.syviza.app.adapter.TextAdapter;
import com.syviza.app.api.CityApi;
import com.syviza.app.bean.CityListBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.List;

public class ViewLeft extends RelativeLayout implements ViewBaseAction{
    private Context mContext;
    private ListView mListView;

    private TextAdapter adapter;

    private OnSelectListener mOnSelectListener;
    private String mDistance;

    private CityListBean cityListBean;
    /**
     * Parallel lists: the name at index i belongs to the id at index i. getNameId refills both in
     * place and never reassigns them.
     */
    private List<String> listCityName = new ArrayList<String>();
    private List<String> listCityId = new ArrayList<String>();
    private String showText = "全国";

    public String getShowText() {
        return showText;
    }

    private void initData(){
        // Cached rows are loaded first. getDate then runs on every call, even when the cache was
        // empty, and its result replaces them.
        String cityJson = SharedPreferencesUtil1.getStringData("https://mapi.syviza.com//cityListBean.json", "");
        if (!TextUtils.isEmpty(cityJson)){
            processData(cityJson);
        }
        getDate();
    }
    private void getDate(){
        CityApi.city_list("40", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                // The raw response text is stored under the same key that initData reads, so the
                // next construction can start from it.
                SharedPreferencesUtil1.saveStringData("https://mapi.syviza.com//cityListBean.json", paramString);
                cityListBean = (CityListBean) paramObject;
                getNameId();
                // If this callback runs before init has created the adapter, the lists are still
                // filled and nothing is notified.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            // A failed request leaves the lists as they were filled from the cache, or empty if
            // there was no cache.
            @Override
            public void onFailed(int paramInt, String paramString) {

            }
        });
    }

    /**
     * Rebuilds both lists from cityListBean.getData(); for example, entries (A, 1) and (B, 2) give
     * names [A, B] and ids [1, 2]. cityListBean must be non-null here.
     */
    protected void getNameId() {
        listCityName.clear();
        listCityId.clear();
        for(int i=0;i<cityListBean.getData().size();i++)
        {
            listCityName.add(cityListBean.getData().get(i).getArea_name());
            listCityId.add(cityListBean.getData().get(i).getArea_id());
        }
    }

    private void processData(String jsonStr) {
        cityListBean = GsonUtil.json2Bean(jsonStr,
                CityListBean.class);
        getNameId();
    }

    public ViewLeft(Context context) {
        super(context);
        initData();
        init(context);
    }

    /**
     * The XML constructors skip initData, so their lists stay empty unless getNameId is called
     * later.
     */
    public ViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewLeft(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_distance, this, true);
        // inflate with attachToRoot set to true returns this view itself, so these params are set
        // on ViewLeft.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.width = LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);

        mListView = (ListView) findViewById(R.id.listView);

        adapter = new TextAdapter(context, listCityName, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(15);
        // When mDistance equals one of the ids, that row is preselected without a redraw and its
        // name becomes showText; the first match wins.
        if (mDistance != null) {
            for (int i = 0; i < listCityId.size(); i++) {
                if (listCityId.get(i).equals(mDistance)) {
                    adapter.setSelectedPositionNoNotify(i);
                    showText = listCityName.get(i);
                    break;
                }
            }
        }
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // showText changes only when a listener is registered. With ids [1, 2], clicking
                // row 1 sends (2, B).
                if (mOnSelectListener != null) {
                    showText = listCityName.get(position);
                    mOnSelectListener.getValue(listCityId.get(position), listCityName.get(position));
                }
            }
        });
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void getValue(String cityId,String cityName);
    }
}
