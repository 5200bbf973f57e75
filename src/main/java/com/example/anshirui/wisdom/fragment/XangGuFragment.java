/*
 * Inflates the static xanggu_fragment layout with the host activity and returns it; no data is
 * loaded.
 */
package com.example.anshirui.wisdom.fragment;

import android.view.View;

import com.example.anshirui.wisdom.R;

public class XangGuFragment extends BaseDiscoverFragment {

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.xanggu_fragment, null);
        return view;
    }
}
