/*
 * Builds the fragment named by the "page" extra, with an empty argument Bundle, and swaps it into
 * the root content view.
 */
package com.example.anshirui.wisdom.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * 只放一个 fragment 的页面，intent 的 "page" 是它的类名：我的 tab 里没有别的界面放的
 * Rhfragment、Rtfragment、ShpeFragment、XangGuFragment
 */
public class PageActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be a full Fragment class name with a public no-argument constructor, or
        // Fragment.instantiate throws.
        Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("page"), new Bundle());
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
