/*
 * Shows breath, heart and move values for one user at a chosen minute, with a matching icon for
 * each, and keeps them current. initView resolves the user id and binds the widgets. It then
 * starts a one-second clock thread and a 60-second refresh thread, which both post to mHandler,
 * and fires an initial request; pull-to-refresh, the time picker, a times intent extra and each
 * refresh tick also start background requests. Every request posts user_id and a minute-precision
 * time string to NetworkConnectionsUtils.bingtu. The reply reaches the handlers Handler as message
 * 3000, or 2000 for a picked time, which decodes it with Gson and updates icons and labels. Two
 * labels share one slot, xuanzes_haha for the live clock and xuanzes_haha_ed for a fixed time,
 * switched by visibility, and onDestroyView interrupts the looping threads.
 */
package com.example.anshirui.wisdom.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.anshirui.wisdom.Molde.TakeZXJAModelds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.refresh.RefreshHelper;
import com.example.anshirui.wisdom.refresh.RefreshView;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pl.droidsonroids.gif.GifImageView;

/**
 * Widget references live in fields because the handlers, the refresh callback and the picker
 * listener, all created inside initView, update them after initView has returned.
 */
public class Rtfragment extends BaseDiscoverFragment {
    private View view;
    private TextView shijian;
    private RefreshView rv_refresh;
    private TextView xuanze;
    private TextView xuanzes;
    private TextView xuanzes_haha;
    private TextView textcolorss_ed;
    private TextView textcolorss_eds;
    /**
     * Set on each initView call and read by every request thread, including threads started later
     * by the picker, pull-to-refresh and the refresh loops.
     */
    private String user_id;
    private String result;
    private ImageView iamneheh_views;
    private String format;
    private TextView textcolors;
    private TextView view_hehes;
    private TextView view_hehes_ep;
    private RelativeLayout relativeLayout_er;
    private RelativeLayout relativeLayout_er1;
    private RelativeLayout relativeLayout_er2;
    private TextView textview_exps;
    private TextView textview_exps1;
    private TextView textview_exps2;
    private TextView view_hehes_ep1;
    private TextView shijianed;
    private TextView xuanzes_haha_ed;
    private TextView textview_hell_texe;
    private GifImageView line_chat_estime;
    private GifImageView line_chattime;
    private GifImageView line_chat_es_edstime;
    private String format2;
    private LineChart mLineChart;
    private String formats;
    private TextView view_hehess;
    private TextView view_hehess_ed;
    private TextView view_hehes_ep2;
    private LineChart line_chat;
    private LineChart line_chat_es;
    private LineChart line_chat_es_eds;
    private XAxis xAxis;
    private YAxis leftYAxis;
    private YAxis rightYaxis;
    private TimePickerView pvTime;
    private TimePickerView pvCustomTime;
    private TimePickerView pvCustomLunar;
    private String trim;
    private String trims;
    /**
     * Last time confirmed in the picker, read back from the xuanzes_haha_ed label; the picker's
     * request thread reads this field when it runs.
     */
    private String pickedTime;
    private ImageView iv_back_ed;
    // The clock, the minute refresh and the loop a pick starts, all ended in onDestroyView.
    private Thread ticker, refresher, back;

