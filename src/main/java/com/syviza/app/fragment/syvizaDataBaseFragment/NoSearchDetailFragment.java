/*
 * Inflates a fixed layout and has no data or behaviour of its own.
 */
package com.syviza.app.fragment.syvizaDataBaseFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syviza.app.R;

/**
 * 文库搜索没有结果时显示的提示页。
 */
public class NoSearchDetailFragment extends Fragment {

    /**
     * The framework recreates fragments through a public no-argument constructor, so this
     * constructor must stay.
     */
    public NoSearchDetailFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_no_search_detail, container, false);
    }
}
