/*
 * Hosts the app's main screen: a bottom bar of four tabs (home, classify, shopcar and me) that
 * swaps a newly built fragment into fl_container, plus two background requests started from
 * onCreate. initView wires the bar and shows the tab chosen by the "tab" intent extra. getData
 * fetches version info and may open an update dialog whose button starts AppUpdateService, while
 * loadBadgeCount fetches a count for the tv_shopcarnums badge. Each request runs on a plain
 * Thread, stores the raw reply in a field and posts a message to a main-thread Handler, which
 * parses the reply with Gson and updates the UI. The back key uses a two-press exit with a
 * two-second window.
 */
package com.example.anshirui.wisdom;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.TakeDLoguMod;
import com.example.anshirui.wisdom.Molde.UserInwekksfoears;
import com.example.anshirui.wisdom.adapetr.AppUpdateAdapter;
import com.example.anshirui.wisdom.fragment.EwFragment;
import com.example.anshirui.wisdom.fragment.HomeFragment;
import com.example.anshirui.wisdom.fragment.MeFragment;
import com.example.anshirui.wisdom.fragment.SevesFragment;
import com.example.anshirui.wisdom.utils.AppUpdateService;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.example.anshirui.wisdom.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Besides registering with EndApp, the activity exposes itself and one of its views through static
 * fields, so other classes can reach them while this instance is alive.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Assigned in onCreate, so it refers to the most recently created MainActivity.
     */
    public static Activity mMainActivity = null;
    private long firstTime = 0;
    /** 首页 **/
    private LinearLayout rl_home;
    private RadioButton rb_home;
    private TextView tv_home;
    private RelativeLayout rl_classify;
    private RadioButton rb_classify;
    private TextView tv_classify;
    private RelativeLayout rl_shopcar;
    private RadioButton rb_shopcar;
    private TextView tv_shopcar;
    /**
     * Static, so other classes can update this view. It is looked up in initView, and it stays
     * null until initView has run.
     */
    public static TextView tv_shopcarnum;
    private LinearLayout rl_me;
    private RadioButton rb_me;
    private TextView tv_me;
    /**
     * Each Handler is created on the main thread before its worker thread starts, and the worker
     * only posts a message to it.
     */
    private Handler handler, badgeHandler;
    /**
     * Raw server replies. A worker thread writes them before sending its message, and
     * handleMessage reads them on the main thread once that message arrives.
     */
    private String updateResult, badgeResult;
    private String result, user_id;
    private TextView tv_shopcarnums;
    /**
     * Both are copied from the version reply. The download button in initPopWindow reads url
     * later.
     */
    private String url, status;
    private Notification updateNotification;
    private PendingIntent updatePendingIntent;
    private NotificationManager updateNotificationManager;
    private ImageView iv_del;
    private TextView iv_btn_de;
    private AppUpdateAdapter appUpdateAdapter;
    private ArrayList<String> updatetext = new ArrayList<>();
    /**
     * Assigned only in the startup branches at the end of initView. The tab listeners read it when
     * they are clicked, not when they are created.
     */
    private FragmentManager fm;
    /**
     * Each field holds the instance most recently created for its tab. Switching tabs always
     * builds a new fragment instead of reusing the old one.
     */
    private HomeFragment home;
    private EwFragment classify;
    private SevesFragment shopcar;
    private MeFragment me;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mMainActivity = this;
        EndApp.getInstance().addActivity(this);
        SharedPreferences sps = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The default is the user_id field itself, which is still null at this point, so a missing
        // key yields null and that null is sent as the user_id parameter in loadBadgeCount.
        user_id = sps.getString("user_id", user_id);
        // initView runs before both requests, so tv_shopcarnums has been found before the badge
        // reply can reach it.
        initView();
        getData();
        loadBadgeCount();
    }
    /**
     * 初始化碎片
     **/
    public  void initView() {
        tv_shopcarnums = findViewById(R.id.tv_shopcarnums);
        iv_del = findViewById(R.id.iv_del);
        iv_btn_de = findViewById(R.id.iv_btn_de);
        /**主页**/
        rl_home = findViewById(R.id.rl_home);
        rb_home = findViewById(R.id.rb_home);
        tv_home = findViewById(R.id.tv_home);
        // The three home views (row, radio button and label) get identical handlers, so a tap
        // anywhere in the tab has the same effect. Only the home handlers check isSelected, so
        // tapping home while it is already shown does nothing.
        rl_home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rb_home.isSelected()) {
                    FragmentTransaction ft = fm.beginTransaction();
                    home = new HomeFragment();
                    ft.replace(R.id.fl_container, home);
                    ft.commit();
                    rb_home.setSelected(true);
                    // The selected tab's label gets #3AA6FF and every other label gets #666666.
                    // Each handler sets all four labels, so exactly one tab stays highlighted.
                    tv_home.setTextColor(Color.parseColor("#3AA6FF"));
                    rb_classify.setSelected(false);
                    tv_classify.setTextColor(Color.parseColor("#666666"));
                    rb_shopcar.setSelected(false);
                    tv_shopcar.setTextColor(Color.parseColor("#666666"));
                    rb_me.setSelected(false);
                    tv_me.setTextColor(Color.parseColor("#666666"));
                    // Resets the status bar to white. The last argument is true for home, shopcar
                    // and me, and false only for classify.
                    StatusBarUtil.initWindow(MainActivity.this, Color.parseColor("#ffffff"), true);
                }
            }
        });
        // Same behaviour as the row handler above, attached to the radio button.
        rb_home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rb_home.isSelected()) {
                    FragmentTransaction ft = fm.beginTransaction();
                    home = new HomeFragment();
                    ft.replace(R.id.fl_container, home);
                    ft.commit();
                    rb_home.setSelected(true);
                    tv_home.setTextColor(Color.parseColor("#3AA6FF"));
                    rb_classify.setSelected(false);
                    tv_classify.setTextColor(Color.parseColor("#666666"));
                    rb_shopcar.setSelected(false);
                    tv_shopcar.setTextColor(Color.parseColor("#666666"));
                    rb_me.setSelected(false);
                    tv_me.setTextColor(Color.parseColor("#666666"));
                    StatusBarUtil.initWindow(MainActivity.this, Color.parseColor("#ffffff"), true);
                }
            }
        });
        // Same behaviour again, attached to the label.
        tv_home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rb_home.isSelected()) {
                    FragmentTransaction ft = fm.beginTransaction();
                    home = new HomeFragment();
                    ft.replace(R.id.fl_container, home);
                    ft.commit();
                    rb_home.setSelected(true);
                    tv_home.setTextColor(Color.parseColor("#3AA6FF"));
                    rb_classify.setSelected(false);
                    tv_classify.setTextColor(Color.parseColor("#666666"));
                    rb_shopcar.setSelected(false);
                    tv_shopcar.setTextColor(Color.parseColor("#666666"));
                    rb_me.setSelected(false);
                    tv_me.setTextColor(Color.parseColor("#666666"));
                    StatusBarUtil.initWindow(MainActivity.this, Color.parseColor("#ffffff"), true);
                }
            }
        });
        rl_classify = findViewById(R.id.rl_classify);
        rb_classify = findViewById(R.id.rb_classify);
        tv_classify = findViewById(R.id.tv_classify);
        // The classify handlers have no isSelected guard, so tapping classify while it is shown
        // replaces it with a new EwFragment.
        rl_classify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the badge. In this class, only the badge reply handled in loadBadgeCount
                // can make it visible again.
                tv_shopcarnums.setVisibility(View.GONE);
                FragmentTransaction ft = fm.beginTransaction();
                classify = new EwFragment();
                ft.replace(R.id.fl_container, classify);
                ft.commit();
                rb_home.setSelected(false);
                tv_home.setTextColor(Color.parseColor("#666666"));
                rb_classify.setSelected(true);
                tv_classify.setTextColor(Color.parseColor("#3AA6FF"));
                rb_shopcar.setSelected(false);
                tv_shopcar.setTextColor(Color.parseColor("#666666"));
                rb_me.setSelected(false);
                tv_me.setTextColor(Color.parseColor("#666666"));
                // false here, unlike the other three tabs.
                StatusBarUtil.initWindow(MainActivity.this, Color.parseColor("#ffffff"), false);
            }
        });
        // Same behaviour as the classify row handler, attached to the radio button.
        rb_classify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shopcarnums.setVisibility(View.GONE);
                FragmentTransaction ft = fm.beginTransaction();
                classify = new EwFragment();
                ft.replace(R.id.fl_container, classify);
                ft.commit();
                rb_home.setSelected(false);
                tv_home.setTextColor(Color.parseColor("#666666"));
                rb_classify.setSelected(true);
                tv_classify.setTextColor(Color.parseColor("#3AA6FF"));
                rb_shopcar.setSelected(false);
                tv_shopcar.setTextColor(Color.parseColor("#666666"));
                rb_me.setSelected(false);
                tv_me.setTextColor(Color.parseColor("#666666"));
                StatusBarUtil.initWindow(MainActivity.this, Color.parseColor("#ffffff"), false);
            }
        });
        // Same behaviour again, attached to the label.
        tv_classify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shopcarnums.setVisibility(View.GONE);
                FragmentTransaction ft = fm.beginTransaction();
                classify = new EwFragment();
                ft.replace(R.id.fl_container, classify);
                ft.commit();
                rb_home.setSelected(false);
                tv_home.setTextColor(Color.parseColor("#666666"));
                rb_classify.setSelected(true);
                tv_classify.setTextColor(Color.parseColor("#3AA6FF"));
                rb_shopcar.setSelected(false);
                tv_shopcar.setTextColor(Color.parseColor("#666666"));
                rb_me.setSelected(false);
                tv_me.setTextColor(Color.parseColor("#666666"));
                StatusBarUtil.initWindow(MainActivity.this, Color.parseColor("#ffffff"), false);
            }
        });
        rl_shopcar = findViewById(R.id.rl_shopcar);
        rb_shopcar = findViewById(R.id.rb_shopcar);
        tv_shopcar = findViewById(R.id.tv_shopcar);
        // Shopcar has no isSelected guard either, and unlike classify it leaves the badge as it
        // is.
        rl_shopcar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                shopcar = new SevesFragment();
                ft.replace(R.id.fl_container, shopcar);
                ft.commit();
                rb_home.setSelected(false);
                tv_home.setTextColor(Color.parseColor("#666666"));
                rb_classify.setSelected(false);
                tv_classify.setTextColor(Color.parseColor("#666666"));
                rb_shopcar.setSelected(true);
                tv_shopcar.setTextColor(Color.parseColor("#3AA6FF"));
                rb_me.setSelected(false);
                tv_me.setTextColor(Color.parseColor("#666666"));
                StatusBarUtil.initWindow(MainActivity.this, Color.parseColor("#ffffff"), true);
            }
        });
        // Same behaviour as the shopcar row handler, attached to the radio button.
        rb_shopcar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                shopcar =new SevesFragment();
                ft.replace(R.id.fl_container, shopcar);
                ft.commit();
                rb_home.setSelected(false);
                tv_home.setTextColor(Color.parseColor("#666666"));
                rb_classify.setSelected(false);
                tv_classify.setTextColor(Color.parseColor("#666666"));
                rb_shopcar.setSelected(true);
                tv_shopcar.setTextColor(Color.parseColor("#3AA6FF"));
                rb_me.setSelected(false);
                tv_me.setTextColor(Color.parseColor("#666666"));
                StatusBarUtil.initWindow(MainActivity.this, Color.parseColor("#ffffff"), true);
            }
        });
        // Same behaviour again, attached to the label.
        tv_shopcar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                shopcar = new SevesFragment();
                ft.replace(R.id.fl_container, shopcar);
                ft.commit();
                rb_home.setSelected(false);
                tv_home.setTextColor(Color.parseColor("#666666"));
                rb_classify.setSelected(false);
                tv_classify.setTextColor(Color.parseColor("#666666"));
                rb_shopcar.setSelected(true);
                tv_shopcar.setTextColor(Color.parseColor("#3AA6FF"));
                rb_me.setSelected(false);
                tv_me.setTextColor(Color.parseColor("#666666"));
                StatusBarUtil.initWindow(MainActivity.this, Color.parseColor("#ffffff"), true);
            }
        });
        tv_shopcarnum = findViewById(R.id.tv_shopcarnum);
        rl_me = findViewById(R.id.rl_me);
        rb_me = findViewById(R.id.rb_me);
        tv_me = findViewById(R.id.tv_me);
        // Me tab handlers follow the same pattern: a new MeFragment on every tap, me highlighted
        // and the rest grey.
        rl_me.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                me = new MeFragment();
                ft.replace(R.id.fl_container, me);
                ft.commit();
                rb_home.setSelected(false);
                tv_home.setTextColor(Color.parseColor("#666666"));
                rb_classify.setSelected(false);
                tv_classify.setTextColor(Color.parseColor("#666666"));
                rb_shopcar.setSelected(false);
                tv_shopcar.setTextColor(Color.parseColor("#666666"));
                rb_me.setSelected(true);
                tv_me.setTextColor(Color.parseColor("#3AA6FF"));
                StatusBarUtil.initWindow(MainActivity.this, Color.parseColor("#ffffff"), true);
            }
        });
        // Same behaviour as the me row handler, attached to the radio button.
        rb_me.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                me = new MeFragment();
                ft.replace(R.id.fl_container, me);
                ft.commit();
                rb_home.setSelected(false);
                tv_home.setTextColor(Color.parseColor("#666666"));
                rb_classify.setSelected(false);
                tv_classify.setTextColor(Color.parseColor("#666666"));
                rb_shopcar.setSelected(false);
                tv_shopcar.setTextColor(Color.parseColor("#666666"));
                rb_me.setSelected(true);
                tv_me.setTextColor(Color.parseColor("#3AA6FF"));
                StatusBarUtil.initWindow(MainActivity.this, Color.parseColor("#ffffff"), true);
            }
        });
        // Same behaviour again, attached to the label.
        tv_me.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                me = new MeFragment();
                ft.replace(R.id.fl_container, me);
                ft.commit();
                rb_home.setSelected(false);
                tv_home.setTextColor(Color.parseColor("#666666"));
                rb_classify.setSelected(false);
                tv_classify.setTextColor(Color.parseColor("#666666"));
                rb_shopcar.setSelected(false);
                tv_shopcar.setTextColor(Color.parseColor("#666666"));
                rb_me.setSelected(true);
                tv_me.setTextColor(Color.parseColor("#3AA6FF"));
                StatusBarUtil.initWindow(MainActivity.this, Color.parseColor("#ffffff"), true);
            }
        });
        // Picks the tab shown at startup, defaulting to 0 when the intent has no "tab" extra. For
        // example, tab=2 places a SevesFragment and highlights shopcar. A value other than 0, 1 or
        // 2 matches no branch, so no fragment is placed and fm is not assigned here.
        int tab = getIntent().getIntExtra("tab", 0);
        if (tab == 0) {
            home = new HomeFragment();
            // fm is assigned inside each branch, before the first transaction, and the click
            // listeners above reuse it.
            fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fl_container, home);
            ft.commit();
            rb_home.setSelected(true);
            tv_home.setTextColor(Color.parseColor("#3AA6FF"));
            rb_classify.setSelected(false);
            tv_classify.setTextColor(Color.parseColor("#666666"));
            rb_shopcar.setSelected(false);
            tv_shopcar.setTextColor(Color.parseColor("#666666"));
            rb_me.setSelected(false);
            tv_me.setTextColor(Color.parseColor("#666666"));
            StatusBarUtil.initWindow(MainActivity.this, Color.parseColor("#ffffff"), true);
        } else if (tab == 1) {
            classify = new EwFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fl_container, classify);
            ft.commit();
            rb_home.setSelected(false);
            tv_home.setTextColor(Color.parseColor("#666666"));
            rb_classify.setSelected(true);
            tv_classify.setTextColor(Color.parseColor("#3AA6FF"));
            rb_shopcar.setSelected(false);
            tv_shopcar.setTextColor(Color.parseColor("#666666"));
            rb_me.setSelected(false);
            tv_me.setTextColor(Color.parseColor("#666666"));
            StatusBarUtil.initWindow(MainActivity.this, Color.parseColor("#ffffff"), false);
        } else if (tab == 2) {
            shopcar = new SevesFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fl_container, shopcar);
            ft.commit();
            rb_home.setSelected(false);
            tv_home.setTextColor(Color.parseColor("#666666"));
            rb_classify.setSelected(false);
            tv_classify.setTextColor(Color.parseColor("#666666"));
            rb_shopcar.setSelected(true);
            tv_shopcar.setTextColor(Color.parseColor("#3AA6FF"));
            rb_me.setSelected(false);
            tv_me.setTextColor(Color.parseColor("#666666"));
            StatusBarUtil.initWindow(MainActivity.this, Color.parseColor("#ffffff"), true);
        }
    }
    /**
     * 获取角标数量
     **/
    private void loadBadgeCount() {
        // The badge request runs on its own thread because postAsString returns the response body
        // as a string, so it is treated as a blocking call that must stay off the main thread.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Posts the stored user_id together with a fixed eid of "1" to
                    // NetworkConnectionsUtils.fenshus.
                    badgeResult = OkHttpClientManager.postAsString(NetworkConnectionsUtils.fenshus,
                            new OkHttpClientManager.Param("user_id", user_id),
                            new OkHttpClientManager.Param("eid", "1")
                    );
                    Log.i("shamesi", "-----reaster" + badgeResult);
                    // badgeHandler is read when this runs, which is after it is assigned below,
                    // because start() is called only after that assignment.
                    Message message = badgeHandler.obtainMessage();
                    message.what = 2200;
                    badgeHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A Handler built with no Looper argument binds to the current thread's Looper. This runs
        // from onCreate on the main thread, so handleMessage may safely touch views.
        badgeHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2200:
                        // An empty or malformed reply is left unhandled.
                        UserInwekksfoears badgeInfo = null;
                        try {
                            badgeInfo = new Gson().fromJson(badgeResult, UserInwekksfoears.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // wnum "0" hides the badge. Any other non-null string is shown exactly as
                        // received, so "5" displays "5". A null wnum leaves the badge unchanged.
                        if (badgeInfo != null) {
                            String wnum = badgeInfo.wnum;
                            if (wnum != null) {
                                if (wnum.equals("0")) {
                                    tv_shopcarnums.setVisibility(View.GONE);
                                } else {
                                    tv_shopcarnums.setText(wnum);
                                    tv_shopcarnums.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Started last, so both the worker and the handler are in place before any reply can
        // arrive.
        worker.start();
    }
    /********
     * 检查版本更新
     ********/
    public void getData() {
        // The version check follows the same pattern as loadBadgeCount: a worker thread fetches
        // the reply and a main-thread Handler acts on it.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Posts a single "account" parameter to NetworkConnectionsUtils.genxin and
                    // stores the reply body in updateResult.
                    updateResult = OkHttpClientManager.postAsString(NetworkConnectionsUtils.genxin,
                            new OkHttpClientManager.Param("account", "user_id")
                    );
                    Log.i("shamesi", "-----8888899999UUUUUUU00000" + result);
                    // handler is assigned below before start() runs, so it is set by the time this
                    // line executes.
                    Message message = handler.obtainMessage();
                    message.what = 2000;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    // On failure no message is posted, so no dialog or toast appears.
                    e.printStackTrace();
                }
            }
        });
        // Bound to the main thread's Looper for the same reason as badgeHandler, because it shows
        // toasts and a dialog.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2000:
                            // An empty or malformed reply, or one without a status, is taken as
                            // the server's error; a reply without a version offers no update.
                            TakeDLoguMod versionInfo = null;
                            try {
                                versionInfo = new Gson().fromJson(updateResult, TakeDLoguMod.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (versionInfo == null || versionInfo.status == null) {
                                Toast.makeText(MainActivity.this, "服务器出现异常", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            // Stored in fields so that initPopWindow's download button can use url
                            // after this handler returns.
                            status = versionInfo.status;
                            url = versionInfo.url;
                            String version = versionInfo.version;
                            // When the reply has a version and Utils.compareVersions(version,
                            // installed versionName) returns true, the update dialog opens.
                            // Otherwise a status of "2" produces the error toast, and any other
                            // status shows nothing.
                            if (version != null && Utils.compareVersions(version, Utils.versionName(MainActivity.this))) {
                                initPopWindow();
                            } else {
                                 // status is non-null here because the check above has already
                                 // returned from the handler when it was null.
                                 if (status.equals("2")){
                                    Toast.makeText(MainActivity.this, "服务器出现异常", Toast.LENGTH_SHORT).show();
                                }
                            }
                        break;
                    default:
                        break;
                }
            }
        };
        worker.start();
    }
    public void initPopWindow() {
        // Builds the update dialog from life_newpw. The two setCancelable calls below stop outside
        // touches and the back key from closing it, so only its two views can dismiss it.
        final Dialog dialog =new Dialog(this,R.style.load_dialog);
        View view=View.inflate(this,R.layout.life_newpw,null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        // These locals are found in the inflated dialog view, not in the activity layout, and they
        // shadow the same-named fields.
        ImageView iv_del = view.findViewById(R.id.iv_del);
        TextView iv_btn = view.findViewById(R.id.iv_btn_de);
        iv_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog skips the update. Nothing shows the dialog again until
                // getData runs and gets a qualifying reply.
                dialog.dismiss();
            }
        });
        iv_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MainActivity.this,"开始下载",Toast.LENGTH_SHORT).show();
                // Downloads from the url taken from the latest version reply, using a fixed file
                // name. The dialog is dismissed after the download has been started.
                AppUpdateService downFile = new AppUpdateService(MainActivity.this, url, "PlantOA.apk");
                downFile.checkUpdateInfo();
                dialog.dismiss();
            }
        });

    }
    /**
     * Notification.Builder.build() requires API 16, which is the level this annotation names.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initRemoteView() {
        try {
            // Creates a notification whose custom content view is the app_update_progress layout,
            // starting at 0%.
            updateNotificationManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            updateNotification = new Notification.Builder(this)
                    .setTicker("版本更新下载")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.log).build();
            // Request code 0 and flags 0, wrapping an Intent that targets RemoteViews.class.
            updatePendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, RemoteViews.class), 0);
            updateNotification.contentIntent = updatePendingIntent;
            updateNotification.contentView = new RemoteViews(getApplication()
                    .getPackageName(), R.layout.app_update_progress);
            // A determinate progress bar with maximum 100 and current value 0, matching the "0%"
            // text beside it.
            updateNotification.contentView.setProgressBar(R.id.progressBar1, 100, 0, false);
            updateNotification.contentView.setTextViewText(R.id.textView1, "0%");
            // Posted with id 0. Any later notify() with id 0 from this app replaces this
            // notification instead of adding another one.
            updateNotificationManager.notify(0, updateNotification);
        } catch (Exception e) {
            // Any exception while building or posting the notification is only printed, so no
            // notification appears.
            e.printStackTrace();
        }
    }
    /**
     * Returns the installed versionCode, or 0 if the package manager cannot find this app's own
     * package.
     */
    private int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Every back press is routed to exitBy2Click. The method never calls super and returns false
     * for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); // 调用双击退出函数
        }
        return false;
    }
    /**
     * 双击退出函数
     */
    private static Boolean isExit = false;

    private void exitBy2Click() {
        Timer tExit = null;
        // Worked example: the first press at t=0 sets the flag and shows the toast. A second press
        // at t=1.5 s finds the flag true and exits. A second press at t=2.5 s instead finds it
        // already reset and starts the cycle again.
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // Each first press creates a new Timer, whose task clears the flag 2000 ms later.
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后重置退出标记
        } else {
            // finish() closes this activity, and System.exit(0) then ends the whole process,
            // including any other activities registered with EndApp.
            finish();
            System.exit(0);
        }
    }
}
