/*
 * Shows the home screen: today's date, the user's name, avatar, device link state, bed state and
 * heart, breath and movement readings, plus two swappable report tabs, an image carousel and tiles
 * that open other activities. Each fetch runs on its own background thread, POSTs user_id and eid
 * to the home endpoint, stores the body in the shared field results and sends message 2000 to
 * handlers, which parses it with Gson on the main thread and fills the views. Fetches start when
 * the view is built, on every onResume, and once a minute after the first whole minute: the
 * one-second ticker sends 2 to mHandler, which starts the refresher, which sends 1, which starts a
 * fetch. onDestroyView interrupts both loop threads.
 */
package com.example.anshirui.wisdom.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.anshirui.wisdom.Molde.HomeMorlde;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.activity.CareActivity;
import com.example.anshirui.wisdom.activity.ForecastActivity;
import com.example.anshirui.wisdom.activity.ParticularsActivity;
import com.example.anshirui.wisdom.activity.SheepkNise;
import com.example.anshirui.wisdom.activity.SleppingActivity;
import com.example.anshirui.wisdom.activity.VitaActivity;
import com.example.anshirui.wisdom.activity.WeeklyActivity;
import com.example.anshirui.wisdom.activity.YangActivity;
import com.example.anshirui.wisdom.adapetr.MyViewPager;
import com.example.anshirui.wisdom.adapetr.PictureAdapter;
import com.example.anshirui.wisdom.utils.CircleImageView;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Its onItemClick callback reports a carousel tap as a toast with a one-based page number.
 */
public class HomeFragment extends BaseDiscoverFragment implements MyViewPager.OnImageItemClickListener {

    private RelativeLayout re_lout_text,re_lout_texts;
    private ImageView re_lout_text1,re_lout_texts1,ljbd;
    /**
     * Main-thread handler for message 2000; the message carries no data, so it reads whatever body
     * the most recent fetch thread last wrote into results.
     */
    private  Handler handlers;
    private Handler handler;
    private FragmentManager childFragmentManager;
    private BlankFragmentTwo blankFragmentTwo;
    private BlankFragmentOne blankFragmentOne;
    private FrameLayout fragment_per;
    private RelativeLayout shengming_tizhen;
    private CircleImageView circleImageView_pers;
    private TextView uers_name,times,lianjie,xinlu,huxi,tidong,lichuang,tv_desc;
    /**
     * results is written by every fetch thread and read by handlers, so when two fetches overlap,
     * the views show whichever body was stored last. user_id comes from the "ur_id" intent extra
     * or from the user_info preferences.
     */
    private String result, results,user_id;;
    private ScheduledExecutorService scheduledExecutorService;

    private  SharedPreferences sps;
    private List<View> dots;
    private int oldPosition = 0;//记录上一次点的位置
    private int currentItem; //当前位置
    private ViewPager mViewPaper;



    private String[] contentDescs;

    private TextView text_view ,text_view_shpe;

    private LinearLayout shengming_tizhens,Linea_lout3s,relatru_verss,shengming_tizhen_per_shpes,
                        Linea_lout3_per_shpes,linear_lx,dots_layout;
    private LinearLayout shen_ming_one,xing_wei,shui_mian;

    private RelativeLayout shengming_tizhen_per_shpe,Linea_lout3_per_shpe,Linea_lout3,manbing;

    private RelativeLayout relatru_vers,layout;
    private LinearLayout relatru_vers_per_shpe;

    private int previousSelectedPosition = 0;
    /**
     * Keeps startRefresher to one call per view: mHandler sets it at the first whole minute, and
     * initView clears it so a new view can start a new refresher.
     */
    boolean isRunning = false;


    private boolean dark = false;
    private List<String> tabList = new ArrayList<>();