    @Override
    public View initView() {
        // The view is inflated without a parent and is what initView returns at the end, after all
        // listeners and threads are set up.
        view = View.inflate(getContext(), R.layout.rt_fragment, null);
        SharedPreferences sps = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
//        获取intent中的值
        Bundle arguments = getArguments();
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments Bundle; the ur_id value is cast to String.
        String ur_id = (String) arguments.get("ur_id");
        // A ur_id argument only decides the source: the id itself is then read from the hosting
        // activity's intent extra of the same name, not from the Bundle.
        if (ur_id != null) {
            user_id = getActivity().getIntent().getStringExtra("ur_id");
        } else {
            // Otherwise the id comes from the user_info preferences, with the current field as the
            // default, which is null the first time the fragment builds its view.
            user_id = sps.getString("user_id", user_id);
        }
        // A times extra opens the screen on that fixed minute: the fixed label shows it, the live
        // label is hidden, and a request for that minute is sent.
        final String times = getActivity().getIntent().getStringExtra("times");
        if (times != null) {
            Log.i("getintent", "=========================++++++++++=ekto" + times);
            // These two views are looked up here because the main findViewById block below runs
            // after this branch; they are looked up again there.
            xuanzes_haha_ed = view.findViewById(R.id.xuanzes_haha_ed);
            xuanzes_haha = view.findViewById(R.id.xuanzes_haha);
            xuanzes_haha_ed.setText(times);
            xuanzes_haha.setVisibility(View.GONE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The request sends the user id and a time string in the same
                        // "yyyy年MM月dd日HH时mm分" form the picker and clock produce. The response body
                        // goes to the handler in the message.
                        String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.bingtu, new OkHttpClientManager.Param("user_id", user_id), new OkHttpClientManager.Param("time", times));
                        Log.i("Date", "hahahahahh----------" + result);
                        // What 3000 tells the result handler that the message holds a fresh
                        // response that should be checked against its status.
                        Message message = handlers.obtainMessage();
                        message.what = 3000;
                        message.obj = result;
                        handlers.sendMessage(message);
                        Log.i("Date", "hahahahahh----------" + format);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }

        // This ticks once a second so the live label keeps showing the current minute. It runs
        // until the view is destroyed.
        ticker = new Thread() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // The sleep comes before the send, so the first clock update arrives about
                        // one second after initView, and each later one about a second after the
                        // previous.
                        Thread.sleep(1000);
                        mHandler.sendEmptyMessage(msgKey1);
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        };
        ticker.start();

        textcolorss_ed = view.findViewById(R.id.textcolorss_ed);
        textcolorss_eds = view.findViewById(R.id.textcolorss_eds);
        view_hehess_ed = view.findViewById(R.id.view_hehess_ed);
        view_hehes_ep2 = view.findViewById(R.id.view_hehes_ep2);
        view_hehess = view.findViewById(R.id.view_hehess);
        view_hehes_ep1 = view.findViewById(R.id.view_hehes_ep1);
        rv_refresh = view.findViewById(R.id.rv_refresh);
        shijian = view.findViewById(R.id.shijian);
        xuanze = view.findViewById(R.id.xuanze);
        shijianed = view.findViewById(R.id.shijianed);
        xuanzes_haha = view.findViewById(R.id.xuanzes_haha);
        textcolors = view.findViewById(R.id.textcolors);
        view_hehes = view.findViewById(R.id.view_hehes);
        view_hehes_ep = view.findViewById(R.id.view_hehes_ep);
        relativeLayout_er = view.findViewById(R.id.relativeLayout_er);
        relativeLayout_er1 = view.findViewById(R.id.relativeLayout_er1);
        relativeLayout_er2 = view.findViewById(R.id.relativeLayout_er2);

        textview_exps = view.findViewById(R.id.textview_exps);
        textview_exps1 = view.findViewById(R.id.textview_exps1);
        textview_exps2 = view.findViewById(R.id.textview_exps2);
        xuanzes_haha_ed = view.findViewById(R.id.xuanzes_haha_ed);
        line_chattime = view.findViewById(R.id.line_chattime);
        line_chat_estime = view.findViewById(R.id.line_chat_estime);
        line_chat_es_edstime = view.findViewById(R.id.line_chat_es_edstime);
        // Every time string in this class uses this pattern. Fields are zero-padded and seconds
        // are dropped, so hour 9 and minute 5 end in 09时05分, and two requests in the same minute
        // send the same string.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // formats is fixed here; the initial request below sends this minute even if its thread
        // starts a little later.
        formats = formatter.format(curDate.getTime());

