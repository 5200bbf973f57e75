/*
 * Shows one user's live breath, heart and movement readings and their hourly charts, all fetched
 * from a server. onCreate takes the user id from the launching intent or from saved preferences.
 * It starts a one-second clock thread, sends a first live request and wires the buttons that
 * switch between live mode and hourly mode, each opening a time picker. Every request runs on its
 * own thread, stores the raw reply in the shared result field and posts a code to handlers, whose
 * main-thread branches parse it with Gson and fill the text views, status images or the three
 * LineCharts. The clock tick in mHandler starts a once-a-minute live refresh loop; pause and lock
 * hold that loop in hourly mode, and closed ends it and the clock at onDestroy.
 */
package com.example.anshirui.wisdom.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.anshirui.wisdom.Molde.TakeZXJAModelds;
import com.example.anshirui.wisdom.Molde.TakeZXModeld;
import com.example.anshirui.wisdom.Molde.TakeZXModeld1;
import com.example.anshirui.wisdom.Molde.TakeZXModeld2;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.entity.TakeZXModelds;
import com.example.anshirui.wisdom.refresh.RefreshView;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Two handlers split the work: mHandler serves the clock tick (msgKey1) and the minute refresh
 * (2), while handlers parses server replies (1100, 2000, 2200, 3000). All view changes happen in
 * their handleMessage methods or in click and picker callbacks, so they stay on the main thread.
 */
public class VitaActivity extends Activity {

    private YAxis leftYAxis;
    private YAxis rightYaxis;
    private LinearLayout la_s;
    private LinearLayout la_s1;
    private LinearLayout la_s2;
    /**
     * Message code for the one-second clock tick that mHandler handles; the minute refresh uses
     * code 2 on the same handler.
     */
    private static final int msgKey1 = 1;
    /**
     * mLineChart draws breath (initDataDay), line_chat_es draws heart (initDataDay1) and
     * line_chat_es_eds draws movement (initDataDay2); each is hidden in live mode.
     */
    private LineChart mLineChart, line_chat, line_chat_es, line_chat_es_eds;
    private XAxis xAxis;
    /**
     * Latest minute-precision clock text, rewritten on every tick in mHandler and shown in
     * xuanzes_haha.
     */
    private CharSequence sysTimeStr;
    /**
     * One GIF view stands in for each chart in live mode: line_chattime for breath,
     * line_chat_estime for heart, line_chat_es_edstime for movement. Their background image is
     * switched by whether the reading is zero or missing.
     */
    private GifImageView line_chattime, line_chat_es_edstime, line_chat_estime;
    private RefreshView rv_refresh;
    private RelativeLayout relativeLayout_er, relativeLayout_er1, relativeLayout_er2;
    /**
     * textcolors, textcolorss_ed and textcolorss_eds hold the live breath, heart and movement
     * values. xuanzes shows a minute-precision chosen time, xuanze an hour-precision one,
     * xuanzes_haha the ticking clock and text_view_item the device status.
     */
    private TextView tetxveiwfans_eds, textview_exps, textview_exps1, textview_exps2, xuanzes_haha
            , textcolorss_ed, textcolorss_eds, xuanzes, xuanze, text_view_item, textcolors, view_hehess_ed, view_hehes, view_hehes_ep, view_hehes_ep1, view_hehes_ep2, view_hehess;
    /**
     * shijian switches to live mode and shijianed to hourly mode; iv_back_ed closes the screen.
     */
    private ImageView shijian, shijianed, iv_back_ed;
    /**
     * pvTime is rebuilt from scratch on every button click that opens a picker, so each picker
     * starts at the current time.
     */
    private TimePickerView pvTime, pvCustomTime, pvCustomLunar;
    /**
     * result holds the last raw server response. Every request thread writes it before posting to
     * handlers, which then parses it on the main thread. If two requests overlap, the later write
     * is the one parsed.
     */
    private String user_id, trims, result, trim, format2, trimsed;

    //判断暂停不暂停责任的东西
    private final Object lock = new Object();
    /**
     * Set to true by the hourly-mode button and back to false by the live-mode button. Once the
     * minute loop in startRefresher sees it true, that loop blocks on lock and posts no more
     * refreshes until the live-mode button notifies it.
     */
    private volatile boolean pause = false;
    /**
     * Read and written only in mHandler on the main thread; once true it stays true, so the minute
     * loop is started a single time per screen.
     */
    private boolean looping;
    /** Set at onDestroy: the clock tick and the minute loop end. */
    private volatile boolean closed;


