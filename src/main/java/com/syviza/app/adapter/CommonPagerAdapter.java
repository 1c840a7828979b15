/*
 * Pages through a fixed list of fragments in list order, one page per entry.
 */
package com.syviza.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 按给定顺序显示一组 Fragment 的分页适配器。
 */
public class CommonPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList;

    public CommonPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        // The caller's list is kept, not copied, so the page count follows later changes to it.
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
