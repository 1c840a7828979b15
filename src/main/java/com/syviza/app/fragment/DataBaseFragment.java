/*
 * Builds a tab bar over a ViewPager with one child fragment per subject tag, all for the current
 * subject id. Pull-to-refresh and load-more events from the shared refresh layout go to whichever
 * page is showing. When the stage changes, the caller sets the new id and calls reFreshData, which
 * rebuilds the page list and makes the pager recreate every page.
 */
package com.syviza.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syviza.app.R;
import com.syviza.app.fragment.syvizaDataBaseFragment.DataBaseChildFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习页的“文库”：所选学段（subject id）下按科目分页列出资料，每页一个 DataBaseChildFragment；
 * 学段切换后由练习页调 setSubjectId 再 reFreshData。下拉刷新、上拉加载交给当前科目页。
 */
public class DataBaseFragment extends Fragment {

    /** 练习页据此在普通标题栏和搜索栏之间切换：true 显示搜索栏 */
    public interface UpdateSearchUiListener {
        void updateSearchLayoutPosition(boolean is);
    }

    /** 科目页签与其 subject_tag 一一对应，“推荐”(0) 列出该学段的推荐资料 */
    private String[] tagNames = {"推荐", "语文", "数学", "英语", "物理", "化学", "生物"};
    /**
     * Read in parallel with tagNames by index: page i is built from tagIds[i] and titled
     * tagNames[i], so both arrays must stay the same length and order.
     */
    private String[] tagIds = {"0", "2", "3", "4", "6", "5", "7"};
    private final List<DataBaseChildFragment> pages = new ArrayList<>();
    /**
     * Used until setSubjectId is called; pages are built from whatever value is current when
     * makePages runs.
     */
    private String subjectId = "1";
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_base, container, false);
        viewPager = view.findViewById(R.id.vp_data_base);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.srl_data_base);
        // pages is indexed like the pager positions, so the current item picks the child that
        // handles the refresh.
        refreshLayout.setOnRefreshListener(layout -> pages.get(viewPager.getCurrentItem()).onRefresh(layout));
        refreshLayout.setOnLoadMoreListener(layout -> pages.get(viewPager.getCurrentItem()).onLoad(layout));
        // The list must be filled before the adapter is attached, because the adapter reads it for
        // the count and the pages.
        makePages();
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tagNames[position];
            }

            @Override
            public int getItemPosition(Object object) {
                // 学段变了，各科目页都换成新的
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        ((SlidingTabLayout) view.findViewById(R.id.stl_data_base)).setViewPager(viewPager);
        return view;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void reFreshData() {
        // Before onCreateView there is no adapter. The new subject id is still kept and is used
        // when the view is created.
        if (pagerAdapter == null) {
            return;
        }
        // The list is rebuilt before notifying, so getItem hands out new fragments for the new
        // subject id.
        makePages();
        pagerAdapter.notifyDataSetChanged();
    }

    private void makePages() {
        pages.clear();
        for (String tagId : tagIds) {
            pages.add(DataBaseChildFragment.getInstance(subjectId, tagId));
        }
    }
}
