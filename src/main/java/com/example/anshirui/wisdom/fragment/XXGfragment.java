/*
 * Shows the static fragment_xxg layout and reads user_id from the "user_info" preferences, keeping
 * the field's current value when none is stored; it makes no request.
 */
package com.example.anshirui.wisdom.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.example.anshirui.wisdom.R;

public class XXGfragment extends BaseDiscoverFragment {
    private String user_id;

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_xxg, null);
        SharedPreferences sps = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        user_id = sps.getString("user_id", user_id);

        return view;
    }
}