    /**
     * Monitor the refresher thread waits on inside its onPause while pause is true.
     */
    private final Object lock = new Object();
    private boolean pause = false;
    // The one-second ticker and the per-minute refresh loop, both ended in onDestroyView.
    private Thread ticker, refresher;
    /**
     * Carousel pager that addHeader creates and fills with the images list.
     */
    private MyViewPager viewPager;
    private List<ImageView> images;
    private ImageView imagevbiews;
    @Override
    public View initView() {
        //设置窗体颜色
        StatusBarUtil.initWindow(getActivity(),Color.parseColor("#E8F1FE"), false);
        View view=View.inflate(mActivity,R.layout.home_fragment, null);
        sps=mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);


        // An id passed in the launching intent takes precedence over the stored one, e.g. an extra
        // "ur_id" of "42" makes user_id "42" whatever the preferences hold.
        String ur_id = mActivity.getIntent().getStringExtra("ur_id");
        if (ur_id!=null){
            user_id=mActivity.getIntent().getStringExtra("ur_id");
        } else {
            // The default is the field's current value, so when "user_id" is missing it stays null
            // on the first view, and a later view keeps the id it had before.
            user_id= sps.getString("user_id",user_id);
        }

        // Once a second this thread posts message 2 to mHandler, which checks the clock and starts
        // the per-minute refresh when the seconds read 00. It ends when the view is destroyed, and
        // a new view starts the refresh again (isRunning).
        isRunning = false;
        ticker = new Thread(){
            @Override
            public void run() {
                while (true){
                    try {
                        // It sleeps before sending, so the first clock check comes one second
                        // after start.
                        sleep(1000);
                        mHandler.sendEmptyMessage(2);
                    } catch (InterruptedException e) {
                        // An interrupt from onDestroyView ends the loop. If the interrupt lands
                        // outside sleep, the flag stays set, so the next sleep throws at once and
                        // the thread still returns.
                        return;
                    } catch (Exception e) {
                        // Any other failure is printed and the loop goes on ticking.
                        e.printStackTrace();
                    }

                }
            }
        };
        ticker.start();

        // Each call appends two more entries, so tabList grows by two every time the view is
        // rebuilt.
        addData();

        re_lout_text=view.findViewById(R.id.re_lout_text);
        re_lout_texts=view.findViewById(R.id.re_lout_texts);
        re_lout_text1=view.findViewById(R.id.re_lout_text1);
        re_lout_texts1=view.findViewById(R.id.re_lout_texts1);

        fragment_per = view.findViewById(R.id.fragment_per);

        ljbd = view.findViewById(R.id.ljbd);

        circleImageView_pers=view.findViewById(R.id.circleImageView_pers);
        uers_name=view.findViewById(R.id.uers_name);
        times =view.findViewById(R.id.times);
        lianjie=view.findViewById(R.id.lianjie);
        xinlu=view.findViewById(R.id.xinlu);
        huxi=view.findViewById(R.id.huxi);
        tidong=view.findViewById(R.id.tidong);
        lichuang=view.findViewById(R.id.lichuang);
        linear_lx=view.findViewById(R.id.linear_lx);

        // Four-digit year, two-digit month and two-digit day joined by dots, in the device's
        // default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        java.util.Date date = new java.util.Date(System.currentTimeMillis());
        String today = dateFormat.format(date);

        times.setText(today);

