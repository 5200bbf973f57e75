/*
 * Hosts weekly and monthly report fragments that are swapped in one container, with two tabs whose
 * images change to mark the tapped one. The user id comes from the "ur_id" intent extra when
 * present, otherwise from the "user_info" preferences. ur_id itself is handed to the fragments as
 * an argument, so a missing extra reaches them as null. The weekly fragment is shown on start, and
 * each fragment instance is created once and then reused whenever the user switches tabs.
 */
package com.example.anshirui.wisdom.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.TakeZBModeld;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.fragment.MonthysFragment;
import com.example.anshirui.wisdom.fragment.WeeklyFragment;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

//周报/月报
public class WeeklyActivity extends FragmentActivity{
    private FrameLayout fl_container_ed;
    /**
     * Weekly fragment, created in onCreate with the ur_id argument and then reused by the weekly
     * tab.
     */
    private WeeklyFragment weeklyFragment;
    /**
     * Monthly fragment, created lazily on the first tap of the monthly tab.
     */
    private MonthysFragment monthysFragment;

    private FragmentManager fm;
    private ImageView back_backs;
    private ImageView tv_onlines_ed;
    private ImageView tv_onlines1_ed;
    private TextView tetxveiwfans_ed;
    private RelativeLayout rl_online_ed;
    private RelativeLayout rl_hand_ed;
    private RelativeLayout rl_hands_ed;
    private View handviews1_ed;
    private View handviews2_ed;
    private View handviews3_ed;
    /**
     * Resolved user id: the intent extra when present, else the stored preference, else null.
     */
    private String user_id;
    /**
     * Raw "ur_id" intent extra, which may be null; this exact value is what both fragments
     * receive.
     */
    private String ur_id;
    private TextView hah_textviews;
    private TextView hah_textviews1;
    private TextView hah_textviews2;
    private TextView hah_textviews3;
    private TextView xinluer;
    private TextView tidongs;
    private TextView text_view_fs;
    private String result;
    private Handler handler;
    private ImageView iv_history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weekep_activity);
        EndApp.getInstance().addActivity(this);
        StatusBarUtil.initWindow(WeeklyActivity.this, Color.parseColor("#FFFFFF"), false);
        //判断缓存里面是否有值
        SharedPreferences sps= this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // user_id is still null here, so a missing "user_id" key leaves it null.
        user_id=sps.getString("user_id",user_id);
        ur_id=getIntent().getStringExtra("ur_id");
        // The intent extra takes precedence over the stored id. The else branch repeats the
        // preference read from above and gives the same value.
        if (ur_id!=null){
            user_id=getIntent().getStringExtra("ur_id");
        }else {
            user_id=sps.getString("user_id",user_id);
        }
        //初始化控件
        initview();
        //初始化数据
        initData();
        initReport();
        /*
         * 默认显示周报
         */
        weeklyFragment=new WeeklyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ur_id", ur_id);
        weeklyFragment.setArguments(bundle);
        FragmentTransaction ft= getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment currently fills the container, so only one report is
        // visible at a time.
        ft.replace(R.id.fl_container_ed,weeklyFragment);
        ft.commit();
    }

    /*
	 * 请求周报数据
	 */
    private void initReport() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //获取周报接口数据
                    result= OkHttpClientManager.postAsString(NetworkConnectionsUtils.zhoubao,
                            new OkHttpClientManager.Param("user_id",user_id),
                            new OkHttpClientManager.Param("eid","1"));
                    Log.i("Date","hahahahahh----------"+result);
                    Message message=handler.obtainMessage();
                    message.what=1100;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 1100:
                        if (result!=null){
                            Gson gson =new Gson();
                            TakeZBModeld takeZBModeld =gson.fromJson(result, TakeZBModeld.class);
                            String status =takeZBModeld.status;
                            String message =takeZBModeld.message;
                            if (status.equals("0")){
                                //异常情况
                                Toast.makeText(WeeklyActivity.this,message,Toast.LENGTH_SHORT).show();
                            }else if(status.equals("1")) {
                                //正常
                            }else if(status.equals("2")){
                                Toast.makeText(WeeklyActivity.this,message,Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;

                }
            }
        };
        worker.start();
    }
    /*
	 * 初始化控件
	 */
    private void initview() {
        //头部局
        back_backs= findViewById(R.id.back_backs);
        // The two tab images that the tab clicks swap between their _lan and _bai versions.
        tv_onlines_ed= findViewById(R.id.tv_onlines_ed);
        tv_onlines1_ed= findViewById(R.id.tv_onlines1_ed);
        tetxveiwfans_ed= findViewById(R.id.tetxveiwfans_ed);
        // The weekly tab container; its click handler is set in initData.
        rl_online_ed= findViewById(R.id.rl_online_ed);
        // The monthly tab container; its click handler is set in initData.
        rl_hand_ed=findViewById(R.id.rl_hand_ed);
        //内容区域
        fl_container_ed= findViewById(R.id.fl_container_ed);

    }
    /*
	 * 初始化数据
	 */
    private void initData() {
        //返回
        back_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //关闭页面
        tetxveiwfans_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //每周详情
        rl_online_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped weekly tab gets zhous_lan and the monthly tab gets yues_bai. The
                // monthly click applies the mirror pair. Bitmaps are decoded again on every tap.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.zhous_lan);
                tv_onlines_ed.setImageBitmap(bitmap);

                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.yues_bai);
                tv_onlines1_ed.setImageBitmap(bitmap1);

                //周报界面
                if (weeklyFragment==null){
                    weeklyFragment=new WeeklyFragment();
                }
                // fm is reassigned on every tab click and is only used to open a new transaction.
                fm= getSupportFragmentManager();
                FragmentTransaction ft= fm.beginTransaction();
                ft.replace(R.id.fl_container_ed,weeklyFragment);
                ft.commit();
            }
        });
        //每月详情
        rl_hand_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.zhous_bai);
                tv_onlines_ed.setImageBitmap(bitmap);

                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.yues_lan);
                tv_onlines1_ed.setImageBitmap(bitmap1);

                //月报界面
                if (monthysFragment==null){
                    monthysFragment=new MonthysFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ur_id", ur_id);
                    monthysFragment.setArguments(bundle);
                }
                fm= getSupportFragmentManager();
                FragmentTransaction ft= fm.beginTransaction();
                // Replacing the container drops the weekly fragment from it; tapping the weekly
                // tab again re-adds the kept weeklyFragment instance.
                ft.replace(R.id.fl_container_ed,monthysFragment);
                ft.commit();
            }
        });


    }

}