        // Every 60 seconds, message 2 switches back to the live clock and fetches data for the
        // current minute. This also drops a time the user picked earlier. It runs until the view
        // is destroyed.
        refresher = new Thread() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(60000);
                        mHandler.sendEmptyMessage(2);
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        refresher.start();
        //設置下拉刷新的佈局
        rv_refresh.setRefreshHelper(new RefreshHelper() {
            @Override
            public View onInitRefreshHeaderView() {
                return LayoutInflater.from(mActivity).inflate(R.layout.refresh_head, null);
            }

            @Override
            public boolean onInitRefreshHeight(int originRefreshHeight) {
                // Height 0 keeps the header hidden at rest, while the refreshing and arrived
                // heights both equal the value getOriginRefreshHeight returns.
                rv_refresh.setRefreshNormalHeight(0);
                rv_refresh.setRefreshingHeight(rv_refresh.getOriginRefreshHeight());
                rv_refresh.setRefreshArrivedStateHeight(rv_refresh.getOriginRefreshHeight());
                return false;
            }

            @Override
            public void onRefreshStateChanged(View refreshView, int refreshState) {
                TextView tv = refreshView.findViewById(R.id.tv_head);
                switch (refreshState) {
                    case 1:
                        tv.setText("正常状态");
                        break;
                    case 2:
                        tv.setText("下拉刷新");
                        break;
                    case 3:
                        tv.setText("松开刷新");
                        break;
                    case 4:
                        tv.setText("正在刷新");
                        // State 4 sleeps one second off the UI thread, then on the UI thread ends
                        // the refresh and resets the live label, and after another 1000 ms starts
                        // the request, so the reload begins about 2 seconds after state 4 is
                        // reached.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            rv_refresh.onCompleteRefresh();
                                            // The label text and the request time come from two
                                            // separate reads of the clock, both formatted to the
                                            // minute; they differ only if the minute turns between
                                            // the two reads.
                                            CharSequence sysTimeStrs = android.text.format.DateFormat.format("yyyy年MM月dd日HH时mm分", System.currentTimeMillis());
                                            xuanzes_haha.setText(sysTimeStrs);

                                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
                                            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                                            // This local format is captured when the label is set,
                                            // so the request started a second later still carries
                                            // that minute even if the clock has moved on.
                                            final String format = formatter.format(curDate.getTime());
                                            // This Handler is created on the UI thread inside
                                            // runOnUiThread, so the delayed runnable runs there;
                                            // it starts a worker thread because Android does not
                                            // allow network calls on the main thread.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.bingtu, new OkHttpClientManager.Param("user_id", user_id), new OkHttpClientManager.Param("time", format));
                                                                Log.i("Date", "hahahahahh----------" + result);
                                                                Message message = handlers.obtainMessage();
                                                                message.what = 3000;
                                                                message.obj = result;
                                                                handlers.sendMessage(message);
                                                                Log.i("Date", "hahahahahh----------" + format);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }).start();
                                                }
                                            }, 1000);
                                        }
                                    });
                                } catch (InterruptedException e) {
                                }
                            }
                        }).start();
                        break;
                }

            }
        });
        // A click swaps to the fixed label before any time is chosen, so that label shows its
        // earlier text until onTimeSelect sets a new one or message 2 restores the live clock.
        xuanzes_haha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xuanzes_haha.setVisibility(View.GONE);
                xuanzes_haha_ed.setVisibility(View.VISIBLE);
                // The first click starts one more 60-second loop, in addition to the one started in
                // initView; later clicks start no other. It runs until the view is destroyed.
                if (back == null) {
                    back = new Thread() {
                        @Override
                        public void run() {
                            while (true) {
                                try {
                                    Thread.sleep(60000);
                                    mHandler.sendEmptyMessage(2);
                                } catch (InterruptedException e) {
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    back.start();
                }
                // Calendar months start at 0, so 11 below is December. The picker is limited to
                // the range set here, up to the end of the current year, and opens on the current
                // time.
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                //月份从0开始
                startDate.set(1990, 0, 1);
                endDate.set(endDate.get(Calendar.YEAR), 11, 31);
//时间选择器
                pvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {

                    @Override

                    public void onTimeSelect(Date date, View v) {

                        // getTimes formats to the minute, and the same text is then read back and
                        // trimmed into pickedTime for the request.
                        xuanzes_haha_ed.setText(getTimes(date));
                        pickedTime = xuanzes_haha_ed.getText().toString().trim();
                        Log.i("Date", "hahahahahh-----11111-----" + shijian);
                        // This request uses what 2000, so its reply is applied whatever its
                        // status, unlike the 3000 replies.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    //这里获取表现日期并编写 请求
                                    String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.bingtu, new OkHttpClientManager.Param("user_id", user_id), new OkHttpClientManager.Param("time", pickedTime));
                                    Message message = handlers.obtainMessage();
                                    message.what = 2000;
                                    message.obj = result;
                                    handlers.sendMessage(message);
                                    Log.i("sendMessage", "tttttttttt------22222-----tttttttttt" + result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    }

                })

                        .setType(new boolean[]{true, true, true, true, true, false})

                        .setCancelText("取消")//取消按钮文字

                        .setSubmitText("确定")//确认按钮文字

                        .setContentTextSize(18)//滚轮文字大小

                        .setTitleSize(20)//标题文字大小

                        .setTitleText("请选择时间")//标题文字

                        .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示

                        .isCyclic(true)//是否循环滚动

                        .setTitleColor(Color.BLACK)//标题文字颜色

                        .setSubmitColor(Color.BLACK)//确定按钮文字颜色

                        .setCancelColor(Color.BLACK)//取消按钮文字颜色

                        .setDate(selectedDate)//如果不设置的话，默认是系统时间

                        .setRangDate(startDate, endDate)//起始终止年月日设定

                        .setLabel("年", "月", "日", "时", "分", "")

                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。

                        .isDialog(true)//是否显示为对话框样式

                        .build();
                pvTime.show();


            }
        });
        // This handler decodes each message's body (msg.obj) into TakeZXJAModelds and shows
        // breath, heart and move. Each value picks one of two icons: exactly "0" (or none) selects
        // the "haha" variant, and anything else selects the other one.
        handlers = new Handler() {
            // Kept on the handler between messages, but each message that decodes overwrites all
            // three before using them.
            private String breath;
            private String heart;
            private String move;

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Replies to a picked time land here and are applied whatever status they
                    // carry.
                    case 2000:
                        if (msg.obj != null) {
                            // Gson builds the model from the raw response text. Fields missing
                            // from the JSON stay null; an empty or malformed body changes nothing.
                            TakeZXJAModelds takeZXJAModelds = null;
                            try {
                                takeZXJAModelds = new Gson().fromJson((String) msg.obj, TakeZXJAModelds.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (takeZXJAModelds == null) {
                                break;
                            }
                            breath = takeZXJAModelds.breath;
                            heart = takeZXJAModelds.heart;
                            move = takeZXJAModelds.move;
                            if (takeZXJAModelds != null) {
                                // A null breath, heart or move picks the "haha" variant, as "0"
                                // does.
                                if (breath == null || breath.equals("0")) {
                                    line_chattime.setBackgroundResource(R.mipmap.huxihaha);
                                } else {
                                    if (breath != "0" || breath != null) {
                                        line_chattime.setBackgroundResource(R.mipmap.huxiha);
                                    }
                                }
                                if (heart == null || heart.equals("0")) {
                                    line_chat_estime.setBackgroundResource(R.mipmap.xinluhaha);
                                } else {
                                    if (heart != "0" || heart != null) {
                                        line_chat_estime.setBackgroundResource(R.mipmap.xindianha);
                                    }
                                }
                                if (move == null || move.equals("0")) {
                                    line_chat_es_edstime.setBackgroundResource(R.mipmap.tidonghaha);
                                } else {
                                    if (move != "0" || move != null) {
                                        line_chat_es_edstime.setBackgroundResource(R.mipmap.tidongha);
                                    }
                                }
                                // For example, a reply with breath "12", heart "0" and no move
                                // sets huxiha, xinluhaha and tidonghaha, and the three labels read
                                // 12, 0 and blank, since setText(null) shows empty text.
                                textcolors.setText(breath);
                                textcolorss_ed.setText(heart);
                                textcolorss_eds.setText(move);
                            }
                        }
                        break;
                    // Replies for the live or passed-in time land here; the icons and labels
                    // change only when status is exactly the string "1".
                    case 3000:
                        if (msg.obj != null) {
                            TakeZXJAModelds takeZXJAModelds = null;
                            try {
                                takeZXJAModelds = new Gson().fromJson((String) msg.obj, TakeZXJAModelds.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (takeZXJAModelds == null) {
                                break;
                            }
                            breath = takeZXJAModelds.breath;
                            heart = takeZXJAModelds.heart;
                            move = takeZXJAModelds.move;
                            String status = takeZXJAModelds.status;
                            // A null or missing status changes nothing.
                            if ("1".equals(status)) {
                                if (takeZXJAModelds != null) {
                                    if (breath == null || breath.equals("0")) {
                                        line_chattime.setBackgroundResource(R.mipmap.huxihaha);
                                    } else {
                                        if (breath != "0" || breath != null) {
                                            line_chattime.setBackgroundResource(R.mipmap.huxiha);
                                        }
                                    }
                                    if (heart == null || heart.equals("0")) {
                                        line_chat_estime.setBackgroundResource(R.mipmap.xinluhaha);
                                    } else {
                                        if (heart != "0" || heart != null) {
                                            line_chat_estime.setBackgroundResource(R.mipmap.xindianha);
                                        }
                                    }
                                    if (move == null || move.equals("0")) {
                                        line_chat_es_edstime.setBackgroundResource(R.mipmap.tidonghaha);
                                    } else {
                                        if (move != "0" || move != null) {
                                            line_chat_es_edstime.setBackgroundResource(R.mipmap.tidongha);
                                        }
                                    }
                                    textcolors.setText(breath);
                                    textcolorss_ed.setText(heart);
                                    textcolorss_eds.setText(move);
                                }
                                if ("2".equals(status)) {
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
                        }
                        break;
                }
            }

        };
        // This initial load uses the current time, separately from any "times" extra. Each
        // request hands its own reply, and whichever arrives last is the one shown. It starts
        // once handlers is set, so its reply is not dropped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.bingtu, new OkHttpClientManager.Param("user_id", user_id), new OkHttpClientManager.Param("time", formats));
                    Log.i("Date", "hahahahahh----------" + result);
                    Message message = handlers.obtainMessage();
                    message.what = 3000;
                    message.obj = result;
                    handlers.sendMessage(message);
                    Log.i("Date", "hahahahahh----------" + format);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // initView returns before any reply arrives; each reply is applied later through handlers.
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The threads end with the view that started them.
        ticker.interrupt();
        refresher.interrupt();
        // back exists only after the first picker click; setting it to null lets the first click
        // on a re-created view start a fresh loop, while ticker and refresher are simply replaced
        // by the next initView.
        if (back != null) {
            back.interrupt();
            back = null;
        }
    }

    /**
     * Formats to the same minute-precision pattern as the clock, so a picked time and a live time
     * send strings of the same shape. A fresh formatter on each call means no SimpleDateFormat
     * instance, a class that is not thread-safe, is shared between callers.
     */
    private String getTimes(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        Log.d("getTime()", "choice date millis: " + date.getTime());
        return format.format(date);


    }

    /**
     * The clock thread's message code; it must stay distinct from 2, which the refresh loops send
     * to the same handler.
     */
    private static final int msgKey1 = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, and
     * every message from the clock and refresh loops is handled there, where the label updates
     * happen.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Updates the live label on every tick, even while it is hidden behind the fixed
                // label, so it is current when message 2 shows it again.
                case msgKey1:
                    CharSequence sysTimeStrs = android.text.format.DateFormat.format("yyyy年MM月dd日HH时mm分", System.currentTimeMillis());
                    xuanzes_haha.setText(sysTimeStrs);
                    break;
                // Shows the live label again, hides the fixed one, and after 1000 ms requests the
                // current minute as a 3000 message. Once a picker click has started the second
                // loop, this happens twice every 60 seconds, at offsets set by when each loop
                // started.
                case 2:
                    xuanzes_haha.setVisibility(View.VISIBLE);
                    xuanzes_haha_ed.setVisibility(View.GONE);
                    CharSequence sysTimeStrs1 = android.text.format.DateFormat.format("yyyy年MM月dd日HH时mm分", System.currentTimeMillis());
                    xuanzes_haha.setText(sysTimeStrs1);

                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    // Captured now, so the delayed request sends the minute shown on the label,
                    // not the minute when its thread starts.
                    final String format = formatter.format(curDate.getTime());
                    // Created inside mHandler's handleMessage, so it posts to the same looper, and
                    // the runnable then moves the network call onto a worker thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The response goes to the handler in its own message. A
                                        // slower earlier request that finishes later is shown after
                                        // this one.
                                        String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.bingtu, new OkHttpClientManager.Param("user_id", user_id), new OkHttpClientManager.Param("time", format));
                                        Log.i("Date", "hahahahahh----------" + result);
                                        Message message = handlers.obtainMessage();
                                        message.what = 3000;
                                        message.obj = result;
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

        ;
    };
    /**
     * Assigned in initView and replaced each time it runs; the request threads post their replies
     * through it, as message 2000 or 3000.
     */
    private Handler handlers;

}
