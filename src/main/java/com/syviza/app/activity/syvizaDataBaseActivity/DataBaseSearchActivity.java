/*
 * Runs a keyword search with three fragments stacked in one container (hot searches, results, no
 * results) and switches between them with show/hide transactions. Every edit to the search box
 * resets subject, page and the fragment's label, then either shows hot searches for blank text or
 * clears the results and requests page 1. The fragments call back through SearchListener to change
 * sort or subject, load the next page or refresh, and each of these updates the shared page,
 * sort_type and subject_type before calling getSearchData. isChangeKeywords tells a failure apart:
 * after a new keyword it shows the no-results page, otherwise it marks the list as having no more
 * data.
 */
package com.syviza.app.activity.syvizaDataBaseActivity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.syviza.app.R;
import com.syviza.app.api.QuestionBankApi;
import com.syviza.app.base.BaseActivity;
import com.syviza.app.bean.DetailListBeanBean;
import com.syviza.app.fragment.syvizaDataBaseFragment.HotSearchFragment;
import com.syviza.app.fragment.syvizaDataBaseFragment.NoSearchDetailFragment;
import com.syviza.app.fragment.syvizaDataBaseFragment.SearchDetailFragment;
import com.syviza.app.huantuo.util.GsonUtils;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.listener.SearchListener;
import com.syviza.app.view.ClearEditText;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class DataBaseSearchActivity extends BaseActivity implements SearchListener {

    private HotSearchFragment hotSearchFragment;//热门搜索
    private SearchDetailFragment searchDetailFragment;//搜索详情
    private NoSearchDetailFragment noSearchDetailFragment;//无搜索结果
    private ClearEditText clear_edit;
    /**
     * A new transaction is begun before every commit, since a committed FragmentTransaction cannot
     * be committed again.
     */
    private FragmentTransaction ft;
    /**
     * Reset to 1 by keyword, sort, subject and refresh changes and raised by one by loadMoreData.
     */
    private int page = 1;//当前页码
    private String sort_type = "1";//排序类型
    private String subject_type = "0";//科目 0：全部
    private boolean isChangeKeywords;//切换检索词时，将科目改为全部
    /**
     * Null until loadMoreData or RefreshData first runs, which is why onFailed checks it.
     */
    private RefreshLayout refreshLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.database_search);
        initView();
        initFragment();
    }

    private void initView(){
        clear_edit = (ClearEditText) findViewById(R.id.clear_edit);
        clear_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ft = getSupportFragmentManager().beginTransaction();
                isChangeKeywords = true;
                searchDetailFragment.resetLabel();
                subject_type = "0";
                page = 1;
                // Text is trimmed first, so a box holding only spaces shows hot searches and sends
                // no request.
                if("".equals(clear_edit.getText().toString().trim())){//检索词为空时，显示热门搜索
                    ft.show(hotSearchFragment).hide(searchDetailFragment).hide(noSearchDetailFragment)
                            .commitAllowingStateLoss();
                }else {//检索词不为空时，发送请求，根据结果显示有无数据
                    // Old rows are cleared before the request so results for the previous keyword
                    // are not shown while waiting.
                    searchDetailFragment.clearData();
                    ft.show(searchDetailFragment).hide(hotSearchFragment).hide(noSearchDetailFragment)
                            .commitAllowingStateLoss();
                    getSearchData(clear_edit.getText().toString().trim());
                }

            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * All three fragments are added once and only toggled afterwards, keeping their state; the
     * text listener from initView uses these fields, so they must exist before the first edit.
     */
    private void initFragment(){
        hotSearchFragment = new HotSearchFragment();
        hotSearchFragment.setSearchListener(this);
        searchDetailFragment = new SearchDetailFragment();
        searchDetailFragment.setSearchListener(this);
        noSearchDetailFragment = new NoSearchDetailFragment();
        ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.search_frame_container,hotSearchFragment)
                .add(R.id.search_frame_container,searchDetailFragment)
                .add(R.id.search_frame_container,noSearchDetailFragment)
                .show(hotSearchFragment)
                .hide(searchDetailFragment)
                .hide(noSearchDetailFragment)
                .commit();
    }

    /**
     * The keyword is passed in and captured so each callback can compare it with the box; page is
     * sent as a string along with the current sort and subject values.
     */
    private void getSearchData(final String str){
        QuestionBankApi.getDetailedList(str,String.valueOf(page),sort_type,subject_type, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                // A response for a keyword that is no longer in the box is ignored, here and in
                // onFailed.
                if(!str.equals(clear_edit.getText().toString().trim())){
                    return;
                }
                // Parses paramObject.toString() with GsonUtils into a DetailListBeanBean.
                DetailListBeanBean detailListBeanBean = GsonUtils.jsonToBean(paramObject.toString(),DetailListBeanBean.class);
                // Only page 1 clears the fragment; for later pages the existing rows stay before
                // setList is called.
                if(page == 1 ){
                    searchDetailFragment.clearData();
                }
                searchDetailFragment.setList(detailListBeanBean.getData());

                ft = getSupportFragmentManager().beginTransaction();
                // Reached with empty text when a sort, subject, load-more or refresh request was
                // sent while the box was blank.
                if("".equals(clear_edit.getText().toString().trim())){//检索词为空时，显示热门搜索
                    ft.show(hotSearchFragment).hide(searchDetailFragment).hide(noSearchDetailFragment)
                            .commitAllowingStateLoss();
                }else {//检索词不为空时，显示搜索详情
                    ft.show(searchDetailFragment).hide(hotSearchFragment).hide(noSearchDetailFragment)
                            .commitAllowingStateLoss();
                }
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                if(!str.equals(clear_edit.getText().toString().trim())){
                    return;
                }
                // For example, typing a keyword with no matches fails with isChangeKeywords true
                // and shows the no-results page, while a failed page 3 load leaves the results
                // visible.
                if(isChangeKeywords){//改变检索词并发送请求，请求失败时，判断检索词是否为空，决定是否显示热门搜索、显示无搜索结果页面
                    ft = getSupportFragmentManager().beginTransaction();
                    if("".equals(clear_edit.getText().toString().trim())){
                        ft.show(hotSearchFragment).hide(searchDetailFragment).hide(noSearchDetailFragment)
                                .commitAllowingStateLoss();
                    }else {
                        ft.show(noSearchDetailFragment).hide(hotSearchFragment).hide(searchDetailFragment)
                                .commitAllowingStateLoss();
                    }
                }else {//其他请求出错时，不再加载更多
                    if(refreshLayout != null){
                        refreshLayout.setNoMoreData(true);
                    }
                }

            }
        });

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void changeKeywords(String text) {
        clear_edit.setText(text);
        clear_edit.setSelection(text.length());
    }

    @Override
    public void changeSortType(String sort_type) {
        // Sort changes keep the subject filter and the current isChangeKeywords value, so a
        // failure here is read the same way as the last keyword request.
        this.sort_type = sort_type;
        page = 1;
        getSearchData(clear_edit.getText().toString().trim());
    }

    @Override
    public void changeSubjectType(String subject_type) {
        this.subject_type = subject_type;
        // Cleared so a failed subject filter request ends in no-more-data rather than the
        // no-results page.
        isChangeKeywords = false;
        page = 1;
        searchDetailFragment.clearData();
        getSearchData(clear_edit.getText().toString().trim());
    }

    @Override
    public void loadMoreData(final RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        isChangeKeywords = false;
        // The page is raised before the delay, for example from 2 to 3, so the delayed request
        // asks for the next page.
        page++;
        // After 1000 ms the request is sent and the load-more spinner is finished at once, without
        // waiting for the response.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                getSearchData(clear_edit.getText().toString().trim());
                refreshLayout.finishLoadMore();
            }
        }, 1000);
    }

    @Override
    public void RefreshData(final RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        isChangeKeywords = false;
        page = 1;
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                getSearchData(clear_edit.getText().toString().trim());
                refreshLayout.finishRefresh();
                // Re-enables load-more, undoing a setNoMoreData(true) left by an earlier failed
                // request.
                refreshLayout.setNoMoreData(false);
            }
        }, 1000);
    }
}
