/*
 * Shows four fixed insurance titles in a ListView, using Android's one-line row layout. Nothing is
 * fetched, and no item listener is set.
 */
package com.example.anshirui.wisdom.fragment;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.anshirui.wisdom.R;

/**
 * BaoXActivity's content: a static list of the service items (no endpoint serves it).
 */
public class ListSpheaFragment extends BaseDiscoverFragment {
    private ListView sphea_list;
    /**
     * These strings are the list's only data, so adding a title here adds a row.
     */
    private String[] items = {"健康保险", "医疗保险", "意外保险", "养老保险"};

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.list_sphea_fragment, null);
        sphea_list = view.findViewById(R.id.sphea_list);
        sphea_list.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, items));
        return view;
    }
}
