/*
 * Shows document search results under three header controls: two sort buttons that send sort codes
 * "1" and "2", and a popup for choosing the document type. No searching happens here; load more,
 * refresh, sort changes and type changes are all forwarded to a SearchListener, and the host
 * pushes results back with setList or clearData. Tapping a result opens the document detail screen
 * for a logged-in user and the login screen otherwise. The popup keeps parallel lists of labels
 * and check marks whose index equals subject_type, so the chosen type's label turns green and only
 * its mark shows.
 */
package com.syviza.app.fragment.syvizaDataBaseFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.activity.syvizaDataBaseActivity.DataBaseSubjectDetailsActivity;
import com.syviza.app.adapter.SearchDetailAdapter;
import com.syviza.app.bean.DetailListBeanBean;
import com.syviza.app.huantuo.util.DimensionUtils;
import com.syviza.app.listener.SearchListener;
import com.syviza.app.utils.DensityUtil;
import com.syviza.app.utils.UserHolderUtil1;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailFragment extends Fragment implements View.OnClickListener{
    private View view;
    private RelativeLayout relative_container;
    private ListView listView;
    /**
     * Result rows: setList appends, clearData empties, and a tapped row supplies the subject id.
     */
    private List<DetailListBeanBean.DataBean> list = new ArrayList<>();
    private SearchDetailAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Set by the host; each use checks for null, so without it the gestures only change the UI
     * here.
     */
    private SearchListener searchListener;
    private TextView downLoad,time;
    private PopupWindow popupWindow;
    private LinearLayout linear_type;
    private TextView tv_type,tv_quanbu,tv_shijuan,tv_kejian,tv_jiaoan,tv_zhishidian,
            tv_sucai,tv_xuean,tv_zuowen;
    private ImageView iv_quanbu,iv_shijuan,iv_kejian,iv_jiaoan,iv_zhishidian,iv_sucai,iv_xuean,iv_zuowen;
    /**
     * Index of the chosen type, 0 for the all row up to 7; it also indexes imageViews and
     * textViews and is sent to the listener as a string.
     */
    private int subject_type;
    /**
     * Both lists are filled in the same order in initPopupWindow, so position i in each belongs to
     * the same popup row.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private List<TextView> textViews = new ArrayList<>();
    public SearchDetailFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.search_detail, null);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        relative_container = view.findViewById(R.id.relative_container);
        listView = view.findViewById(R.id.listView);
        downLoad = view.findViewById(R.id.downLoad);
        time = view.findViewById(R.id.time);
        linear_type = view.findViewById(R.id.linear_type);
        tv_type = view .findViewById(R.id.tv_type);
        // All three header controls share this fragment's onClick.
        downLoad.setOnClickListener(this);
        time.setOnClickListener(this);
        linear_type.setOnClickListener(this);
        adapter = new SearchDetailAdapter(getActivity(),list);
        listView.setAdapter(adapter);
        // Neither gesture is handled here; the host receives the refresh layout so it can end the
        // gesture once its data arrives.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (searchListener!=null){
                    searchListener.loadMoreData(refreshLayout);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (searchListener!=null){
                    searchListener.RefreshData(refreshLayout);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(getContext(), "Folder_Serach");//统计文库搜索搜索事件次数
                // Only logged-in users reach the detail screen, which gets the row's subject id as
                // the string extra subject_id; others are sent to the login screen.
                if (UserHolderUtil1.checkLoginSession()) {
                    startActivity(new Intent(getActivity(),DataBaseSubjectDetailsActivity.class).putExtra("subject_id",String.valueOf(list.get(position).getSubject_id()))) ;
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Built last, after the header views exist, because onClick and changeStatus use
        // popupWindow and tv_type.
        initPopupWindow();
        return view;
    }

    /**
     * Appends rather than replaces, so a new search needs clearData first; the elements of the
     * given list are added to the fragment's own list.
     */
    public void setList(List<DetailListBeanBean.DataBean> list){
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Also clears the no-more-data mark so loading more works for the next result set;
     * refreshLayout and adapter exist only after onCreateView, so this must not be called earlier.
     */
    public void clearData(){
        this.list.clear();
        refreshLayout.setNoMoreData(false);
        adapter.notifyDataSetChanged();
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    private void initPopupWindow(){
        View  contentView = View.inflate(getActivity(),R.layout.subject_type_pop, null);
        iv_quanbu = contentView.findViewById(R.id.iv_quanbu);
        iv_shijuan = contentView.findViewById(R.id.iv_shijuan);
        iv_kejian = contentView.findViewById(R.id.iv_kejian);
        iv_jiaoan = contentView.findViewById(R.id.iv_jiaoan);
        iv_zhishidian = contentView.findViewById(R.id.iv_zhishidian);
        iv_sucai = contentView.findViewById(R.id.iv_sucai);
        iv_xuean = contentView.findViewById(R.id.iv_xuean);
        iv_zuowen = contentView.findViewById(R.id.iv_zuowen);
        // The order here must match textViews and the subject_type codes set in onClick: quanbu 0,
        // shijuan 1, kejian 2, jiaoan 3, zhishidian 4, sucai 5, xuean 6, zuowen 7.
        imageViews.add(iv_quanbu);
        imageViews.add(iv_shijuan);
        imageViews.add(iv_kejian);
        imageViews.add(iv_jiaoan);
        imageViews.add(iv_zhishidian);
        imageViews.add(iv_sucai);
        imageViews.add(iv_xuean);
        imageViews.add(iv_zuowen);

        tv_quanbu = contentView.findViewById(R.id.tv_quanbu);
        tv_shijuan = contentView.findViewById(R.id.tv_shijuan);
        tv_kejian = contentView.findViewById(R.id.tv_kejian);
        tv_jiaoan = contentView.findViewById(R.id.tv_jiaoan);
        tv_zhishidian = contentView.findViewById(R.id.tv_zhishidian);
        tv_sucai = contentView.findViewById(R.id.tv_sucai);
        tv_xuean = contentView.findViewById(R.id.tv_xuean);
        tv_zuowen = contentView.findViewById(R.id.tv_zuowen);
        textViews.add(tv_quanbu);
        textViews.add(tv_shijuan);
        textViews.add(tv_kejian);
        textViews.add(tv_jiaoan);
        textViews.add(tv_zhishidian);
        textViews.add(tv_sucai);
        textViews.add(tv_xuean);
        textViews.add(tv_zuowen);

        // Each popup row's click also goes to this fragment's onClick, which tells the rows apart
        // by id.
        contentView.findViewById(R.id.relative_quanbu).setOnClickListener(this);
        contentView.findViewById(R.id.relative_shijuan).setOnClickListener(this);
        contentView.findViewById(R.id.relative_kejian).setOnClickListener(this);
        contentView.findViewById(R.id.relative_jiaoan).setOnClickListener(this);
        contentView.findViewById(R.id.relative_zhishidian).setOnClickListener(this);
        contentView.findViewById(R.id.relative_sucai).setOnClickListener(this);
        contentView.findViewById(R.id.relative_xuean).setOnClickListener(this);
        contentView.findViewById(R.id.relative_zuowen).setOnClickListener(this);

        // Below Android 7.0 the popup fills the screen; from 7.0 on its height is the value from
        // DimensionUtils.getHasVirtualKey minus the status bar height and a header offset,
        // qb_px_182 alone when the global setting force_fsg_nav_bar is nonzero, otherwise qb_px_90
        // plus the navigation bar height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        } else {
            if (Settings.Global.getInt(getActivity().getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
                popupWindow = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DimensionUtils.getHasVirtualKey( getActivity())-
                                getResources().getDimensionPixelOffset(R.dimen.qb_px_182)-DensityUtil.getStatusHeight(getActivity()), true);
            } else {
                popupWindow = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DimensionUtils.getHasVirtualKey( getActivity())-
                                getResources().getDimensionPixelOffset(R.dimen.qb_px_90)-DensityUtil.getNavigationBarHeight(getActivity())-DensityUtil.getStatusHeight(getActivity()), true);
            }
        }
        // Outside touches may dismiss the popup; on older platform versions this needs a
        // background drawable, here an empty ColorDrawable.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void onClick(View v) {
        // Header controls and popup rows both register this fragment as listener, so one switch
        // covers them all.
        switch (v.getId()){
            case R.id.downLoad: //热度
                // Dismissing first closes the type popup if it is open; sort code "1" goes to the
                // listener and only this label turns green.
                popupWindow.dismiss();
                if (searchListener != null){
                    searchListener.changeSortType("1");
                }
                downLoad.setTextColor(getResources().getColor(R.color.lvse_19b955));
                time.setTextColor(getResources().getColor(R.color.black_txt999));
                tv_type.setTextColor(getResources().getColor(R.color.black_txt999));
                break;
            // The keyboard is hidden before the popup opens below the header. The tapped view's
            // window token is used, since getCurrentFocus() returns null when no view has focus.
            case R.id.linear_type:  //pop类型选择
                ((InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                // The popup is anchored under relative_container, and the type label turns green
                // while it is open, even before a type is chosen.
                popupWindow.showAsDropDown(relative_container);
                downLoad.setTextColor(getResources().getColor(R.color.black_txt999));
                time.setTextColor(getResources().getColor(R.color.black_txt999));
                tv_type.setTextColor(getResources().getColor(R.color.lvse_19b955));
                break;
            // Each type row sets subject_type to its position in textViews and the header label to
            // the type's name, then changeStatus updates the marks and notifies the listener; the
            // all row restores the default label 文档类型.
            case R.id.relative_jiaoan:  //教案
                subject_type = 3;
                tv_type.setText("教案");
                changeStatus();
                break;
            case R.id.relative_kejian:  //课件
                subject_type = 2;
                tv_type.setText("课件");
                changeStatus();
                break;
            case R.id.relative_quanbu:  //全部
                subject_type = 0;
                tv_type.setText("文档类型");
                changeStatus();
                break;
            case R.id.relative_shijuan: //试卷
                subject_type = 1;
                tv_type.setText("试卷");
                changeStatus();
                break;
            case R.id.relative_sucai://素材
                subject_type = 5;
                tv_type.setText("素材");
                changeStatus();
                break;
            case R.id.relative_xuean: //学案
                subject_type = 6;
                tv_type.setText("学案");
                changeStatus();
                break;
            case R.id.relative_zhishidian://知识点
                subject_type = 4;
                tv_type.setText("知识点");
                changeStatus();
                break;
            case R.id.relative_zuowen: //作文
                subject_type = 7;
                tv_type.setText("作文");
                changeStatus();
                break;
            case R.id.time: //时间
                // Sort code "2", with the same steps as the download sort but with time
                // highlighted.
                popupWindow.dismiss();
                if (searchListener != null){
                    searchListener.changeSortType("2");
                }
                downLoad.setTextColor(getResources().getColor(R.color.black_txt999));
                time.setTextColor(getResources().getColor(R.color.lvse_19b955));
                tv_type.setTextColor(getResources().getColor(R.color.black_txt999));
                break;
        }
    }

    /**
     * 重置标签
     */
    public void resetLabel(){
        // Puts the selection back on the all row without dismissing the popup or calling the
        // listener, unlike changeStatus.
        subject_type = 0;
        tv_type.setText("文档类型");
        // Row 0 turns green with its mark shown; every other row is greyed and its mark hidden.
        for (int i = 0; i < textViews.size() ; i++) {
            if (i == subject_type){
                textViews.get(i).setTextColor(getResources().getColor(R.color.lvse_19b955));
                imageViews.get(i).setVisibility(View.VISIBLE);
            }else{
                textViews.get(i).setTextColor(getResources().getColor(R.color.black_txt666));
                imageViews.get(i).setVisibility(View.GONE);
            }
        }
    }
    /**
     * 点击改变标签状态
     */
    private void changeStatus(){
        // E.g. subject_type 3 turns row 3, jiaoan, green and shows only its mark; every other row
        // gets the grey colour and a hidden mark.
        for (int i = 0; i < textViews.size() ; i++) {
            if (i == subject_type){
                textViews.get(i).setTextColor(getResources().getColor(R.color.lvse_19b955));
                imageViews.get(i).setVisibility(View.VISIBLE);
            }else{
                textViews.get(i).setTextColor(getResources().getColor(R.color.black_txt666));
                imageViews.get(i).setVisibility(View.GONE);
            }
        }
        // The popup closes before the listener hears the new type as a string, e.g. "3".
        popupWindow.dismiss();
        if ( searchListener != null ){
            searchListener.changeSubjectType(String.valueOf(subject_type));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking uses the name Folder_Serach, the same text as the event sent on a result
        // tap.
        MobclickAgent.onPageStart("Folder_Serach");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Folder_Serach");
        MobclickAgent.onPause(getContext());
    }
}
