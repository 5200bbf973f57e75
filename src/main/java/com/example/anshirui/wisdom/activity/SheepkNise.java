/*
 * Hosts two switchable tabs whose content is a fragment placed in fl_container. A
 * SheepMonthFragment is shown at start, and a SheeprestFragment is built the first time its tab is
 * chosen. onCreate resolves the user id, wires both back controls, calls initTabs to bind the tab
 * headers, then commits the first fragment. Each header click swaps two header images and replaces
 * the container content. Both fragments receive the raw "ur_id" intent extra as an argument, which
 * is null when the caller did not supply it.
 */
package com.example.anshirui.wisdom.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.example.anshirui.wisdom.fragment.SheepMonthFragment;
import com.example.anshirui.wisdom.fragment.SheepTayfragment;
import com.example.anshirui.wisdom.fragment.SheeprestFragment;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.StatusBarUtil;

public class SheepkNise extends FragmentActivity {
    private ImageView iv_backs;
    private TextView tetxveiwfans;
    private ImageView iv_history;
    // 整个标签所在的容器
    private FrameLayout fl_container;
    // fragment的管理者
    private FragmentManager fm;
    private RelativeLayout rl_online;
    private RelativeLayout rl_hands;
    private View handviews1;
    private View handviews2;
    private View handviews3;
    /**
     * Created in onCreate, so the rl_online handler always finds it non-null and re-shows the same
     * instance each time.
     */
    private SheepMonthFragment sheepMonthFragment;
    private SheepTayfragment tayFragment;

    /**
     * Built lazily on the first rl_hand click together with its arguments, then reused on every
     * later click.
     */
    private SheeprestFragment sheeprestFragment;

    private RelativeLayout rl_hand;

    private ImageView tv_onlines;
    private ImageView tv_onlines1;
    private ImageView tv_onlines2;
    /**
     * Id supplied by the caller through the intent; null when the activity was started without
     * that extra.
     */
    private String ur_id;
    /**
     * Holds the caller's id when one was given, otherwise the stored login id.
     */
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.anshirui.wisdom.R.layout.sheepknise_activity);
        StatusBarUtil.initWindow(SheepkNise.this, Color.parseColor("#ffffff"), false);
        EndApp.getInstance().addActivity(this);

        SharedPreferences sps = getSharedPreferences("user_info", MODE_PRIVATE);
        ur_id = getIntent().getStringExtra("ur_id");
        // A supplied "ur_id" takes precedence over the saved "user_id". With neither available,
        // user_id stays null, because the fallback is the field's own initial null.
        if (ur_id != null) {
            user_id = getIntent().getStringExtra("ur_id");
        } else {
            user_id = sps.getString("user_id", user_id);
        }

        iv_backs = findViewById(R.id.back_esps);
        iv_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tetxveiwfans = findViewById(R.id.tetxveiwfans);
        // The title text doubles as a second back control and behaves exactly like the back image.
        tetxveiwfans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Binds the tab headers and their click handlers before the default fragment is committed.
        initTabs();



        sheepMonthFragment = new SheepMonthFragment();
        Bundle bundle = new Bundle();
        // Passes ur_id, not user_id, so the fragment gets null here even when a saved login id
        // exists.
        bundle.putString("ur_id", ur_id);
        sheepMonthFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace detaches whatever fragment currently sits in the container, so only one tab's
        // content is attached at a time.
        ft.replace(R.id.fl_container, sheepMonthFragment);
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

        rl_hand = findViewById(R.id.rl_hand);

        rl_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // rl_online sets the ri_lan/zhou_bai pair and rl_hand sets the opposite
                // ri_bai/zhou_lan pair, so the two header images always mirror which tab was
                // tapped last.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ri_lan);
                tv_onlines.setImageBitmap(bitmap);


                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.zhou_bai);
                tv_onlines1.setImageBitmap(bitmap1);

                if (sheepMonthFragment == null) {
                    sheepMonthFragment = new SheepMonthFragment();
                }
                // Stores the manager in the field. The fm used in onCreate is a separate local
                // variable.
                fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fl_container, sheepMonthFragment);
                ft.commit();
            }
        });
        rl_hand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ri_bai);
                tv_onlines.setImageBitmap(bitmap);

                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.zhou_lan);
                tv_onlines1.setImageBitmap(bitmap1);


                if (sheeprestFragment == null) {
                    sheeprestFragment = new SheeprestFragment();
                    Bundle bundle = new Bundle();
                    // Arguments are set only once, at creation, so later clicks reuse the ur_id
                    // captured on the first click.
                    bundle.putString("ur_id", ur_id);
                    sheeprestFragment.setArguments(bundle);
                }
                fm = getSupportFragmentManager();
                FragmentTransaction  ft = fm.beginTransaction();
                ft.replace(R.id.fl_container, sheeprestFragment);
                // commit schedules the swap for a later pass on the main thread rather than
                // performing it inside this click.
                ft.commit();
            }
        });
    }
}
