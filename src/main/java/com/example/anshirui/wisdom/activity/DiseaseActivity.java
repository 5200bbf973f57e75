/*
 * Hosts one fragment container switched by tab rows. MonthFragment is shown at start and when
 * rl_online is tapped, WeekFragment when rl_hand is tapped, and TayFragment when rl_hands is
 * tapped. Each tap turns its label blue, greys the others, and shows only its own indicator view
 * among handviews1–3. Each fragment is created once, kept in a field, and put into fl_container
 * with replace, so the container always holds just the fragment of the last tapped tab.
 */
package com.example.anshirui.wisdom.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.fragment.MonthFragment;
import com.example.anshirui.wisdom.fragment.TayFragment;
import com.example.anshirui.wisdom.fragment.WeekFragment;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.StatusBarUtil;

public class DiseaseActivity extends FragmentActivity {
    private RelativeLayout rl_online;
    private View handviews1;
    private View handviews2;
    private View handviews3;
    private TextView tv_onlines;
    private TextView tv_onlines1;
    private TextView tv_onlines2;
    private ImageView back_esp;
    private RelativeLayout rl_hand;
    private RelativeLayout rl_hands;
    /**
     * Created in onCreate, so the rl_online click normally reuses this instance instead of
     * building a new one.
     */
    private MonthFragment monthFragment;
    private FrameLayout fl_container;
    private TayFragment tayFragment;
    /**
     * Reassigned from getSupportFragmentManager on each tab click; it is only used there.
     */
    private FragmentManager fm;
    private ImageView iv_history;
    /**
     * Created the first time rl_hand is tapped, then reused for later taps.
     */
    private WeekFragment weekFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disease_activity);
        StatusBarUtil.initWindow(DiseaseActivity.this, Color.parseColor("#2fd17d"), false);
        EndApp.getInstance().addActivity(this);

        back_esp = findViewById(R.id.back_esp);
        back_esp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiseaseActivity.this.finish();

            }
        });
        // Views and tab listeners are set up before the first transaction, so the blue label set
        // in initTabs matches the fragment shown at start.
        initTabs();
        //*******************************************************************第一次进入，默认显示的fragment
        monthFragment = new MonthFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so tab clicks that also use replace never stack two fragments
        // in fl_container.
        ft.replace(R.id.fl_container, monthFragment);
        ft.commit();
    }

    private void initTabs() {
        rl_online = findViewById(R.id.rl_online);
        rl_hands = findViewById(R.id.rl_hands);
        handviews1 = findViewById(R.id.handviews1);
        handviews2 = findViewById(R.id.handviews2);
        handviews3 = findViewById(R.id.handviews3);
        tv_onlines = findViewById(R.id.tv_onlines);
        tv_onlines1 = findViewById(R.id.tv_onlines1);
        tv_onlines2 = findViewById(R.id.tv_onlines2);
        rl_hand = findViewById(R.id.rl_hand);
        // Starting state: the month tab's label is highlighted to match the fragment placed in
        // onCreate.
        tv_onlines.setTextColor(Color.parseColor("#FF278FE4"));
        rl_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_onlines2.setTextColor(Color.parseColor("#333333"));
                tv_onlines.setTextColor(Color.parseColor("#FF278FE4"));
                tv_onlines1.setTextColor(Color.parseColor("#333333"));
                handviews1.setVisibility(View.VISIBLE);
                handviews2.setVisibility(View.GONE);
                handviews3.setVisibility(View.GONE);
                // Only builds a MonthFragment if none is held, so switching back shows the same
                // instance.
                if (monthFragment == null) {
                    monthFragment = new MonthFragment();
                }
                //获取Fragment管理器
                fm = getSupportFragmentManager();
                //获取Fragment事务(对Fragment进行显示，隐藏，移除等操作)
                FragmentTransaction ft = fm.beginTransaction();

                //把Fragment1替换到容器中
                ft.replace(R.id.fl_container, monthFragment);
                // 提交事务
                ft.commit();
            }
        });

        rl_hand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                handviews2.setVisibility(View.VISIBLE);
                tv_onlines1.setTextColor(Color.parseColor("#FF278FE4"));
                tv_onlines.setTextColor(Color.parseColor("#333333"));
                tv_onlines2.setTextColor(Color.parseColor("#333333"));
                handviews2.setVisibility(View.VISIBLE);
                // Hides the other two indicators so that only the week tab's underline stays
                // visible.
                handviews1.setVisibility(View.GONE);
                handviews3.setVisibility(View.GONE);
                // Lazy creation: the first tap builds the WeekFragment and later taps replace the
                // container with that same object.
                if (weekFragment == null) {
                    weekFragment = new WeekFragment();
                }
                //获取Fragment管理器
                fm = getSupportFragmentManager();
                //获取Fragment事务(对Fragment进行显示，隐藏，移除等操作)
                FragmentTransaction ft = fm.beginTransaction();
                //把Fragment1替换到容器中
                ft.replace(R.id.fl_container, weekFragment);
                // 提交事务
                ft.commit();
            }
        });

        rl_hands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_onlines2.setTextColor(Color.parseColor("#FF278FE4"));
                tv_onlines.setTextColor(Color.parseColor("#333333"));
                tv_onlines1.setTextColor(Color.parseColor("#333333"));
                handviews3.setVisibility(View.VISIBLE);
                handviews1.setVisibility(View.GONE);
                handviews2.setVisibility(View.GONE);
                if (tayFragment == null) {
                    tayFragment = new TayFragment();
                }
                fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fl_container, tayFragment);
                ft.commit();
            }
        });

    }

}