    /**
     * Sets up the views, the user id, the clock thread and the first live request, then attaches
     * every click listener; no request or loop is started before setContentView, since each one
     * touches views looked up here.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vita_activity);
        // 状态栏颜色
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"), false);

        // Adds this screen to the list kept by EndApp's shared instance.
        EndApp.getInstance().addActivity(this);
        final SharedPreferences sps = getSharedPreferences("user_info", MODE_PRIVATE);

        // The intent extra wins; only without it is the id read from the "user_info" preferences.
        // The fallback default is the field itself, which is still null here, so a missing
        // preference leaves user_id null.
        String ur_id = getIntent().getStringExtra("ur_id");
        if (!(ur_id == null)) {
            user_id = getIntent().getStringExtra("ur_id");

        } else {
            user_id = sps.getString("user_id", user_id);

        }

        // Logs null on this first pass: sysTimeStr is only set by the first clock tick.
        Log.i("sysTimeStr", "++++++++++++++" + sysTimeStr);

        iv_back_ed = findViewById(R.id.iv_back_ed);

        //返回键
        iv_back_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        textcolorss_ed = findViewById(R.id.textcolorss_ed);
        textcolorss_eds = findViewById(R.id.textcolorss_eds);
        view_hehess_ed = findViewById(R.id.view_hehess_ed);
        view_hehes_ep2 = findViewById(R.id.view_hehes_ep2);
        view_hehess = findViewById(R.id.view_hehess);
        view_hehes_ep1 = findViewById(R.id.view_hehes_ep1);
        tetxveiwfans_eds = findViewById(R.id.tetxveiwfans_eds);
        shijian = findViewById(R.id.shijian);
        xuanze = findViewById(R.id.xuanze);
        xuanzes = findViewById(R.id.xuanzes);
        shijianed = findViewById(R.id.shijianed);
        xuanzes_haha = findViewById(R.id.xuanzes_haha);
        textcolors = findViewById(R.id.textcolors);
        view_hehes = findViewById(R.id.view_hehes);
        text_view_item = findViewById(R.id.text_view_item);
        view_hehes_ep = findViewById(R.id.view_hehes_ep);

        relativeLayout_er = findViewById(R.id.relativeLayout_er);
        relativeLayout_er1 = findViewById(R.id.relativeLayout_er1);
        relativeLayout_er2 = findViewById(R.id.relativeLayout_er2);

        textview_exps = findViewById(R.id.textview_exps);
        textview_exps1 = findViewById(R.id.textview_exps1);
        textview_exps2 = findViewById(R.id.textview_exps2);

        la_s = findViewById(R.id.la_s);
        la_s1 = findViewById(R.id.la_s1);
        la_s2 = findViewById(R.id.la_s2);

        line_chattime = findViewById(R.id.line_chattime);

        // An empty no-data text keeps each chart blank, instead of showing a message, until a
        // reply fills it.
        mLineChart = findViewById(R.id.line_chat);
        //将背景边框打开
        mLineChart.setDrawBorders(true);

        mLineChart.setNoDataText("");

        line_chat_es = findViewById(R.id.line_chat_es);
        line_chat_es_eds = findViewById(R.id.line_chat_es_eds);
        line_chat_es_edstime = findViewById(R.id.line_chat_es_edstime);
        //将背景边框打开
        line_chat_es_eds.setDrawBorders(true);
        line_chat_es_eds.setNoDataText("");

        line_chat_estime = findViewById(R.id.line_chat_estime);
        //将背景边框打开
        line_chat_es.setDrawBorders(true);
        line_chat_es.setNoDataText("");

        // Marks the image and text buttons as clickable before their listeners are attached below.
        shijian.setClickable(true);
        shijianed.setClickable(true);
        xuanze.setClickable(true);
        xuanzes.setClickable(true);
        xuanzes_haha.setClickable(true);


        //每秒刷新当前时间
        new Thread() {
            // Sleeps before sending, so the first tick arrives about one second after creation;
            // the loop checks closed once per second, so it ends within about a second of
            // onDestroy.
            public void run() {
                while (!closed) {
                    try {
                        Thread.sleep(1000);
                        // The tick is posted rather than handled here because mHandler updates
                        // views, which must happen on the main thread.
                        mHandler.sendEmptyMessage(msgKey1);
                    } catch (Exception e) {
                        // An interrupt or any other failure is only printed; the loop keeps
                        // ticking until closed is set.
                        e.printStackTrace();
                    }
                }
            }
        }.start();

        //按当前时间请求最新数据
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        // The time string uses the minute-precision pattern with Chinese unit characters, e.g.
        // 14:05 gives "...14时05分", the same shape getTimes produces.
        Date date = new Date(System.currentTimeMillis());
        final String format = simpleDateFormat.format(date);
        // The network call runs off the main thread; the reply is handed back through handlers.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Posts user_id and the current time to bingtued and tags the reply 2000, so
                    // handlers parses it as live values. The hourly pickers post to the same
                    // endpoint but tag it 2200.
                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.bingtued,
                            new OkHttpClientManager.Param("user_id", user_id),
                            new OkHttpClientManager.Param("time", format));
                    Log.i("Date", "hahahahahh----------" + result);
                    Message message = handlers.obtainMessage();
                    message.what = 2000;
                    handlers.sendMessage(message);
                    Log.i("Date", "hahahahahh----------" + format);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


        // Live-mode button: resumes the minute loop, shows the value texts and GIF panels, swaps
        // the two mode icons and opens a minute-precision picker.
        shijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Back in live mode, the minute loop paused by the hourly mode goes on.
                synchronized (lock) {
                    // pause is cleared and notifyAll is called while holding lock, so a loop
                    // thread between its pause check and its wait in onPause cannot miss the
                    // wake-up.
                    pause = false;
                    lock.notifyAll();
                }
                view_hehes_ep1.setVisibility(View.GONE);
                view_hehes_ep2.setVisibility(View.GONE);
                view_hehes_ep.setVisibility(View.GONE);
                textcolorss_eds.setVisibility(View.VISIBLE);
                view_hehess_ed.setVisibility(View.VISIBLE);
                textcolorss_ed.setVisibility(View.VISIBLE);
                view_hehess.setVisibility(View.VISIBLE);
                textcolors.setVisibility(View.VISIBLE);
                view_hehes.setVisibility(View.VISIBLE);

                xuanze.setVisibility(View.GONE);
                xuanzes.setVisibility(View.VISIBLE);
                xuanzes_haha.setVisibility(View.GONE);
                relativeLayout_er.setVisibility(View.VISIBLE);
                relativeLayout_er1.setVisibility(View.VISIBLE);
                relativeLayout_er2.setVisibility(View.VISIBLE);

                // A fresh bitmap is decoded on every click; the ss_lan and ls_bai pair marks live
                // mode as selected, the reverse of the pair set by shijianed.
                final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ss_lan);
                shijian.setImageBitmap(bitmap);
                final Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.ls_bai);
                shijianed.setImageBitmap(bitmap1);
                //获取系统的日期
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // The picker's range runs from the fixed start set here to December 31 of the
                // current year.
                startDate.set(1990, Calendar.JANUARY, 1);
                // The range ends on December 31 (month 11) of the current year.
                endDate.set(endDate.get(Calendar.YEAR), Calendar.DECEMBER, 31);
                //时间选择器
                pvTime = new TimePickerBuilder(VitaActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        xuanzes.setText(getTimes(date));
                        // trimsed is a field, so a request thread reads whatever value it holds
                        // when it runs; a second pick made before then would change it.
                        trimsed = xuanzes.getText().toString().trim();
                        Log.i("Date", "hahahahahh-----11111-----" + shijian);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Posts to bingtu with the picked minute and tags the reply
                                    // 2000, so a past moment is shown through the same live-value
                                    // branch as the current one.
                                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.bingtu,
                                            new OkHttpClientManager.Param("user_id", user_id),
                                            new OkHttpClientManager.Param("time", trimsed));
                                    Message message = handlers.obtainMessage();
                                    message.what = 2000;
                                    handlers.sendMessage(message);
                                    Log.i("sendMessage", "tttttttttt------22222-----tttttttttt" + result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();


                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setContentTextSize(18)
                        .setTitleSize(20)
                        .setTitleText("请选择时间")
                        .setOutSideCancelable(false)
                        .isCyclic(true)
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(Color.BLACK)
                        .setCancelColor(Color.BLACK)
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .setLabel("年", "月", "日", "时", "分", "")
                        .isCenterLabel(false)
                        .isDialog(true)
                        .build();

                // The picker is built as a dialog and cannot be dismissed by tapping outside; only
                // its cancel or confirm buttons close it.
                pvTime.show();

            }
        });

        // A second control that closes the screen, the same as iv_back_ed.
        tetxveiwfans_eds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Tapping the shown minute time reopens the minute picker with the same layout as live
        // mode, but unlike shijian it neither resumes the minute loop nor changes the mode icons.
        xuanzes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view_hehes_ep1.setVisibility(View.GONE);
                view_hehes_ep2.setVisibility(View.GONE);
                view_hehes_ep.setVisibility(View.GONE);
                textcolorss_eds.setVisibility(View.VISIBLE);
                view_hehess_ed.setVisibility(View.VISIBLE);
                textcolorss_ed.setVisibility(View.VISIBLE);
                view_hehess.setVisibility(View.VISIBLE);
                textcolors.setVisibility(View.VISIBLE);
                view_hehes.setVisibility(View.VISIBLE);

                xuanze.setVisibility(View.GONE);
                xuanzes.setVisibility(View.VISIBLE);
                xuanzes_haha.setVisibility(View.GONE);
                relativeLayout_er.setVisibility(View.VISIBLE);
                relativeLayout_er1.setVisibility(View.VISIBLE);
                relativeLayout_er2.setVisibility(View.VISIBLE);

                //获取系统的日期
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                startDate.set(1990, Calendar.JANUARY, 1);
                endDate.set(endDate.get(Calendar.YEAR), Calendar.DECEMBER, 31);
                //时间选择器
                pvTime = new TimePickerBuilder(VitaActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        xuanzes.setText(getTimes(date));
                        trimsed = xuanzes.getText().toString().trim();
                        Log.i("Date", "hahahahahh-----11111-----" + shijian);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.bingtu,
                                            new OkHttpClientManager.Param("user_id", user_id),
                                            new OkHttpClientManager.Param("time", trimsed));
                                    Message message = handlers.obtainMessage();
                                    message.what = 2000;
                                    handlers.sendMessage(message);
                                    Log.i("sendMessage", "tttttttttt------22222-----tttttttttt" + result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setContentTextSize(18)
                        .setTitleSize(20)
                        .setTitleText("请选择时间")
                        .setOutSideCancelable(false)
                        .isCyclic(true)
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(Color.BLACK)
                        .setCancelColor(Color.BLACK)
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .setLabel("年", "月", "日", "时", "分", "")
                        .isCenterLabel(false)
                        .isDialog(true)
                        .build();

                pvTime.show();

            }
        });

        // Tapping the ticking clock text switches to the live layout and opens the minute picker;
        // the layout hides this clock text and shows xuanzes in its place.
        xuanzes_haha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view_hehes_ep1.setVisibility(View.GONE);
                view_hehes_ep2.setVisibility(View.GONE);
                view_hehes_ep.setVisibility(View.GONE);
                textcolorss_eds.setVisibility(View.VISIBLE);
                view_hehess_ed.setVisibility(View.VISIBLE);
                textcolorss_ed.setVisibility(View.VISIBLE);
                view_hehess.setVisibility(View.VISIBLE);
                textcolors.setVisibility(View.VISIBLE);
                view_hehes.setVisibility(View.VISIBLE);

                xuanze.setVisibility(View.GONE);
                xuanzes.setVisibility(View.VISIBLE);
                xuanzes_haha.setVisibility(View.GONE);
                relativeLayout_er.setVisibility(View.VISIBLE);
                relativeLayout_er1.setVisibility(View.VISIBLE);
                relativeLayout_er2.setVisibility(View.VISIBLE);

                //获取系统的日期
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                startDate.set(1990, Calendar.JANUARY, 1);
                endDate.set(endDate.get(Calendar.YEAR), Calendar.DECEMBER, 31);
                //时间选择器
                pvTime = new TimePickerBuilder(VitaActivity.this, new OnTimeSelectListener() {
                                                   @Override
                                                   public void onTimeSelect(Date date, View v) {//选中事件回调
                                                       xuanzes.setText(getTimes(date));
                                                       trimsed = xuanzes.getText().toString().trim();
                                                       Log.i("Date", "hahahahahh-----11111-----" + shijian);
                                                       new Thread(new Runnable() {
                                                           @Override
                                                           public void run() {
                                                               try {
                                                                   result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.bingtu,
                                                                           new OkHttpClientManager.Param("user_id", user_id),
                                                                           new OkHttpClientManager.Param("time", trimsed));
                                                                   Message message = handlers.obtainMessage();
                                                                   message.what = 2000;
                                                                   handlers.sendMessage(message);
                                                                   Log.i("sendMessage", "tttttttttt------22222-----tttttttttt" + result);
                                                               } catch (Exception e) {
                                                                   e.printStackTrace();
                                                               }
                                                           }
                                                       }).start();
                                                   }
                                               }
                )
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setContentTextSize(18)
                        .setTitleSize(20)
                        .setTitleText("请选择时间")
                        .setOutSideCancelable(false)
                        .isCyclic(true)
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(Color.BLACK)
                        .setCancelColor(Color.BLACK)
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .setLabel("年", "月", "日", "时", "分", "")
                        .isCenterLabel(false)
                        .isDialog(true)
                        .build();

                pvTime.show();
            }
        });


        // Hourly-mode button: holds the minute loop, hides the live value texts and GIF panels,
        // shows the hourly layout and opens an hour-precision picker.
        shijianed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Set without taking lock; the loop reads it only when its current 60-second sleep
                // ends, so one refresh already under way can still arrive.
                pause = true;
                text_view_item.setVisibility(View.GONE);
                view_hehes_ep1.setVisibility(View.VISIBLE);
                view_hehes_ep2.setVisibility(View.VISIBLE);
                view_hehes_ep.setVisibility(View.VISIBLE);
                textcolorss_eds.setVisibility(View.GONE);
                view_hehess_ed.setVisibility(View.GONE);
                textcolorss_ed.setVisibility(View.GONE);
                view_hehess.setVisibility(View.GONE);
                textcolors.setVisibility(View.GONE);
                view_hehes.setVisibility(View.GONE);

                xuanze.setVisibility(View.VISIBLE);
                xuanzes.setVisibility(View.GONE);
                xuanzes_haha.setVisibility(View.GONE);
                relativeLayout_er.setVisibility(View.GONE);
                relativeLayout_er1.setVisibility(View.GONE);
                relativeLayout_er2.setVisibility(View.GONE);

                // ss_bai and ls_lan mark hourly mode as selected, the reverse of the pair set by
                // shijian.
                final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ss_bai);
                shijian.setImageBitmap(bitmap);
                final Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.ls_lan);
                shijianed.setImageBitmap(bitmap1);
                //获取系统的日期
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                startDate.set(1990, Calendar.JANUARY, 1);
                endDate.set(endDate.get(Calendar.YEAR), Calendar.DECEMBER, 31);
                //时间选择器
                pvTime = new TimePickerBuilder(VitaActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // getTime gives hour precision, e.g. "...14时", and both trims and trim are
                        // read back from the view; the request sends trims.
                        xuanze.setText(getTime(date));
                        trims = xuanze.getText().toString().trim();
                        Log.i("Date", "hahahahahh----------" + shijian);
                        trim = xuanze.getText().toString().trim();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Same endpoint as the live request, but the reply is tagged
                                    // 2200, so handlers reads it as hourly series and draws the
                                    // charts.
                                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.bingtued,
                                            new OkHttpClientManager.Param("user_id", user_id),
                                            new OkHttpClientManager.Param("time", trims));
                                    Message message = handlers.obtainMessage();
                                    message.what = 2200;
                                    handlers.sendMessage(message);
                                    Log.i("sendMessage", "tttttttttt-----------tttttttttt" + result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }).setType(new boolean[]{true, true, true, true, false, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setContentTextSize(18)
                        .setTitleSize(20)
                        .setTitleText("请选择时间")
                        .setOutSideCancelable(false)
                        .isCyclic(true)
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(Color.BLACK)
                        .setCancelColor(Color.BLACK)
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .setLabel("年", "月", "日", "时", "", "")
                        .isCenterLabel(false)
                        .isDialog(true)
                        .build();

                pvTime.show();


            }
        });


        // Tapping the shown hour time reopens the hourly picker with the hourly layout, without
        // touching pause or the mode icons.
        xuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_hehes_ep1.setVisibility(View.VISIBLE);
                view_hehes_ep2.setVisibility(View.VISIBLE);
                view_hehes_ep.setVisibility(View.VISIBLE);
                textcolorss_eds.setVisibility(View.GONE);
                view_hehess_ed.setVisibility(View.GONE);
                textcolorss_ed.setVisibility(View.GONE);
                view_hehess.setVisibility(View.GONE);
                textcolors.setVisibility(View.GONE);
                view_hehes.setVisibility(View.GONE);
                xuanze.setVisibility(View.VISIBLE);
                xuanzes.setVisibility(View.GONE);
                xuanzes_haha.setVisibility(View.GONE);
                relativeLayout_er.setVisibility(View.GONE);
                relativeLayout_er1.setVisibility(View.GONE);
                relativeLayout_er2.setVisibility(View.GONE);

                //获取系统的日期
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                startDate.set(1990, Calendar.JANUARY, 1);
                endDate.set(endDate.get(Calendar.YEAR), Calendar.DECEMBER, 31);
                //时间选择器
                pvTime = new TimePickerBuilder(VitaActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        xuanze.setText(getTime(date));
                        trims = xuanze.getText().toString().trim();
                        Log.i("Date", "hahahahahh----------" + shijian);
                        trim = xuanze.getText().toString().trim();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.bingtued,
                                            new OkHttpClientManager.Param("user_id", user_id),
                                            new OkHttpClientManager.Param("time", trims));
                                    Message message = handlers.obtainMessage();
                                    message.what = 2200;
                                    handlers.sendMessage(message);
                                    Log.i("sendMessage", "tttttttttt-----------tttttttttt" + result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();


                    }
                }).setType(new boolean[]{true, true, true, true, false, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setContentTextSize(18)
                        .setTitleSize(20)
                        .setTitleText("请选择时间")
                        .setOutSideCancelable(false)
                        .isCyclic(true)
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(Color.BLACK)
                        .setCancelColor(Color.BLACK)
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .setLabel("年", "月", "日", "时", "", "")
                        .isCenterLabel(false)
                        .isDialog(true)
                        .build();
                pvTime.show();
            }
        });
    }


    /**
     * Created on the main thread when the activity is built, so its messages are handled there;
     * the clock thread and the minute loop post to it.
     */
    private Handler mHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgKey1:
                    Long sysTime = System.currentTimeMillis();
                    // The same minute-precision pattern as the request times, so the clock text
                    // and a request time for the same minute match.
                    sysTimeStr = DateFormat.format("yyyy" + "年" + "MM" + "月" + "dd" + "日" + "HH" + "时" + "mm" + "分", sysTime);  //时间显示格式

