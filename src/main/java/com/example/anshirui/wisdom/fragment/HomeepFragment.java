/*
 * Shows one user's monitoring dashboard for a chosen day, filled from a server response. initView
 * works out the user id, shows today's date and starts a worker that posts the request for that
 * day. Every response, from any request path, reaches the UI-thread handler handlers as message
 * 2000. There Gson parses it into HomesppMorlde, which fills the connection state, name, avatar,
 * bed state, vital readings, three risk indicators and a details list. Choosing a date in the
 * picker refetches that day, and after the first whole-minute tick a refresher thread posts a
 * refetch every minute. onDestroyView interrupts both background threads.
 */
package com.example.anshirui.wisdom.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.anshirui.wisdom.Molde.HomesppMorlde;
import com.example.anshirui.wisdom.Molde.HxpModleds;
import com.example.anshirui.wisdom.Molde.MprsMolrd;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.activity.SleppingActivity;
import com.example.anshirui.wisdom.adapetr.MyViewPager;
import com.example.anshirui.wisdom.utils.CircleImageView;
import com.example.anshirui.wisdom.utils.MyListviewpes;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * initView builds and returns the whole screen, and the inherited mActivity serves as the context
 * for preferences, toasts, dialogs, inflation and activity launch.
 */
public class HomeepFragment extends BaseDiscoverFragment {
    /**
     * The "user_info" preferences, read once in initView to supply user_id when the launching
     * intent carries no "ur_id".
     */
    private SharedPreferences sps;
    /**
     * Sent as the user_id parameter of every request. If neither the intent extra nor the stored
     * preference exists, it stays null.
     */
    private String user_id;
    private TextView times_es, lianjie_es, xinlu_es, huxi_es, tidong_es, text_jiance, lichuang_es, xueya_es, xueya_jiankang_es,
            huxis_es, huxis_jiankang_es, xueyas_es, xueyas_jiankang_es, huxi_haha_es, huxihaha_jiankang_es, uers_name_es;
    private MyListviewpes listviews_pers_ed;
    private LinearLayout shui_mian, xing_wei, linear_lx_es, shen_ming_one, Linea_lout3_per_shpes, Linea_lout3s, shengming_tizhens, relatru_verss, shengming_tizhen_per_shpes, relatru_vers_per_shpe;
    private RelativeLayout manbing, Linea_lout3, relatru_vers, shengming_tizhen, Linea_lout3_per_shpe, shengming_tizhen_per_shpe;
    private CircleImageView circleImageView_pers_es;
    /**
     * Rows for the dialog built by showLevelDialog, shown through SPsdapter.
     */
    private List<MprsMolrd> block;
    /**
     * Detail rows from the latest response that had status "1", passed to HomesAdapter.
     */
    private List<HxpModleds> details;
    /**
     * Created in initView on the UI thread, so its handleMessage runs there even when worker
     * threads send to it.
     */
    private Handler handlers;
    /**
     * typeH, typeB and typeT keep the three risk flags from the latest successful response.
     */
    private String typeH, typeB, typeT, typeD;
    private String result, results, time, grade;
    private String breath;
    private TextView xinzang_es, xinzang_jiankang_es, shenzang_es, shenzang_jiankang_es,
            tv_desc, ycnm, text_view, text_view_shpe;
    private TimePickerView pvTime;
    private TimePickerView pvCustomTime;
    private TimePickerView pvCustomLunar;
    private TabLayout tablayout;
    private ViewPager viewpager;
    private MyViewPager viewPager;
    private RelativeLayout layout;
    private String[] contentDescs;
    private List<ImageView> images;
    private List<View> dots;
    private ImageView ljbd;
    private LinearLayout dots_layout;
    private ViewPager mViewPaper;
    private int oldPosition = 0;
    private int currentItem;
    private ScheduledExecutorService scheduledExecutorService;
    private int previousSelectedPosition = 0;
    /**
     * Set once the refresher is started, so later zero-second ticks in the same view don't start a
     * second polling thread.
     */
    boolean isRunning = false;
    // The one-second ticker and the per-minute refresh loop, both ended in onDestroyView.
    private Thread ticker, refresher;
    private boolean dark = false;
    private Handler handler;
    private List<String> tabList =new ArrayList<>();
    @Override
    public View initView() {
        StatusBarUtil.initWindow(getActivity(), Color.parseColor("#FFFFFF"), false);
        // The layout is inflated without a parent and returned as the fragment's view.
        View view = View.inflate(mActivity, R.layout.homes_fragment, null);
        sps = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // An id passed in the launching intent wins. Otherwise the stored "user_id" is used, with
        // the current field value (null on first use) as its default.
        String ur_id = mActivity.getIntent().getStringExtra("ur_id");
        if (ur_id != null) {
            user_id = mActivity.getIntent().getStringExtra("ur_id");
        } else {
            user_id = sps.getString("user_id", user_id);
        }
        // Runs until the view is destroyed and posts message 2 to mHandler once a second. Case 2
        // uses this tick to find whole-minute boundaries; a new view starts the refresh again
        // (isRunning).
        isRunning = false;
        ticker = new Thread() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                        mHandler.sendEmptyMessage(2);
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        };
        ticker.start();
        ljbd=view.findViewById(R.id.ljbd);
        circleImageView_pers_es = view.findViewById(R.id.circleImageView_pers_es);
        uers_name_es = view.findViewById(R.id.uers_name_es);
        times_es = view.findViewById(R.id.times_es);
        lianjie_es = view.findViewById(R.id.lianjie_es);
        xinlu_es = view.findViewById(R.id.xinlu_es);
        huxi_es = view.findViewById(R.id.huxi_es);
        tidong_es = view.findViewById(R.id.tidong_es);
        text_jiance = view.findViewById(R.id.text_jiance);
        lichuang_es = view.findViewById(R.id.lichuang_es);
        linear_lx_es = view.findViewById(R.id.linear_lx_es);
        listviews_pers_ed = view.findViewById(R.id.listviews_pers_ed);
        xueya_es = view.findViewById(R.id.xueya_es);
        xueya_jiankang_es = view.findViewById(R.id.xueya_jiankang_es);
        huxis_es = view.findViewById(R.id.huxis_es);
        huxis_jiankang_es = view.findViewById(R.id.huxis_jiankang_es);
        xueyas_es = view.findViewById(R.id.xueyas_es);
        xueyas_jiankang_es = view.findViewById(R.id.xueyas_jiankang_es);
        huxi_haha_es = view.findViewById(R.id.huxi_haha_es);
        huxihaha_jiankang_es = view.findViewById(R.id.huxihaha_jiankang_es);
        ycnm = view.findViewById(R.id.ycnm);
        // Both formats come from the current time. The dashed one goes into ycnm and is the day
        // sent to the server, and the dotted one is only displayed in times_es.
        SimpleDateFormat dashedFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        final String format = dashedFormat.format(date);
        SimpleDateFormat dottedFormat = new SimpleDateFormat("yyyy.MM.dd");
        Date dt = new Date(System.currentTimeMillis());
        String today = dottedFormat.format(dt);
        times_es.setText(today);
        ycnm.setText(format);
        // The request day is read back from ycnm, so the first request uses the same dashed string
        // that the picker and the periodic refresh later read.
        final String day = ycnm.getText().toString();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a worker thread because postAsString blocks. The response is handed
                    // to the UI thread in message 2000, because views may only be touched there.
                    String results = OkHttpClientManager.postAsString(NetworkConnectionsUtils.qqgl,
                            new OkHttpClientManager.Param("user_id", user_id),
                            new OkHttpClientManager.Param("day", day),
                            new OkHttpClientManager.Param("eid",  "1")
                    );
                    Log.i("result", "IncomeBean.............................hehe" + results);
                    // handlers is assigned further down this method, before this thread starts.
                    Message message = handlers.obtainMessage();
                    message.what = 2000;
                    message.obj = results;
                    handlers.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Parses every response, whichever request produced it. Each request hands its own body in
        // msg.obj, so the last response to arrive is the one displayed.
        handlers = new Handler() {
            // Replaced by a new adapter on each successful response that carries details.
            private HomesAdapter homesAdapter;

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2000:
                        // An empty or malformed body, or one without status, is shown as the
                        // server error that status "0" shows.
                        HomesppMorlde homeMorlde = null;
                        try {
                            homeMorlde = new Gson().fromJson((String) msg.obj, HomesppMorlde.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (homeMorlde == null || homeMorlde.status == null) {
                            Toast.makeText(mActivity, "服务器异常", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // These locals shadow the fields of the same name (breath among them), so
                        // only typeH, typeB, typeT and details are kept on the fragment after
                        // parsing.
                        String breath = homeMorlde.breath;
                        String heart = homeMorlde.heart;
                        String icon = homeMorlde.icon;
                        String move = homeMorlde.move;
                        String name = homeMorlde.name;
                        typeH = homeMorlde.typeH;
                        typeB = homeMorlde.typeB;
                        typeT = homeMorlde.typeT;
                        String onLine = homeMorlde.onLine;
                        String status = homeMorlde.status;
                        String bed = homeMorlde.bed;
                        details = homeMorlde.details;
                        // Only "0" (shows a toast) and "1" (fills the views) are handled. Any
                        // other status leaves the screen unchanged, and a missing onLine, bed or
                        // type leaves its own view unchanged.
                        if (status.equals("0")) {
                            Toast.makeText(mActivity, "服务器异常", Toast.LENGTH_SHORT).show();
                        } else if (status.equals("1")) {
                            // The connection text is shown only if it equals one of the three
                            // known strings, coloured red for offline, black for online and gray
                            // for not yet bound.
                            if ("设备离线".equals(onLine)) {
                                lianjie_es.setTextColor(Color.RED);
                                lianjie_es.setText(onLine);
                            } else if ("设备在线".equals(onLine)) {
                                lianjie_es.setTextColor(Color.BLACK);
                                lianjie_es.setText(onLine);
                            } else if ("暂未绑定".equals(onLine)) {
                                lianjie_es.setTextColor(Color.GRAY);
                                lianjie_es.setText(onLine);
                            }
                            uers_name_es.setText(name);
                            if (circleImageView_pers_es != null) {
                                // str2Bitmap yields null when decoding fails, and setting a null
                                // bitmap clears the avatar.
                                circleImageView_pers_es.setImageBitmap(str2Bitmap(icon));
                            }
                            // The bed code maps "0" to out of bed in red, "1" to in bed in blue
                            // and "2" to unknown in gray. Any other code leaves the previous
                            // label.
                            if ("0".equals(bed)) {
                                lichuang_es.setText("离床");
                                lichuang_es.setTextColor(Color.RED);
                            } else if ("1".equals(bed)) {
                                lichuang_es.setText("在床");
                                lichuang_es.setTextColor(Color.BLUE);
                            } else if ("2".equals(bed)) {
                                lichuang_es.setText("未知");
                                lichuang_es.setTextColor(Color.GRAY);
                            }
                            // Heart, breath and move values are shown as the raw strings from the
                            // response, with no formatting.
                            xinlu_es.setText(heart);
                            huxi_es.setText(breath);
                            tidong_es.setText(move);
                            // "yes" changes nothing, "no" shows the red ring with a red risk label
                            // and "un" shows the unknown icon with a gray label. For example,
                            // typeH "no" sets xueya_es to hongquan and xueya_jiankang_es to red
                            // 风险.
                            if (!"yes".equals(typeH)) {
                                if ("no".equals(typeH)) {
                                    xueya_es.setBackgroundResource(R.mipmap.hongquan);
                                    xueya_jiankang_es.setTextColor(Color.RED);
                                    xueya_jiankang_es.setText("风险");
                                } else if ("un".equals(typeH)) {
                                    xueya_es.setBackgroundResource(R.mipmap.weizhi);
                                    xueya_jiankang_es.setTextColor(Color.GRAY);
                                    xueya_jiankang_es.setText("未知");
                                }
                            }
                            // The same three-way mapping as typeH, applied to the huxis views.
                            if (!"yes".equals(typeB)) {
                                if ("no".equals(typeB)) {
                                    huxis_es.setBackgroundResource(R.mipmap.hongquan);
                                    huxis_jiankang_es.setTextColor(Color.RED);
                                    huxis_jiankang_es.setText("风险");
                                } else if ("un".equals(typeB)) {
                                    huxis_es.setBackgroundResource(R.mipmap.weizhi);
                                    huxis_jiankang_es.setTextColor(Color.GRAY);
                                    huxis_jiankang_es.setText("未知");
                                }
                            }
                            // The same mapping again, for typeT on the xueyas views.
                            if (!"yes".equals(typeT)) {
                                if ("no".equals(typeT)) {
                                    xueyas_es.setBackgroundResource(R.mipmap.hongquan);
                                    xueyas_jiankang_es.setTextColor(Color.RED);
                                    xueyas_jiankang_es.setText("风险");
                                } else if ("un".equals(typeT)) {
                                    xueyas_es.setBackgroundResource(R.mipmap.weizhi);
                                    xueyas_jiankang_es.setTextColor(Color.GRAY);
                                    xueyas_jiankang_es.setText("未知");
                                }
                            }
                            // With no details the heading text is hidden and the list keeps
                            // whatever adapter it already had.
                            if (details == null) {
                                text_jiance.setVisibility(View.GONE);
                            }
                            if (details != null) {
                                // A fresh adapter over the new list replaces the old one, so the
                                // rows always match the latest successful response.
                                homesAdapter = new HomesAdapter(details);
                                listviews_pers_ed.setAdapter(homesAdapter);
                            }
                        }
                        break;
                }
            }
        };
        worker.start();
        // Tapping ljbd opens SleppingActivity, and this screen's data is left as it is.
        ljbd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, SleppingActivity.class);
                startActivity(intent);
            }
        });
        // Each tap builds a new picker and stores it in pvTime, starting at the current date.
        ycnm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //时间选择器
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // Calendar months are zero-based, so 0 is January and 11 is December. The
                // selectable range runs from the first day of the year set in startDate to the
                // last day of the current year.
                startDate.set(1990, 0, 1);
                endDate.set(endDate.get(Calendar.YEAR), 11, 31);
                // setType shows only the year, month and day wheels, so the Date passed to
                // onTimeSelect matters only to the day, which getTimes formats.
                pvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Choosing a date rewrites ycnm and immediately refetches for that day.
                        // The periodic refresh then asks for the same day.
                        ycnm.setText(getTimes(date));
                        // ycnm is written first and then read back, so the immediate request and
                        // the minute refresh use the identical string.
                        final String day = ycnm.getText().toString().trim();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String results = OkHttpClientManager.postAsString(NetworkConnectionsUtils.qqgl,
                                            new OkHttpClientManager.Param("user_id", user_id),
                                            new OkHttpClientManager.Param("day", day),
                                            new OkHttpClientManager.Param("eid",  "1")
                                    );
                                    Log.i("result", "IncomeBean.............................hehe" + results);
                                    Message message = handlers.obtainMessage();
                                    message.what = 2000;
                                    message.obj = results;
                                    handlers.sendMessage(message);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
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
                        .setLabel("年", "月", "日", "", "", "")
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(true)
                        .build();
                pvTime.show();
            }
        });
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ticker and the refresh loop end with the view that started them.
        ticker.interrupt();
        // refresher is null when no whole-minute tick arrived before the view went away, so it is
        // only interrupted if it was started.
        if (refresher != null) {
            refresher.interrupt();
        }
    }

    //String 转换Bitmap
    public Bitmap str2Bitmap(String str) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapByte = Base64.decode(str, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Formats the chosen day as yyyy-MM-dd, the same pattern initView uses for ycnm, so every
     * request sends the day in one shape.
     */
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The periodic request asks for the day shown in ycnm, as the date-driven
                    // requests do.
                    final String day = ycnm.getText().toString().trim();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String results = OkHttpClientManager.postAsString(NetworkConnectionsUtils.qqgl,
                                        new OkHttpClientManager.Param("user_id", user_id),
                                        new OkHttpClientManager.Param("day", day),
                                        new OkHttpClientManager.Param("eid", "1")
                                );
                                Log.i("result", "IncomeBean.............................hehe" + results);
                                Message message = handlers.obtainMessage();
                                message.what = 2000;
                                message.obj = results;
                                handlers.sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 2:
                    // The current time is split into three fields. For example, "14:05:00" gives
                    // ["14", "05", "00"], and times[2] is the seconds field tested next.
                    CharSequence now = DateFormat.format("HH:mm:ss", Long.valueOf(System.currentTimeMillis()));//当前时间
                    String[] times = now.toString().split(":");
                    // This is true only during the tick whose second reads "00". The tick is one
                    // second apart, so it usually matches once per minute, or not at all if a tick
                    // is delayed past that second. The first match starts the polling thread
                    // (isRunning).
                    if (times[2].equals("00") && !isRunning) {
                        isRunning = true;
                        startRefresher();
                    }
                    break;
            }

        }

        // Starts a thread that posts message 1 every 60 seconds, so the dashboard is refetched
        // once a minute. While pause is true, the thread blocks in onPause on lock until that
        // monitor is notified. onDestroyView ends it.
        private void startRefresher() {
            refresher = new Thread() {
                // Blocks the refresher on lock's monitor. When wait returns, the loop in run
                // checks pause again before sending anything.
                void onPause() {
                    synchronized (lock) {
                        try {
                            lock.wait();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void run() {
                    while (true) {
                        // While pause is false, each pass sends a refetch and then sleeps a
                        // minute.
                        if (pause) {
                            onPause();
                            Log.i("text", "  我在停了");
                        } else {
                            try {
                                // The message is sent before the sleep, so the first refetch
                                // happens right at the minute boundary that started the thread.
                                mHandler.sendEmptyMessage(1);
                                Log.i("text", "  我在走   ");
                                Thread.sleep(60 * 1000);
                            } catch (InterruptedException e) {
                                // An interrupt during the sleep, raised by onDestroyView, is the
                                // only way the loop exits.
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };
            refresher.start();
        }
    };

    /**
     * Adapts the details list of the latest response. Each row shows one entry's type, name, time
     * and result.
     */
    class HomesAdapter extends BaseAdapter {
        private final List<HxpModleds> details;

        public HomesAdapter(List<HxpModleds> details) {
            this.details = details;
        }

        @Override
        public int getCount() {
            // One row per details entry.
            return details.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the entry, and getItemId does the same.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row view is reused, and a new homepp_manb row is inflated only when none
            // is supplied. The four text views are looked up again on each call.
            if (view == null) {
                view = LayoutInflater.from(mActivity).inflate(R.layout.homepp_manb, null);
            }
            TextView imag_views_per = view.findViewById(R.id.imag_views_per);
            TextView textvview_pers = view.findViewById(R.id.textvview_pers);
            TextView jianceshijian_per = view.findViewById(R.id.jianceshijian_per);
            TextView jieguo_per = view.findViewById(R.id.jieguo_per);

            imag_views_per.setText(details.get(i).type);
            textvview_pers.setText(details.get(i).name);
            jianceshijian_per.setText(details.get(i).time);
            jieguo_per.setText(details.get(i).result);
            return view;
        }
    }

    /**
     * lock is the monitor the refresher waits on while pause is true. pause is read on each pass
     * of that thread's loop.
     */
    private final Object lock = new Object();
    private boolean pause = false;

  /**
   * Shows a dialog that can't be closed by touching outside it or by the back key, only by tapping
   * imagview_dd. Its list shows the block entries through SPsdapter.
   */
  private void showLevelDialog() {
      final Dialog dialog = new Dialog(mActivity, R.style.load_dialog);
      View  view = View.inflate(mActivity, R.layout.smr_newpw, null);
      //dialog点击空白的地方是否可以关闭 false为不关闭
      dialog.setCanceledOnTouchOutside(false);
      //屏蔽点击取消
      dialog.setCancelable(false);
      dialog.setContentView(view);
      dialog.show();

      ImageView imagview_dd = view.findViewById(R.id.imagview_dd);
      ListView listview_ed_sl = view.findViewById(R.id.listview_ed_sl);

      imagview_dd.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              dialog.dismiss();
          }
      });

      // The adapter is built over the block field as it stands when the dialog opens.
      listview_ed_sl.setAdapter(new SPsdapter(block));
  }

    /**
     * Adapts block entries to sdds_manb rows, showing each entry's start, end and value in three
     * text views.
     */
    class SPsdapter extends BaseAdapter {

        private final List<MprsMolrd> block;

        public SPsdapter(List<MprsMolrd> block) {
            this.block = block;
        }

        @Override
        public int getCount() {
            // One row per block entry.
            return block.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the block entry, and getItemId does the same.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Inflated only when no recycled row view is passed in, and otherwise the given
                // view is refilled.
                view = LayoutInflater.from(mActivity).inflate(R.layout.sdds_manb, null);
            }
            TextView view_strade_pd_ps = view.findViewById(R.id.view_strade_pd_ps);
            TextView view_end_pd_ps = view.findViewById(R.id.view_end_pd_ps);
            TextView shijians_pd_ps = view.findViewById(R.id.shijians_pd_ps);
            view_strade_pd_ps.setText(block.get(i).start);
            view_end_pd_ps.setText(block.get(i).end);
            shijians_pd_ps.setText(block.get(i).value);
            return view;
        }
    }

}
