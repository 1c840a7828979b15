/*
 * Pairs a fragment list with a title list by index for a tabbed pager; the page count comes from
 * the fragment list.
 */
package com.syviza.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 带标题的 Fragment 分页适配器：第 i 页是第 i 个 Fragment，标题是第 i 个标题。
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;
    private final ArrayList<String> titles;

    public HomeFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read with the same index, so the title list needs at least as many entries as
        // the fragment list.
        return titles.get(position);
    }
}
