package com.example.anshirui.wisdom.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.anshirui.wisdom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts four tabs whose titles come from addData and whose pages are added in the same order.
 */
public class YJFragment extends BaseDiscoverFragment {

    private List<String> tabList = new ArrayList<>();
    private TabLayout tablayout;
    private ViewPager viewpager;
    private TabAdapter adapter;
    private String user_id;

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_yjf, null);

        SharedPreferences sps = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        user_id = sps.getString("user_id", user_id);
        Bundle arguments = getArguments();
        // Throws if the fragment was created without arguments; the value is passed to the list
        // tabs (all but 心血管).
        String str = (String) arguments.get("ur_id");
        tablayout = view.findViewById(R.id.tablayouts);
        viewpager = view.findViewById(R.id.viewpagers);
        addData();
        // Child fragment manager, so the pages are owned by this fragment.
        adapter = new TabAdapter(getChildFragmentManager());
        adapter.addFragment(new HXfragment(str));
        adapter.addFragment(new XYfragment(str));
        // The tab and page order must match, or titles label the wrong pages.
        adapter.addFragment(new XXGfragment());
        adapter.addFragment(new Smfragment(str));
        viewpager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewpager);
        return view;
    }

    private void addData() {
        // Adding more titles than pages makes getItem fail at the extra index, so the titles of a
        // view built earlier are dropped first.
        tabList.clear();
        tabList.add("呼吸");
        tabList.add("血压");
        tabList.add("心血管");
        tabList.add("体动");
    }


    class TabAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the titles, not the page list, so both lists must stay the same
            // length.
            return tabList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position);
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }
    }
}
