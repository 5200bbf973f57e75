/*
 * Hosts a HomeepFragment under a white status bar and decides whose data it concerns. A "ur_id"
 * extra in the launching Intent takes priority; otherwise user_id is read from the "user_info"
 * preferences. onCreate resolves the id first and then calls initView. initView wires two controls
 * that both close the screen and swaps a new fragment into frame_lout_you. The fragment's
 * arguments carry ur_id only, which is null when the Intent had no such extra.
 */
package com.example.anshirui.wisdom.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.fragment.HomeepFragment;
import com.example.anshirui.wisdom.utils.StatusBarUtil;

public class QQGActivity extends FragmentActivity {

    private ImageView flassh_ep_per;
    private FrameLayout frame_lout_you;
    private HomeepFragment homeepFragment;
    private String user_id;
    private String ur_id;
    private TextView tetxveiwfans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qqg_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"),false);

        //userid
        SharedPreferences user_info = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // getStringExtra returns null when the Intent carries no "ur_id" extra, and that null is
        // what selects the preferences branch below.
        ur_id = getIntent().getStringExtra("ur_id");
        if(ur_id!=null){
            user_id = getIntent().getStringExtra("ur_id");
        }else {
            // user_id is still null at this point, so the default given to getString is null and a
            // missing "user_id" preference leaves user_id null.
            user_id = user_info.getString("user_id", user_id);
        }
        initView();
    }

    private void initView() {
        //初始化控件
        flassh_ep_per = findViewById(R.id.flassh_ep_per);
        frame_lout_you = findViewById(R.id.frame_lout_you);
        tetxveiwfans = findViewById(R.id.tetxveiwfans);
        //点击关闭
        flassh_ep_per.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tetxveiwfans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A new fragment is built on every onCreate, so a recreated activity replaces any restored
        // fragment in the frame with a fresh one.
        homeepFragment = new HomeepFragment();

        //把ur_id传给Fragment
        Bundle bundle = new Bundle();
        // The key "ur_id" is what the fragment must read back from getArguments(); the value is
        // null when the screen was not opened with that extra.
        bundle.putString("ur_id", ur_id);
        homeepFragment.setArguments(bundle);

        //FragmentManager从v4包中获取
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment currently occupies frame_lout_you before adding this
        // one, so repeated calls never stack fragments.
        ft.replace(R.id.frame_lout_you, homeepFragment);
        // commit only schedules the transaction; it runs later on the main thread, not before this
        // method returns.
        ft.commit();


    }
}
