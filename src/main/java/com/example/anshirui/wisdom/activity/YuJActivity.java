/*
 * Hosts two tabs that share the fragment_per_pp_es container. A QinYuFragment is shown at start,
 * and a ClassifyFragment is created the first time the second tab is tapped. Both fragments
 * receive the intent's "ur_id" in their argument bundle. Tapping a tab recolours both tab labels
 * and shows only the selected tab's companion view, then replaces the container's content with
 * that tab's fragment. The back image closes the screen.
 */
package com.example.anshirui.wisdom.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.fragment.ClassifyFragment;
import com.example.anshirui.wisdom.fragment.QinYuFragment;

public class YuJActivity extends FragmentActivity {
    private RelativeLayout rl_online_ed;
    private RelativeLayout rl_online_eds;
    private ImageView iv_back_inagme;
    private FrameLayout fragment_per_pp_es;
    private TextView text_yujing_yujings;
    private TextView text_yujing_yujings_ed;
    private TextView text_yujing_fenxian;
    private TextView text_yujing_fenxian_ed;
    private QinYuFragment qinYuFragment;
    private ClassifyFragment classifyFragment;
    private String user_id;
    private String ur_id;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yujin_activity);
        SharedPreferences sps = getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        // A "ur_id" extra from the caller takes priority, and the stored user_id is used only when
        // no extra is present.
        ur_id=getIntent().getStringExtra("ur_id");
        if(ur_id!=null){
            user_id = getIntent().getStringExtra("ur_id");
        } else {
            user_id = sps.getString("user_id",user_id);
        }
        initData();
    }

    private void initData() {
        rl_online_ed= findViewById(R.id.rl_online_ed);
        rl_online_eds= findViewById(R.id.rl_online_eds);
        iv_back_inagme= findViewById(R.id.iv_back_inagme);
        fragment_per_pp_es= findViewById(R.id.fragment_per_pp_es);
        text_yujing_yujings= findViewById(R.id.text_yujing_yujings);
        text_yujing_yujings_ed= findViewById(R.id.text_yujing_yujings_ed);
        text_yujing_fenxian= findViewById(R.id.text_yujing_fenxian);
        text_yujing_fenxian_ed= findViewById(R.id.text_yujing_fenxian_ed);
        // The first tab's fragment is attached immediately, so the container is never empty. Its
        // ur_id argument may be null when the extra was absent.
        qinYuFragment =new QinYuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ur_id",ur_id);
        qinYuFragment.setArguments(bundle);
        // replace, rather than add, keeps exactly one fragment in the container at a time.
        FragmentTransaction ft =getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_per_pp_es, qinYuFragment);
        ft.commit();
        iv_back_inagme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rl_online_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected tab gets the darker #27292D text and a visible companion view,
                // while the other tab gets #697381 text and its companion view is GONE.
                text_yujing_yujings.setTextColor(Color.parseColor("#27292D"));
                text_yujing_yujings_ed.setVisibility(View.VISIBLE);
                text_yujing_fenxian.setTextColor(Color.parseColor("#697381"));
                text_yujing_fenxian_ed.setVisibility(View.GONE);
                // qinYuFragment is assigned in initData and never cleared, so every switch back
                // reuses that same instance.
                if (qinYuFragment ==null){
                    qinYuFragment =new QinYuFragment();
                }
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction ft =supportFragmentManager.beginTransaction();
                ft.replace(R.id.fragment_per_pp_es, qinYuFragment);
                ft.commit();
            }
        });
        rl_online_eds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text_yujing_yujings.setTextColor(Color.parseColor("#697381"));
                text_yujing_yujings_ed.setVisibility(View.GONE);
                text_yujing_fenxian.setTextColor(Color.parseColor("#27292D"));
                text_yujing_fenxian_ed.setVisibility(View.VISIBLE);
                // The second tab's fragment is created lazily with the same ur_id bundle; later
                // taps reuse that instance instead of rebuilding it.
                if (classifyFragment ==null){
                    classifyFragment=new ClassifyFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ur_id", ur_id);
                    classifyFragment.setArguments(bundle);
                }
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction ft =supportFragmentManager.beginTransaction();
                // Replacing the container removes whichever fragment was showing before.
                ft.replace(R.id.fragment_per_pp_es, classifyFragment);
                ft.commit();

            }
        });

    }
}
