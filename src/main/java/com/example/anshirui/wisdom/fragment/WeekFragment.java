/*
 * Shows the static week_fragment layout, inflated with the host activity, and loads no data.
 */
package com.example.anshirui.wisdom.fragment;

import android.view.View;

import com.example.anshirui.wisdom.R;

public class WeekFragment extends BaseDiscoverFragment {
    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.week_fragment, null);
        return view;
    }
}
