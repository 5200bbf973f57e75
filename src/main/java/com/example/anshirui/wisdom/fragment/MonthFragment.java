package com.example.anshirui.wisdom.fragment;

import android.view.View;

import com.example.anshirui.wisdom.R;

/**
 * Month tab of DiseaseActivity: static page with no data loading, like WeekFragment.
 */
public class MonthFragment extends BaseDiscoverFragment {
    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.month_fragment, null);
        return view;
    }
}
