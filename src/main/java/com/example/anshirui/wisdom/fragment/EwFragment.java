/*
 * Hosts two tabs in the fl_container_pers frame: health records (JssFragment), shown first, and
 * warnings (ClassifyFragment). A tab's click makes its own title 18 sp and white and the other 16
 * sp and pale blue. It also swaps which underline view is visible and replaces the frame's content
 * with that tab's fragment. Each fragment is kept in a field once created, so switching back
 * reuses the same instance.
 */
package com.example.anshirui.wisdom.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.StatusBarUtil;

public class EwFragment extends BaseDiscoverFragment {
    private JssFragment recordsFragment;
    private ClassifyFragment warningsFragment;
    private RelativeLayout rl_online;
    private RelativeLayout rl_hands;
    private RelativeLayout rl_hand;
    private FragmentManager fm;
    private FrameLayout fl_container_pers;
    private TextView textview_pper;
    private TextView textview_ppes;
    private ImageView iv_backs;
    private String user_id;
    private TextView textview_gang;
    private TextView textview_gangs;


    @Override
    public View initView() {
        StatusBarUtil.initWindow(getActivity(),Color.parseColor("#4E96F0"),false);
        View view = View.inflate(getContext(), R.layout.fragment_ew, null);
        SharedPreferences sps = mActivity.getSharedPreferences("user_info", getContext().MODE_PRIVATE);
        user_id = sps.getString("user_id", user_id);
        rl_online = view.findViewById(R.id.rl_online);
        rl_hands = view.findViewById(R.id.rl_hands);
        textview_pper = view.findViewById(R.id.textview_pper);
        textview_ppes = view.findViewById(R.id.textview_ppes);
        textview_gangs = view.findViewById(R.id.textview_gangs);
        textview_gang = view.findViewById(R.id.textview_gang);
        rl_hand = view.findViewById(R.id.rl_hand);
        initListeners();
        // The records tab is shown first. Its fragment is kept so that the records click reuses it
        // rather than building another.
        recordsFragment = new JssFragment();
        Bundle bundle = new Bundle();
        recordsFragment.setArguments(bundle);
        // Uses the child fragment manager, so the tab fragments live within this fragment's
        // lifecycle. The commit is applied asynchronously.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container_pers, recordsFragment).commit();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // fm is set here and in the warnings click, while the records click uses a local manager
        // of its own.
        fm = getChildFragmentManager();
    }

    private void initListeners() {
        rl_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//健康档案查询
                // Records selected: its title is enlarged and made white, the warnings title is
                // dimmed, and the records underline textview_gangs is shown.
                textview_pper.setTextSize(18);
                textview_pper.setTextColor(Color.parseColor("#FFFFFF"));
                textview_ppes.setTextSize(16);
                textview_ppes.setTextColor(Color.parseColor("#D0E3F9"));
                textview_gangs.setVisibility(View.VISIBLE);
                textview_gang.setVisibility(View.GONE);
                // The fragment is made here only if it was never created. initView sets it, so the
                // first instance is normally reused.
                if (recordsFragment == null) {
                    recordsFragment = new JssFragment();
                }
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fl_container_pers, recordsFragment);
                ft.commit();
            }
        });
        rl_hand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//预警信息
                textview_pper.setTextSize(16);
                textview_pper.setTextColor(Color.parseColor("#D0E3F9"));
                textview_ppes.setTextSize(18);
                textview_ppes.setTextColor(Color.parseColor("#FFFFFF"));
                textview_gangs.setVisibility(View.GONE);
                textview_gang.setVisibility(View.VISIBLE);
                // Created on the first tap and reused afterwards. The empty Bundle matters because
                // ClassifyFragment reads getArguments() without a null check; with no ur_id, it
                // falls back to the stored user id.
                if (warningsFragment == null) {
                    warningsFragment = new ClassifyFragment();
                    Bundle bundle = new Bundle();
                    warningsFragment.setArguments(bundle);
                }
                fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // replace takes the records fragment's view out of the frame, while the instance
                // stays in its field for the next switch.
                ft.replace(R.id.fl_container_pers, warningsFragment);
                ft.commit();
            }
        });

    }


}