        // The first tab's fragment is placed at once, matching the blue health icon, so
        // fragment_per is never empty; replace swaps out whatever child was there.
        blankFragmentOne = new BlankFragmentOne();
        Bundle bundle = new Bundle();
        blankFragmentOne.setArguments(bundle);
        android.support.v4.app.FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_per, blankFragmentOne);
        ft.commit();
              // Needs re_lout_text, re_lout_texts and their icon views, which are looked up above.
              initTabs();
        // The request posts message 2000 to handlers, which is assigned below, before this thread
        // starts.
        Thread worker = new Thread(new Runnable() {//通过网络请求去访问网络
            public void run() {
                try {
                    // The body goes into the shared field rather than into the message, so
                    // handlers reads whatever value is there when it runs.
                    results = OkHttpClientManager.postAsString(NetworkConnectionsUtils.homes,
                            new OkHttpClientManager.Param("user_id", user_id),
                            new OkHttpClientManager.Param("eid","1"));
                    Log.i("result", "IncomeBean.............................hehe" + results);
                    Message msg = handlers.obtainMessage();
                    msg.what = 2000;
                    handlers.sendMessage(msg);
                } catch (Exception e) {
                    // On a failed request no message is sent, so the views keep their previous
                    // values.
                    e.printStackTrace();
                }
            }
        });
        // Created with no Looper argument, so it handles messages on the thread running initView;
        // the parsing and every view update below therefore happen there.
        handlers=new Handler() {
            private String grade;
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2000:
                        Gson gson=new Gson();
                        // The body is parsed as HomeMorlde. An empty or malformed body, or one
                        // without status, is shown as the server error that status "0" shows.
                        HomeMorlde homeMorlde = null;
                        try {
                            homeMorlde = gson.fromJson(results, HomeMorlde.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (homeMorlde == null || homeMorlde.status == null) {
                            Toast.makeText(mActivity,"服务器异常",Toast.LENGTH_SHORT).show();
                            break;
                        }


                        String breath = homeMorlde.breath;
                        String heart = homeMorlde.heart;
                        String icon = homeMorlde.icon;
                        String move = homeMorlde.move;
                        String name = homeMorlde.name;
                        String onLine = homeMorlde.onLine;
                        String status = homeMorlde.status;
                        String bed = homeMorlde.bed;




                        // Only "1" updates the screen; "0" shows a toast, and any other status
                        // leaves all views as they were.
                        if (status.equals("0")){
                            Toast.makeText(mActivity,"服务器异常",Toast.LENGTH_SHORT).show();
                        }else if (status.equals("1")){
                           // Only the three known link states are shown; any other onLine value
                           // leaves lianjie's previous text in place.
                           if ("设备离线".equals(onLine)){
                               lianjie.setText(onLine);
                           }else if ("设备在线".equals(onLine)){
                               lianjie.setText(onLine);
                           }else if ("暂未绑定".equals(onLine)){
                               lianjie.setText(onLine);
                           }





                            uers_name.setText(name);

                            // The activity check covers a message that arrives after the fragment
                            // has been detached; a null icon keeps the avatar that is already
                            // shown.
                            if (getActivity() != null && icon != null) {
                                Glide.with(HomeFragment.this.getActivity())
                                        .load(icon)
                                        .into(circleImageView_pers);
                            }


                            // Only "1" and "2" set a text color, so "0" shows its text in
                            // whichever color was set last; any other code leaves both text and
                            // color unchanged.
                            if ("0".equals(bed)) {
                                lichuang.setText("离床");
                            } else if ("1".equals(bed)) {
                                lichuang.setText("在床");
                                //在床时展示蓝色
                                lichuang.setTextColor(Color.BLUE);
                            } else if ("2".equals(bed)) {
                                lichuang.setText("未知");
                                lichuang.setTextColor(Color.GRAY);

                            }

                            // Readings are shown exactly as the server sends them, with no unit or
                            // formatting added.
                            xinlu.setText(heart);
                            huxi.setText(breath);
                            tidong.setText(move);
                        }

                        break;

                    default:
                        break;
                }
            }

        };
        // The handler cannot run until initView returns, because both use the same thread, so the
        // views looked up after this line are already set when message 2000 is handled.
        worker.start();
        // The ljbd button opens SleppingActivity.
        ljbd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SleppingActivity.class);
                startActivity(intent);
            }
        });
        shengming_tizhen=view.findViewById(R.id.shengming_tizhen);
        Linea_lout3=view.findViewById(R.id.Linea_lout3);
        manbing=view.findViewById(R.id.manbing);
        relatru_vers=view.findViewById(R.id.relatru_vers);

        shengming_tizhen_per_shpe=view.findViewById(R.id.shengming_tizhen_per_shpe);
        Linea_lout3_per_shpe=view.findViewById(R.id.Linea_lout3_per_shpe);
        text_view_shpe=view.findViewById(R.id.text_view_shpe);
        text_view=view.findViewById(R.id.text_view);

        shengming_tizhens=view.findViewById(R.id.shengming_tizhens);
        Linea_lout3s=view.findViewById(R.id.Linea_lout3s);
        relatru_verss=view.findViewById(R.id.relatru_verss);
        shengming_tizhen_per_shpes=view.findViewById(R.id.shengming_tizhen_per_shpes);
        Linea_lout3_per_shpes=view.findViewById(R.id.Linea_lout3_per_shpes);

        // Container for the carousel header; it must be found before initViews adds to it.
        layout=view.findViewById(R.id.PicturePlay);
        initViews();

        initDatas();
   return view;
}
    /**
     * Wires the two tab headers. Each tap shows the tapped tab's icon in blue and the other in
     * white, then puts that tab's fragment into fragment_per. Each fragment is created once and
     * reused on later taps.
     */
    private void initTabs() {
        re_lout_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Icons are decoded from resources on every tap, on the UI thread.
                Bitmap healthBitmap= BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.jiankangribao_lan);
                re_lout_text1.setImageBitmap(healthBitmap);
                //背景变化
                Bitmap sleepBitmap=BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.shuimianribao_bai);
                re_lout_texts1.setImageBitmap(sleepBitmap);

                // Reusing the same instance means repeated taps do not create new fragments.
                if (blankFragmentOne == null) {
                    blankFragmentOne = new BlankFragmentOne();
                }
                FragmentManager childFragmentManager = getChildFragmentManager();
                android.support.v4.app.FragmentTransaction ft = childFragmentManager.beginTransaction();
                ft.replace(R.id.fragment_per, blankFragmentOne);
                ft.commit();
            }
        });
        re_lout_texts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap healthBitmap= BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.jiankangribao_bai);
                re_lout_text1.setImageBitmap(healthBitmap);

                Bitmap sleepBitmap=BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.shuimianribao_lan);
                re_lout_texts1.setImageBitmap(sleepBitmap);

                // The second tab's fragment, with its empty arguments Bundle, is created on its
                // first tap only.
                if (blankFragmentTwo == null) {
                    blankFragmentTwo = new BlankFragmentTwo();

                    Bundle bundle = new Bundle();
                    blankFragmentTwo.setArguments(bundle);
                }
                // Unlike the first tab, this listener stores the manager in the field
                // childFragmentManager.
                childFragmentManager = getChildFragmentManager();
                android.support.v4.app.FragmentTransaction ft=childFragmentManager.beginTransaction();
                ft.replace(R.id.fragment_per,blankFragmentTwo);
                ft.commit();
            }
        });
    }

    /**
     * Fetches fresh data every time the fragment resumes. On first display this runs alongside the
     * worker started in initView, so handlers receives message 2000 twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        new Thread(new Runnable() {//通过网络请求去访问网络
            public void run() {
                try {
                    results = OkHttpClientManager.postAsString(NetworkConnectionsUtils.homes,
                            new OkHttpClientManager.Param("user_id", user_id),
                            new OkHttpClientManager.Param("eid","1"));
                    Log.i("result", "IncomeBean.............................hehe" + results);
                    Message msg = handlers.obtainMessage();
                    msg.what = 2000;
                    handlers.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses the Glide image loads tied to this fragment, such as the avatar.
        Glide.with(this).pauseRequests();
    }

    @Override
    public void onDestroyView() {
        // Both loops post to mHandler, so they are stopped with the view they update.
        super.onDestroyView();
        // The ticker and the refresh loop end with the view that started them.
        ticker.interrupt();
        // refresher stays null until the first whole minute after the view was built, so a view
        // destroyed sooner has only the ticker to stop.
        if (refresher != null) {
            refresher.interrupt();
        }
    }

    /**
     * Adds the two tab titles that TabAdapter uses for its page count and page titles.
     */
    private void addData() {
        tabList.add("━");
        tabList.add("━");
}
    /**
     * getImages must run first, because addHeader hands the images list to the pager.
     */
    private void initViews() {
        getImages();
        addHeader();
    }


    /**
     * Inflates the carousel header, sets the image strip to the screen width in pixels, and
     * attaches a MyViewPager backed by the four images. The header is added to layout each time a
     * view is built.
     */
    private void addHeader() {
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.viewpager_round_layout, null);
        LinearLayout images_layout = headerView.findViewById(R.id.carousel_image_layout);
        dots_layout = headerView.findViewById(R.id.image_round_layout);
        //屏幕宽度
        int width = (int) getWindowInfo(mActivity);
        // The strip's layout width is replaced by the measured screen width, e.g. 1080 on a
        // 1080-pixel-wide screen.
        ViewGroup.LayoutParams params = images_layout.getLayoutParams();
        params.width = width;
        images_layout.setLayoutParams(params);
        viewPager = new MyViewPager(mActivity);
        viewPager.setImages(images);
        viewPager.setAdapter(new PictureAdapter(images));
        // Integer.MAX_VALUE / 2 is 1073741823, which leaves room to swipe both ways from the start
        // page.
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2);//从中间位置开始，可向两边滑动
        images_layout.addView(viewPager);
        layout.addView(headerView);
    }

    /**
     * 获取images
     */
    private void getImages()
    {
        ImageView img1, img2, img3, img4;
        images = new ArrayList<>();
        img1 = new ImageView(mActivity);
        img1.setImageResource(R.mipmap.bannerse);//第一个图片
        img1.setScaleType(ImageView.ScaleType.CENTER_CROP);//第一个图片的位置
        images.add(img1);
        img2 = new ImageView(mActivity);
        img2.setImageResource(R.mipmap.bannersed);//第二个图片
        img2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        images.add(img2);
        img3 = new ImageView(mActivity);
        img3.setImageResource(R.mipmap.bannrpp);//第三个图片
        img3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        images.add(img3);
        img4 = new ImageView(mActivity);
        img4.setImageResource(R.mipmap.anxin);//第四个图片
        img4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        images.add(img4);
    }

    /**
     * 获取屏幕宽度
     * @param context
     * @return
     */
    private static float getWindowInfo(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    public void onItemClick(int itemPosition) {
        // itemPosition is zero-based, so position 0 shows page 1.
        Toast.makeText(mActivity, "当前是第" + (itemPosition + 1) + "页图片", Toast.LENGTH_SHORT).show();
    }



    /**
     * On API 23 and above it makes the status bar white with dark icons and lets the layout draw
     * behind it; on older versions it does nothing.
     */
    protected void setStatusBar() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Two parallel sets of tiles, one per report page, each opening the matching activity.
     */
    private void initDatas() {
        //第一个页面    三个按钮的跳转   第二个页面     三个按钮的跳转
        text_view_shpe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ParticularsActivity.class);
                startActivity(intent);
            }
        });
        text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ParticularsActivity.class);
                startActivity(intent);
            }
        });
        shengming_tizhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), VitaActivity.class);
                startActivity(intent);
            }
        });
        manbing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ForecastActivity.class);
                startActivity(intent);
            }
        });
        Linea_lout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),SheepkNise.class);
                startActivity(intent);
            }
        });
        relatru_vers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),CareActivity.class);
                startActivity(intent);
            }
        });
        shengming_tizhen_per_shpe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), YangActivity.class);
                startActivity(intent);
            }
        });
        Linea_lout3_per_shpe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WeeklyActivity.class);
                startActivity(intent);
            }
        });


        /////////////////////////////////////////////////////////////////////////
        text_view_shpe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ParticularsActivity.class);
                startActivity(intent);
            }
        });
        text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ParticularsActivity.class);
                startActivity(intent);
            }
        });
        shengming_tizhens.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), VitaActivity.class);
                startActivity(intent);
            }
        });

        Linea_lout3s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),SheepkNise.class);
                startActivity(intent);
            }
        });
        relatru_verss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),CareActivity.class);
                startActivity(intent);
            }
        });
        shengming_tizhen_per_shpes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), YangActivity.class);
                startActivity(intent);
            }
        });
        Linea_lout3_per_shpes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WeeklyActivity.class);
                startActivity(intent);
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private Handler mHandler = new Handler(){
       @Override
       public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                // Each refresh request starts its own fetch thread, which ends by sending message
                // 2000 to handlers like the other fetches.
                case 1:
                    //需要在子线程中处理的逻辑
                    new Thread(new Runnable() {

                        @Override
                        public void run() {


                            // 启动其他线程的动作

                            try {//通过网络获取数据
                                results = OkHttpClientManager.postAsString(NetworkConnectionsUtils.homes,
                                        new OkHttpClientManager.Param("user_id", user_id),
                                        new OkHttpClientManager.Param("eid","1"));
                                Log.i("result", "IncomeBean.............................hehe" + results);
                                Message msg = handlers.obtainMessage();
                                msg.what = 2000;
                                handlers.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }).start();

                    break;
                // The time is formatted as hours:minutes:seconds, e.g. "14:07:00"; splitting on
                // ':' gives "14", "07", "00", and index 2 being "00" marks a whole minute.
                case 2:
                    // 通过当前的时间获取相应的时间
                    CharSequence now = DateFormat.format("HH:mm:ss", Long.valueOf(
                            System.currentTimeMillis())).toString();
                    // 每到整分钟启动刷新线程
                    String seconds = now.toString().split(":")[2];
                    // isRunning makes only the first whole minute start the refresher; later
                    // minute boundaries are ignored.
                    if (seconds.equals("00") && !isRunning) {
                       isRunning = true;
                       startRefresher();

                    }

                    break;
                default:
                    break;
            }

        };
        // Starts the loop thread that asks for a refresh (message 1) every 60 seconds. The ticker
        // calls it once, at the first minute boundary (isRunning); onDestroyView ends it.
        private void startRefresher() {
            // Sends message 1 at once, then again after each 60-second sleep, so the first refresh
            // lands on the minute boundary and later ones about a minute apart.
            refresher = new Thread(){
                // Blocks on lock until another thread calls notify on it; any failure while
                // waiting is printed and the loop checks pause again.
                void onPause(){
                    synchronized (lock) {
                        try {
                            lock.wait();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                public void run() {
                    while(true){
                        // pause is read at the top of every pass, so a paused thread resumes
                        // sending only after being woken and finding pause false.
                        if(pause){
                            onPause();
                            Log.i("text","  我在停了");
                        }else{

                            try {
                                // 启动刷新的动作
                                mHandler.sendEmptyMessage(1);
                                Log.i("text","  我在走   ");
                                // 延迟1分钟
                                sleep(60 * 1000);

                            } catch (InterruptedException e) {
                                // An interrupt from onDestroyView ends the thread; other failures
                                // are printed and the loop goes on.
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
            };
            refresher.start();
        }
    };
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Decodes Base64 text (default flags) into bytes, then into a Bitmap. It returns null when
     * BitmapFactory cannot read the bytes as an image, or when decoding throws, since the
     * exception is printed and swallowed.
     */
    public Bitmap str2Bitmap(String str) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(str, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Pager adapter whose page count and titles come from tabList, while its pages come from the
     * fragments list filled by addFragment.
     */
    class TabAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<Fragment>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions run up to tabList.size() - 1, so addFragment must have been called at
            // least once for every tabList entry before the pager asks for pages.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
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