                    xuanzes_haha.setText(sysTimeStr);
                    CharSequence now = DateFormat.format("HH:mm:ss", System.currentTimeMillis());
                    // Seconds equal "00" only on the first tick of a minute. Because ticks are one
                    // second apart but not aligned, a minute can be skipped or hit twice. The first
                    // hit starts the loop in startRefresher (looping).
                    if (now.toString().split(":")[2].equals("00") && !looping) {
                        looping = true;
                        startRefresher();
                    }
                    break;

                // Minute refresh from the loop: shows the current minute in xuanzes, overwriting
                // any time picked earlier, and one second later sends a live request for it.
                case 2:
                    CharSequence sysTimeStrs = DateFormat.format("yyyy" + "年" + "MM" + "月" + "dd" + "日" + "HH" + "时" + "mm" + "分", System.currentTimeMillis());  //时间显示格式
                    xuanzes.setText(sysTimeStrs);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
                    Date date = new Date(System.currentTimeMillis());
                    // format is captured now, before the one-second delay, so the request carries
                    // the minute in which the message was handled.
                    final String format = simpleDateFormat.format(date);
                    Log.i("String", " ++++ =++ ====" + format);
                    // A main-thread Handler delays the request by 1000 ms; the network call itself
                    // still runs on a new thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Tagged 2000, so the reply is shown through the
                                        // live-value branch of handlers.
                                        result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.bingtued,
                                                new OkHttpClientManager.Param("user_id", user_id),
                                                new OkHttpClientManager.Param("time", format));
                                        Log.i("Date", "hahahahahh----------" + result);
                                        Message message = handlers.obtainMessage();
                                        message.what = 2000;
                                        handlers.sendMessage(message);
                                        Log.i("Date", "hahahahahh----------" + format);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }).start();
                        }
                    }, 1000);

                    break;
            }
        }


    };

    /**
     * Starts a loop that posts message 2 and then sleeps for 60 seconds. It is started once
     * (looping) and ends once the screen is destroyed (closed). While pause is true, the loop waits
     * on lock.
     */
    private void startRefresher() {
        new Thread() {
            // A method of this anonymous Thread, not the Activity lifecycle callback of the same
            // name; only run calls it.
            void onPause() {
                synchronized (lock) {
                    try {
                        // wait() releases lock and blocks until another thread calls notify on the
                        // same object; it waits again while pause holds and the screen is open.
                        while (pause && !closed) {
                            // Woken by shijian's notifyAll when pause is cleared or by onDestroy
                            // when closed is set; a spurious wake-up loops back to wait.
                            lock.wait();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            public void run() {
                while (!closed) {
                    // pause is read without lock here; onPause reads it again under lock before
                    // waiting, so a resume in between only means one quick pass through onPause.
                    if (pause) {
                        onPause();
                        Log.i("text", "  我在停了");
                    } else
                        try {

                            // Posts the refresh first and sleeps after, so a refresh goes out as
                            // soon as the loop starts or resumes.
                            mHandler.sendEmptyMessage(2);
                            Log.i("text", "  我在走   ");
                            // notifyAll does not cut a sleep short, so after onDestroy this thread
                            // can run up to 60 seconds more before it sees closed.
                            Thread.sleep(60 * 1000 );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        }.start();

    }

    /** The clock tick and the minute loop end with the screen; a paused loop is woken to end. */
    @Override
    protected void onDestroy() {
        // Setting closed under lock pairs with the guarded wait in onPause: the waiting loop
        // re-checks closed after notifyAll and leaves.
        super.onDestroy();
        synchronized (lock) {
            closed = true;
            lock.notifyAll();
        }
    }

    /**
     * Parses result by message code. 2000 is live values, 2200 is hourly series for the charts, and
     * 1100 and 3000 are other response shapes. Every branch runs on the main thread, after the
     * posting thread has set result.
     */
    Handler handlers = new Handler() {


        @Override
        public void handleMessage(Message msg) {


            switch (msg.what) {
                // Only reveals each chart whose series is present, hiding its GIF; it draws no
                // data into the charts.
                case 1100:

                    Log.i("reust", "IncomeBean .................99999999999999999999999999999999999...............IncomeBean" + result);

                    if (result != null) {
                        Gson gson = new Gson();
                        // Gson builds the model from the raw reply; a blank reply yields null,
                        // which the next check skips.
                        TakeZXModelds takeZXModelds = gson.fromJson(result, TakeZXModelds.class);
                        if (takeZXModelds != null) {
                            if (takeZXModelds.breath != null) {
                                mLineChart.setVisibility(View.VISIBLE);
                                line_chattime.setVisibility(View.GONE);
                            }
                            if (takeZXModelds.heart != null) {
                                line_chat_es.setVisibility(View.VISIBLE);
                                line_chat_estime.setVisibility(View.GONE);
                            }
                            if (takeZXModelds.move != null) {
                                line_chat_es_eds.setVisibility(View.VISIBLE);
                                line_chat_es_edstime.setVisibility(View.GONE);
                            }
                        }
                    }


                    break;

                // Live values: every panel goes back to its GIF, the three value texts are filled
                // and the device status text follows bed.
                case 2000:

                    if (result != null) {
                        Gson gson = new Gson();
                        TakeZXJAModelds takeZXJAModelds;
                        try {
                            takeZXJAModelds = gson.fromJson(result, TakeZXJAModelds.class);
                        } catch (JsonSyntaxException e) {
                            takeZXJAModelds = null;
                        }
                        // An empty reply parses to null and one that is not JSON throws: neither
                        // is shown.
                        if (takeZXJAModelds == null) break;
                        String breath = takeZXJAModelds.breath;
                        String heart = takeZXJAModelds.heart;
                        String move = takeZXJAModelds.move;
                        String bed = takeZXJAModelds.bed;

                        //初始化GIF
                        if (takeZXJAModelds != null) {
                            // Each chart is hidden and its GIF shown, so a reply in live mode
                            // undoes any charts drawn by an earlier 2200 reply.
                            line_chat_es_eds.setVisibility(View.GONE);
                            line_chat_es_edstime.setVisibility(View.VISIBLE);

                            mLineChart.setVisibility(View.GONE);
                            line_chattime.setVisibility(View.VISIBLE);

                            line_chat_es.setVisibility(View.GONE);
                            line_chat_estime.setVisibility(View.VISIBLE);
                            textcolorss_eds.setText(move);

                            // 状态（0在线，1设备在线，2设备离线）
                            // A reply without bed leaves the status text as it is.
                            if ("0".equals(bed)) {
                                // "0" and "1" both show online, but only "1" sets the blue text
                                // color; "0" keeps the current color.
                                text_view_item.setText("设备在线");
                            } else if ("1".equals(bed)) {
                                text_view_item.setText("设备在线");
                                text_view_item.setTextColor(Color.parseColor("#65B1FC"));
                            } else if ("2".equals(bed)) {
                                text_view_item.setText("设备离线");
                                text_view_item.setTextColor(Color.GRAY);
                            }
                            // A missing or "0" breath shows huxihaha; any other value, e.g. "16",
                            // shows huxiha. Heart and movement below follow the same rule with
                            // their own image pairs.
                            if (breath == null || breath.equals("0")) {
                                line_chattime.setBackgroundResource(R.mipmap.huxihaha);
                            } else {
                                if (breath == "0" || breath == null) {
                                } else {
                                    line_chattime.setBackgroundResource(R.mipmap.huxiha);
                                }
                            }
                            if (heart == null || heart.equals("0")) {
                                line_chat_estime.setBackgroundResource(R.mipmap.xinluhaha);
                            } else {
                                if (heart == "0" || heart == null) {
                                } else {
                                    line_chat_estime.setBackgroundResource(R.mipmap.xindianha);
                                }

                            }
                            if (move == null || move.equals("0")) {
                                line_chat_es_edstime.setBackgroundResource(R.mipmap.tidonghaha);
                            } else {
                                if (move == "0" || move == null) {
                                } else {
                                    line_chat_es_edstime.setBackgroundResource(R.mipmap.tidongha);
                                }
                            }
                            // A null value clears the text, since TextView shows null as empty.
                            textcolors.setText(breath);
                            textcolorss_ed.setText(heart);
                            textcolorss_eds.setText(move);


                        }

                    }


                    break;

                // Hourly series: each non-null list replaces its GIF with the chart and draws it;
                // a missing list leaves that panel as it was.
                case 2200:

                    Log.i("reust", "IncomeBean .................99999999999999999999999999999999999...............IncomeBean" + result);

                    if (result != null) {
                        Gson gson = new Gson();
                        // The reply shape here is TakeZXModelds, whose breath, heart and move
                        // fields are lists of points rather than the single strings of
                        // TakeZXJAModelds.
                        TakeZXModelds takeZXModelds = gson.fromJson(result, TakeZXModelds.class);
                        if (takeZXModelds != null) {
                            if (takeZXModelds.breath == null) {
                            } else {
                                mLineChart.setVisibility(View.VISIBLE);
                                line_chattime.setVisibility(View.GONE);
                                initDataDay(takeZXModelds.breath);
                            }

                        }

                        if (takeZXModelds != null) {
                            if (takeZXModelds.heart == null) {
                            } else {
                                line_chat_es.setVisibility(View.VISIBLE);
                                line_chat_estime.setVisibility(View.GONE);
                                initDataDay1(takeZXModelds.heart);

                            }
                        }

                        if (takeZXModelds != null) {
                            if (takeZXModelds.move == null) {
                            } else {
                                line_chat_es_eds.setVisibility(View.VISIBLE);
                                line_chat_es_edstime.setVisibility(View.GONE);
                                initDataDay2(takeZXModelds.move);

                            }
                        }
                    }


                    break;


                // Another live shape carrying status: panels reset to GIFs only when move is
                // present, and status "2" hides all value texts and their companion views.
                case 3000:

                    if (result != null) {
                        Gson gson = new Gson();
                        TakeZXJAModelds takeZXJAModelds = gson.fromJson(result, TakeZXJAModelds.class);
                        String breath = takeZXJAModelds.breath;
                        String heart = takeZXJAModelds.heart;
                        String move = takeZXJAModelds.move;
                        String status = takeZXJAModelds.status;

                        if (takeZXJAModelds != null) {
                            if (takeZXJAModelds.move == null) {
                            } else {
                                line_chat_es_eds.setVisibility(View.GONE);
                                line_chat_es_edstime.setVisibility(View.VISIBLE);

                                mLineChart.setVisibility(View.GONE);
                                line_chattime.setVisibility(View.VISIBLE);

                                line_chat_es.setVisibility(View.GONE);
                                line_chat_estime.setVisibility(View.VISIBLE);
                                textcolors.setText(breath);
                                textcolorss_ed.setText(heart);

                                // Only the zero or missing case sets an image here; a non-zero
                                // value keeps whatever image the panel already had.
                                if (breath == null || breath.equals("0")) {
                                    line_chattime.setBackgroundResource(R.mipmap.huxihaha);
                                }
                                if (heart == null || heart.equals("0")) {
                                    line_chat_estime.setBackgroundResource(R.mipmap.xinluhaha);
                                }
                                if (move == null || move.equals("0")) {
                                    line_chat_es_edstime.setBackgroundResource(R.mipmap.tidonghaha);
                                }
                            }

                        }
                        // status is read without a null check, so this branch expects every reply
                        // it parses to carry status.
                        if (status.equals("2")) {
                            textcolors.setVisibility(View.GONE);
                            view_hehes.setVisibility(View.GONE);
                            textcolorss_ed.setVisibility(View.GONE);
                            view_hehess.setVisibility(View.GONE);
                            textcolorss_eds.setVisibility(View.GONE);
                            view_hehess_ed.setVisibility(View.GONE);
                            textview_exps.setVisibility(View.GONE);
                            textview_exps1.setVisibility(View.GONE);
                            textview_exps2.setVisibility(View.GONE);
                        }
                    }


                    break;
            }
        }

    };


    /**
     * Draws the breath series on mLineChart: each point's index becomes its x and its breathmsg
     * its y, and its xAxis text becomes the label at that position.
     */
    private void initDataDay(final ArrayList<TakeZXModeld> breath) {


        // y坐标的数据
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < breath.size(); i++) {
            Log.e("text", ".........float......." + i);
            // The value goes through intValue(), so if breathmsg holds a fraction, the fraction is
            // dropped before plotting.
            entries.add(new Entry(i, breath.get(i).breathmsg.intValue()));
        }


        // Maps an axis position back to a point by casting to int, which truncates; the list is
        // captured by the closure, so labels stay tied to this call's data.
        IAxisValueFormatter mIA = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts", "............" + breath.get((int) value).xAxis);
                // With 13 forced labels spread evenly from 0 to the last index, 24 points (indices
                // 0 to 23) put labels near 0, 1.92, 3.83 …, and the cast picks points 0, 1, 3 …,
                // so not every point gets a label.
                return breath.get((int) value).xAxis;
            }
        };

        mLineChart.getXAxis().setValueFormatter(mIA);

        LineDataSet lineDataSet = new LineDataSet(entries, "");
        LineData datas = new LineData(lineDataSet);


        //设置描述页面
        Description description = new Description();
        // A disabled Description keeps the chart from drawing its default description text in the
        // corner.
        description.setEnabled(false);

        //设置表注
        Legend legend = mLineChart.getLegend();
        //隐藏图例（左下角那些东西）
        legend.setEnabled(false);

        // 图表左边的y轴线
        YAxis leftYAxis = mLineChart.getAxisLeft();
        // 图表右边的y轴线
        YAxis rightYaxis = mLineChart.getAxisRight();
        mLineChart.setDrawGridBackground(false); // 是否绘制网格背景
        mLineChart.setDrawBorders(false); //是否绘制边框
        // Dragging is off but touch stays on, so taps still reach the chart.
        mLineChart.setDragEnabled(false);//是否开启右左拖动
        mLineChart.setTouchEnabled(true); //设置是否可以触摸，如为false，则不能拖动，缩放等
        // Both animations run when the data is set, Y over 2500 ms and X over 1500 ms.
        mLineChart.animateY(2500); //设置动画时间
        mLineChart.animateX(1500);

        mLineChart.setDescription(description);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置 X轴位置
        // Granularity 1 keeps axis steps at whole indices where the chart is free to choose them.
        xAxis.setGranularity(1f); // 显示X轴的间隔


        int size = breath.size();
        Log.e("text", "................" + size);

        // true forces exactly 13 labels regardless of how many points there are, spaced by range
        // divided by 12.
        xAxis.setLabelCount(13, true); // 设置X轴显示个数
        // Starting the x axis at 0 lines the first label up with the first point.
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1f);

        xAxis.setDrawGridLines(false); // 是否绘制网格线
        rightYaxis.setDrawGridLines(false); // 是否绘制网格线
        leftYAxis.setDrawGridLines(true);// 是否绘制网格线
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);//开启虚线

        // The right axis is hidden, so the left axis alone sets the y scale.
        rightYaxis.setEnabled(false); //是否绘制右边轴

        // Pins the y scale at zero, so low readings are drawn against a zero baseline rather than
        // the data minimum.
        leftYAxis.setAxisMinimum(0);// 最小值
        rightYaxis.setAxisMinimum(0); // 最小值


        mLineChart.setBackgroundColor(Color.WHITE); // 设置图形背景颜色
        mLineChart.setDrawGridBackground(false); //网格

        // 设置折线的样式
        lineDataSet.setDrawFilled(true);//折线下面是否填充
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        // CUBIC_BEZIER draws a smoothed curve through the points instead of straight segments; the
        // filled area follows it.
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER); // 折线圆滑度

        // setData hands over the new data set, replacing any earlier one, and invalidate redraws
        // with it.
        mLineChart.setData(datas);
        //刷新表格内容
        mLineChart.invalidate();

    }

    /**
     * Same construction as initDataDay for the heart series on line_chat_es, using hrmsg as the y
     * value.
     */
    private void initDataDay1(final ArrayList<TakeZXModeld1> heart) {


        // y坐标的数据
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < heart.size(); i++) {
            Log.e("text", ".........float......." + i);
            // hrmsg goes through intValue(), so any fraction is dropped before plotting.
            entries.add(new Entry(i, heart.get(i).hrmsg.intValue()));
        }


        IAxisValueFormatter mIA = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts", "............" + heart.get((int) value).xAxis);
                // The cast truncates the axis position, so label positions between points take the
                // label of the lower point.
                return heart.get((int) value).xAxis;
            }
        };

        line_chat_es.getXAxis().setValueFormatter(mIA);

        LineDataSet lineDataSet = new LineDataSet(entries, "");
        LineData datas = new LineData(lineDataSet);


        //设置描述页面
        Description description = new Description();
        description.setEnabled(false);

        //设置表注
        Legend legend = line_chat_es.getLegend();
        //隐藏图例（左下角那些东西）
        legend.setEnabled(false);

        // 图表左边的y轴线
        YAxis leftYAxis = line_chat_es.getAxisLeft();
        // 图表右边的y轴线
        YAxis rightYaxis = line_chat_es.getAxisRight();
        line_chat_es.setDrawGridBackground(false); // 是否绘制网格背景
        line_chat_es.setDrawBorders(false); //是否绘制边框
        line_chat_es.setDragEnabled(false);//是否开启右左拖动
        line_chat_es.setTouchEnabled(true); //设置是否可以触摸，如为false，则不能拖动，缩放等
        line_chat_es.animateY(2500); //设置动画时间
        line_chat_es.animateX(1500);

        line_chat_es.setDescription(description);

        XAxis xAxis = line_chat_es.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置 X轴位置
        xAxis.setGranularity(1f); // 显示X轴的间隔


        int size = heart.size();
        Log.e("text", "................" + size);

        // As in the breath chart, 13 evenly spread labels are forced, so with many points some
        // points go unlabeled.
        xAxis.setLabelCount(13, true); // 设置X轴显示个数
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1f);

        xAxis.setDrawGridLines(false); // 是否绘制网格线
        rightYaxis.setDrawGridLines(false); // 是否绘制网格线
        leftYAxis.setDrawGridLines(true);// 是否绘制网格线
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);//开启虚线

        rightYaxis.setEnabled(false); //是否绘制右边轴

        // Heart values are drawn against a zero baseline.
        leftYAxis.setAxisMinimum(0);// 最小值
        rightYaxis.setAxisMinimum(0); // 最小值


        line_chat_es.setBackgroundColor(Color.WHITE); // 设置图形背景颜色
        line_chat_es.setDrawGridBackground(false); //网格

        // 设置折线的样式
        lineDataSet.setDrawFilled(true);//折线下面是否填充
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER); // 折线圆滑度

        // Replaces any earlier heart series and redraws.
        line_chat_es.setData(datas);
        //刷新表格内容
        line_chat_es.invalidate();

    }

    /**
     * Same construction as initDataDay for the movement series on line_chat_es_eds, using movemsg
     * as the y value.
     */
    private void initDataDay2(final ArrayList<TakeZXModeld2> move) {


        // y坐标的数据
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < move.size(); i++) {
            Log.e("text", ".........float......." + i);
            // movemsg goes through intValue(), so any fraction is dropped before plotting.
            entries.add(new Entry(i, move.get(i).movemsg.intValue()));
        }


        IAxisValueFormatter mIA = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts", "............" + move.get((int) value).xAxis);
                // The truncating cast picks the point at or below each label position.
                return move.get((int) value).xAxis;
            }
        };

        line_chat_es_eds.getXAxis().setValueFormatter(mIA);

        // This set is named, but the legend below is disabled, so the name is not drawn.
        LineDataSet lineDataSet = new LineDataSet(entries, "体动值");
        LineData datas = new LineData(lineDataSet);


        //设置描述页面
        Description description = new Description();
        description.setEnabled(false);

        //设置表注
        Legend legend = line_chat_es_eds.getLegend();
        //隐藏图例（左下角那些东西）
        legend.setEnabled(false);

        // 图表左边的y轴线
        YAxis leftYAxis = line_chat_es_eds.getAxisLeft();
        // 图表右边的y轴线
        YAxis rightYaxis = line_chat_es_eds.getAxisRight();
        line_chat_es_eds.setDrawGridBackground(false); // 是否绘制网格背景
        line_chat_es_eds.setDrawBorders(false); //是否绘制边框
        line_chat_es_eds.setDragEnabled(false);//是否开启右左拖动
        line_chat_es_eds.setTouchEnabled(true); //设置是否可以触摸，如为false，则不能拖动，缩放等
        line_chat_es_eds.animateY(2500); //设置动画时间
        line_chat_es_eds.animateX(1500);

        line_chat_es_eds.setDescription(description);

        XAxis xAxis = line_chat_es_eds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置 X轴位置
        xAxis.setGranularity(1f); // 显示X轴的间隔


        int size = move.size();
        Log.e("text", "................" + size);

        // 13 labels are forced, so label positions fall between points unless the last index is a
        // multiple of 12.
        xAxis.setLabelCount(13, true); // 设置X轴显示个数
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1f);

        xAxis.setDrawGridLines(false); // 是否绘制网格线
        rightYaxis.setDrawGridLines(false); // 是否绘制网格线
        leftYAxis.setDrawGridLines(true);// 是否绘制网格线
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);//开启虚线

        rightYaxis.setEnabled(false); //是否绘制右边轴

        // Movement values are drawn against a zero baseline.
        leftYAxis.setAxisMinimum(0);// 最小值
        rightYaxis.setAxisMinimum(0); // 最小值


        line_chat_es_eds.setBackgroundColor(Color.WHITE); // 设置图形背景颜色
        line_chat_es_eds.setDrawGridBackground(false); //网格

        // 设置折线的样式
        lineDataSet.setDrawFilled(true);//折线下面是否填充
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER); // 折线圆滑度

        // Replaces any earlier movement series and redraws.
        line_chat_es_eds.setData(datas);
        //刷新表格内容
        line_chat_es_eds.invalidate();

    }


    /**
     * Minute precision, e.g. 14:05 gives "...14时05分"; used for the live-mode pickers and matching
     * the clock and initial request format.
     */
    private String getTimes(Date date) {//精确到分钟
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // A new SimpleDateFormat on each call, in the device's default time zone, the same as the
        // other time strings on this screen.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        return format.format(date);
    }

    /**
     * Hour precision, e.g. 14:05 gives "...14时"; the minutes are dropped, matching the hour-only
     * hourly-mode pickers.
     */
    private String getTime(Date date) {//精确到小时
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时");
        return format.format(date);
    }
}
