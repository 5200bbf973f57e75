/*
 * Fetches one user's breath, heart and movement readings for a chosen hour and draws them as three
 * line charts. initView works out the user id from the host intent or shared preferences, binds
 * the views, and starts worker threads that post user_id and a time to
 * NetworkConnectionsUtils.bingtu through OkHttpClientManager. A time picker on xuanze sets
 * pickedTime and sends the same request again. Every response reaches handlers as message 2200,
 * where Gson parses it into TakeZXModelds and its breath, heart and move lists go to initDataDay,
 * initDataDay1 and initDataDay2. Each of those plots one list on mLineChart, line_chat_es or
 * line_chat_es_eds, with the list position as x and each item's xAxis string as the label. user_id
 * and pickedTime are plain fields, written on the UI thread and read by the workers.
 */
package com.example.anshirui.wisdom.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.anshirui.wisdom.Molde.TakeZXModeld;
import com.example.anshirui.wisdom.Molde.TakeZXModeld1;
import com.example.anshirui.wisdom.Molde.TakeZXModeld2;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.entity.TakeZXModelds;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Depends on mActivity and the initView hook from BaseDiscoverFragment. It also needs fragment
 * arguments to be set, because initView calls getArguments() without a null check.
 */
public class Rhfragment extends BaseDiscoverFragment {
    private TimePickerView  pvCustomTime,pvTime,pvCustomLunar;
    private YAxis leftYAxis;
    private LineChart mLineChart;
    private LineChart line_chat_es;
    private LineChart line_chat_es_eds;
    private YAxis rightYaxis;
    private XAxis xAxis;
    private View view;
    /**
     * format holds a time passed in by the host, and pickedTime holds the time chosen in the
     * picker. Both are sent as the "time" parameter.
     */
    private String format,trim,result,pickedTime,format2,trimsed;
    private TextView shijian,xuanze,view_hehes_ep2,textcolors,view_hehess_ed,view_hehess,view_hehes_ep1,shijianed,xuanzes,textcolorss_ed,textcolorss_eds,view_hehes;
    private TextView xuanzes_haha;
    private TextView view_hehes_ep;
    private GifImageView line_chattime;
    private GifImageView line_chat_es_edstime;
    private GifImageView line_chat_estime;
    private RelativeLayout relativeLayout_er,relativeLayout_er1,relativeLayout_er2;
    /**
     * Read by every request thread. If neither the intent nor the preferences supply an id, it
     * stays null and is sent that way.
     */
    private String user_id;
    private static final int msgKey1 = 1 ;
    private LineChart line_chat;
    @Override
    public View initView() {
        view = View.inflate(getContext(), R.layout.rh_fragment, null);
        // The "user_info" preferences give the fallback user id.
        SharedPreferences sps = mActivity.getSharedPreferences("user_info", mActivity.MODE_PRIVATE);
        // The argument only works as a flag here. When "ur_id" is present, the id itself is read
        // from the hosting activity's intent extra of the same key, not from the arguments.
        String ur_id = (String) getArguments().get("ur_id");
        if (ur_id != null ){
            user_id = getActivity().getIntent().getStringExtra("ur_id");
        }else {
            // The default passed is the field's current value, which is null on first creation.
            user_id = sps.getString("user_id",user_id);
        }
        textcolorss_ed = view.findViewById(R.id.textcolorss_ed);
        textcolorss_eds = view.findViewById(R.id.textcolorss_eds);
        view_hehess_ed = view.findViewById(R.id.view_hehess_ed);
        view_hehes_ep2= view.findViewById(R.id.view_hehes_ep2);
        view_hehess = view.findViewById(R.id.view_hehess);
        view_hehes_ep1= view.findViewById(R.id.view_hehes_ep1);
        shijian = view.findViewById(R.id.shijian);
        xuanze= view.findViewById(R.id.xuanze);
        shijianed= view.findViewById(R.id.shijianed);
        xuanzes_haha= view.findViewById(R.id.xuanzes_haha);
        textcolors= view.findViewById(R.id.textcolors);
        view_hehes= view.findViewById(R.id.view_hehes);
        view_hehes_ep= view.findViewById(R.id.view_hehes_ep);
        relativeLayout_er= view.findViewById(R.id.relativeLayout_er);
        relativeLayout_er1= view.findViewById(R.id.relativeLayout_er1);
        relativeLayout_er2= view.findViewById(R.id.relativeLayout_er2);
        line_chattime= view.findViewById(R.id.line_chattime);
        // The breath chart. setDrawBorders(true) here is only the empty-state look; initDataDay
        // later turns borders off once data arrives.
        mLineChart = view.findViewById(R.id.line_chat);
        mLineChart.setDrawBorders(true);
        mLineChart.setNoDataText("");

        line_chat_es= view.findViewById(R.id.line_chat_es);
        line_chat_es_eds = view.findViewById(R.id.line_chat_es_eds);
        line_chat_es_edstime = view.findViewById(R.id.line_chat_es_edstime);
        line_chat_es_eds.setDrawBorders(true);
        line_chat_es_eds.setNoDataText("");
        line_chat_es.setDrawBorders(true);
        line_chat_es.setNoDataText("");
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(1990, 0, 1);
        endDate.set(2025, 12, 31);

        // When a time is passed in, its data is requested right away and the picker hint is
        // hidden. That request posts message 2200, as the others do.
        String str = (String) getArguments().get("shijians");
        // As with ur_id, the argument "shijians" only decides whether to run this branch. The text
        // shown and sent comes from the activity intent's "shijians" extra.
        if (str != null ){
            format = getActivity().getIntent().getStringExtra("shijians");
            xuanze.setText(format);
            xuanzes_haha.setVisibility(View.GONE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // postAsString blocks, which is why it runs on a separate thread. Any
                        // exception is printed and no message is posted, so the charts keep
                        // whatever they showed before.
                        String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.bingtu, new OkHttpClientManager.Param("user_id", user_id),new OkHttpClientManager.Param("time", format));
                        Log.i("Date", "hahahahahh----------" + result);
                        // obtainMessage reuses a pooled Message bound to handlers, so sendMessage
                        // delivers it to handleMessage on the handler's thread.
                        Message message = handlers.obtainMessage();
                        message.what = 2200;
                        message.obj = result;
                        handlers.sendMessage(message);
                        Log.i("Date", "hahahahahh----------" + format);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        // This request always runs, even when the time above was supplied. It sends pickedTime, which
        // is null until the user picks a time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each request hands its own result to the handler in message 2200.
                    String result=OkHttpClientManager.postAsString(NetworkConnectionsUtils.bingtu,new OkHttpClientManager.Param("user_id",user_id),new OkHttpClientManager.Param("time",pickedTime));
                    Message  message = handlers.obtainMessage();
                    message.what = 2200;
                    message.obj = result;
                    handlers.sendMessage(message);
                    Log.i("sendMessage","tttttttttt-----------tttttttttt"+result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Builds a new picker on every tap, so the range and default time are recomputed from the
        // current clock each time the dialog opens.
        xuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                          //时间选择器
               Calendar selectedDate = Calendar.getInstance();
               // The range runs from the start of 1990 to the last day of the current year. Month
               // numbers are zero-based in Calendar, so 11 means December.
               Calendar startDate = Calendar.getInstance();
               Calendar endDate = Calendar.getInstance();
                 startDate.set(1990, 0, 1);
                 endDate.set(endDate.get(Calendar.YEAR), 11, 31);
                // The setType flags show year, month, day and hour and hide minute and second,
                // which matches the hour resolution of getTime's pattern. Confirming the dialog
                // runs onTimeSelect on the UI thread, which then starts a new request.
                pvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        xuanze.setText(getTime(date));
                        // pickedTime is the value sent in the request. It is read back from the
                        // TextView, so it holds exactly the text produced by getTime.
                        pickedTime = xuanze.getText().toString().trim();
                       Log.i("Date","hahahahahh----------"+String.valueOf(shijian));
                        // trim is a second copy of the same picked text. The request uses
                        // pickedTime.
                        trim = xuanze.getText().toString().trim();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String result=OkHttpClientManager.postAsString(NetworkConnectionsUtils.bingtu,new OkHttpClientManager.Param("user_id",user_id),new OkHttpClientManager.Param("time",pickedTime));
                                    Message  message = handlers.obtainMessage();
                                    message.what = 2200;
                                    message.obj = result;
                                    handlers.sendMessage(message);
                                    Log.i("sendMessage","tttttttttt-----------tttttttttt"+result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                })
                        .setType(new boolean[]{true, true, true, true, false, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setContentTextSize(18)
                        .setTitleSize(20)
                        .setTitleText("请选择时间")
                        .setOutSideCancelable(false)
                        .isCyclic(true)// 是否循环滚动
                        .setTitleColor(Color.BLACK)// 标题文字颜色
                        .setSubmitColor(Color.BLACK)// 确定按钮文字颜色
                        .setCancelColor(Color.BLACK)// 取消按钮文字颜色
                        .setDate(selectedDate) //设置默认时间
                        .setRangDate(startDate, endDate)//设置起始时间--结束时间
                        .setLabel("年", "月", "日", "时", "", "") // 设置空字符串以隐藏单位提示   hide label
                        .isCenterLabel(false) // 是否显示为对齐样式
                        .isDialog(true) // 是否显示为Dialog样式
                        .build();
                // The dialog is modal and cannot be cancelled by tapping outside, so the user has
                // to confirm or press cancel.
                pvTime.show();
            }
        });
        return view;
    }
    /**
     * Runs on the thread that created the fragment. The worker threads post each response in its
     * own message here, so the charts are only updated from this handler.
     */
    Handler handlers = new Handler() {
        private String heart;
        private String breath;
        private String move;

        @Override
        public void handleMessage(Message msg) {
            // Only 2200 is handled. Any other what value falls to default and leaves the charts
            // unchanged.
            switch (msg.what) {

                case 2200:
                    // The response body as a raw string. It can be null if the call returned
                    // nothing, and then all three charts are skipped.
                    String result = (String) msg.obj;
                    Log.i("reust","IncomeBean .................99999999999999999999999999999999999..............."+"IncomeBean"+result);
                    //呼吸图表
                    if (result!= null) {
                        // If the body parses but lacks a "breath" field, that chart is left as it
                        // was. The heart and move charts still update from the same body.
                        Gson gson = new Gson();
                        // A malformed body changes nothing; the two parses below read the same body.
                        TakeZXModelds takeZXModelds;
                        try {
                            takeZXModelds = gson.fromJson(result, TakeZXModelds.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                        if (takeZXModelds != null && takeZXModelds.breath != null) {
                            initDataDay(takeZXModelds.breath);
                        }
                    }
                    //心跳图表
                    if (result!= null) {
                        // Parsed again from the same string. If the first parse succeeded, this
                        // one yields the same object, so only the heart list matters here.
                        Gson gson = new Gson();
                        TakeZXModelds takeZXModelds = gson.fromJson(result, TakeZXModelds.class);
                        if (takeZXModelds != null && takeZXModelds.heart != null) {
                            initDataDay1(takeZXModelds.heart);
                        }
                    }
                    //体动图表
                    if (result!= null) {
                        Gson gson = new Gson();
                        TakeZXModelds takeZXModelds = gson.fromJson(result, TakeZXModelds.class);
                        if (takeZXModelds != null && takeZXModelds.move != null) {
                            initDataDay2(takeZXModelds.move);
                        }
                    }
                default:
                    break;
            }
        }
    };
    /**
     * Formats to the pattern yyyy年MM月dd日HH时, with zero-padded month, day and 24-hour hour, each
     * followed by its unit character. Minutes and seconds are dropped, so any time within the same
     * hour gives the same string.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // SimpleDateFormat uses the device's default time zone and locale here. A new instance is
        // made per call, so no formatter is shared between calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时");
        return format.format(date);
    }
    /**
     * Plots breath readings on mLineChart. Each call replaces the chart's data and axis formatter
     * completely, so the chart always shows the latest response handled, whichever request it came
     * from.
     */
    private void initDataDay(final ArrayList<TakeZXModeld> breath) {

        List<Entry> entries = new ArrayList<Entry>();

    // The x value is the list index, not a time. Item i becomes point (i, breathmsg), so 25
    // readings span x from 0 to 24.
    for(int i = 0; i< breath.size(); i++){
        Log.e("text",".........float......."+i);
        entries.add(new Entry(i,breath.get(i).breathmsg));
    }

        // Turns an axis position back into a label by truncating it to an int and using it as an
        // index into the same list. For example, x 6.0 shows breath.get(6).xAxis. The formatter
        // keeps a reference to this list until the next call replaces it.
        IAxisValueFormatter mIA = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts","............"+breath.get((int)value).xAxis);
                return breath.get((int)value).xAxis;
            }

        };
        // Set before setData so the first draw already uses these labels.
        mLineChart.getXAxis().setValueFormatter(mIA);
        // y轴的数据集合
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        // A single data set, so the chart holds exactly one line.
        LineData datas = new LineData(lineDataSet);
        Description description = new Description();
        description.setEnabled(false);
        //隐藏图例
        mLineChart.getLegend().setEnabled(false);
        //------左边Y轴-----
        YAxis leftYAxis = mLineChart.getAxisLeft();
        //-----右边Y轴---
        YAxis rightYaxis = mLineChart.getAxisRight();
        mLineChart.setDrawGridBackground(false);
        //是否显示边界,绘制完後，边线在图表的最上面，会遮住图
        mLineChart.setDrawBorders(false);
        //禁用拖拽
        mLineChart.setDragEnabled(false);
        //设置触摸事件
        mLineChart.setTouchEnabled(true);
        //设置爽runad动画
        mLineChart.animateY(2500);
        // Both animations run on every new response, so each refresh redraws the line from the
        // axis over about 1.5 to 2.5 seconds.
        mLineChart.animateX(1500);
        mLineChart.setDescription(description);

//-----------------X轴坐标位置------------------//
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置坐标轴的位置,X轴下方
//     设置X轴坐标之间的最小间隔
        xAxis.setGranularity(1);
//     设置X轴显示标签的个数
       int size = breath.size();
        Log.e("text","................"+size);
        // The label count is forced to 13 and spread evenly from axis minimum to maximum. With 25
        // points (x 0 to 24), labels fall every 2 units, so indexes 0, 2, … 24 get labels.
        xAxis.setLabelCount(13, true);
        //设置X轴的最小值
        xAxis.setAxisMinimum(0);
//     设置X轴坐标之间的最小间隔
        xAxis.setGranularity(1);
        //X轴是否绘制网格
        xAxis.setDrawGridLines(false);
        //右边y轴是否绘制网格
        rightYaxis.setDrawGridLines(false);
        // Only the left axis gets horizontal grid lines, dashed with 10-pixel dashes and 10-pixel
        // gaps.
        leftYAxis.setDrawGridLines(true);
        //左边y轴为虚线
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        // 禁用右边的y轴
        rightYaxis.setEnabled(false);
        //设置y轴从0起
        leftYAxis.setAxisMinimum(0);
        // The right axis is disabled just above, so its minimum has no visible effect. The left
        // minimum of 0 keeps the fill anchored at zero.
        rightYaxis.setAxisMinimum(0);
        mLineChart.setBackgroundColor(Color.WHITE);
        mLineChart.setDrawGridBackground(false);
        // Fills the area under the line. CUBIC_BEZIER below smooths the line between points, so
        // the curve can dip between two readings.
        lineDataSet.setDrawFilled(true);
        //设置线宽
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // setData followed by invalidate makes the chart recompute axis ranges from the new
        // entries and redraw.
        mLineChart.setData(datas);
        mLineChart.invalidate();


    }
    /**
     * Same steps as initDataDay, applied to heart readings (hrmsg) on line_chat_es, with labels
     * from each heart item's xAxis string.
     */
    private void initDataDay1(final ArrayList<TakeZXModeld1> heart) {
        List<Entry> entries = new ArrayList<Entry>();


        for(int i = 0; i< heart.size(); i++){
                Log.e("text",".........float......."+i);
                entries.add(new Entry(i,heart.get(i).hrmsg));
        }


        IAxisValueFormatter mIA = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts","............"+heart.get((int)value).xAxis);
                return heart.get((int)value).xAxis;
            }

        };
        // The formatter indexes the heart list, so label positions map to heart items the same way
        // as in the breath chart.
        line_chat_es.getXAxis().setValueFormatter(mIA);
        // y轴的数据集合
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        LineData datas = new LineData(lineDataSet);
        Description description = new Description();
        description.setEnabled(false);
        //隐藏图例
        line_chat_es.getLegend().setEnabled(false);
        //------左边Y轴-----
        YAxis leftYAxis = line_chat_es.getAxisLeft();
        //-----右边Y轴---
        YAxis rightYaxis = line_chat_es.getAxisRight();
        line_chat_es.setDrawGridBackground(false);
        //是否显示边界,绘制完後，边线在图表的最上面，会遮住图
        line_chat_es.setDrawBorders(false);
        //禁用拖拽
        line_chat_es.setDragEnabled(false);
        //设置触摸事件
        line_chat_es.setTouchEnabled(true);
        //设置爽runad动画
        line_chat_es.animateY(2500);
        line_chat_es.animateX(1500);
        line_chat_es.setDescription(description);
//-----------------X轴坐标位置------------------//
        XAxis xAxis = line_chat_es.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置坐标轴的位置,X轴下方
//     设置X轴坐标之间的最小间隔
        xAxis.setGranularity(1);
//     设置X轴显示标签的个数
        int size = heart.size();
        Log.e("text","................"+size);
        xAxis.setLabelCount(13, true);
        //设置X轴的最小值
        xAxis.setAxisMinimum(0);
//     设置X轴坐标之间的最小间隔
        xAxis.setGranularity(1);
        //X轴是否绘制网格
        xAxis.setDrawGridLines(false);
        //右边y轴是否绘制网格
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(true);
        //左边y轴为虚线
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        // 禁用右边的y轴
        rightYaxis.setEnabled(false);
        //设置y轴从0起
        leftYAxis.setAxisMinimum(0);
        rightYaxis.setAxisMinimum(0);
        line_chat_es.setBackgroundColor(Color.WHITE);
        line_chat_es.setDrawGridBackground(false);
        lineDataSet.setDrawFilled(true);
        //设置线宽
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        line_chat_es.setData(datas);
        line_chat_es.invalidate();

    }
    /**
     * Same steps again, for movement readings (movemsg) on line_chat_es_eds.
     */
    private void initDataDay2(final ArrayList<TakeZXModeld2> move) {
        List<Entry> entries = new ArrayList<Entry>();
        for(int i = 0; i< move.size(); i++){
            Log.e("text",".........float......."+i);
            entries.add(new Entry(i,move.get(i).movemsg));
        }
        IAxisValueFormatter mIA = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts","............"+move.get((int)value).xAxis);
                return move.get((int)value).xAxis;
            }

        };
        line_chat_es_eds.getXAxis().setValueFormatter(mIA);
        // y轴的数据集合
        LineDataSet lineDataSet = new LineDataSet(entries, "体动值");
        // The set is labelled "体动值", but the legend is disabled below, so that text is not drawn.
        LineData datas = new LineData(lineDataSet);
        Description description = new Description();
        description.setEnabled(false);
        //隐藏图例
        line_chat_es_eds.getLegend().setEnabled(false);
        //------左边Y轴-----
        YAxis leftYAxis = line_chat_es_eds.getAxisLeft();
        //-----右边Y轴---
        YAxis rightYaxis = line_chat_es_eds.getAxisRight();
        line_chat_es_eds.setDrawGridBackground(false);
        //是否显示边界,绘制完後，边线在图表的最上面，会遮住图
        line_chat_es_eds.setDrawBorders(false);
        //禁用拖拽
        line_chat_es_eds.setDragEnabled(false);
        //设置触摸事件
        line_chat_es_eds.setTouchEnabled(true);
        //设置爽runad动画
        line_chat_es_eds.animateY(2500);
        line_chat_es_eds.animateX(1500);
        line_chat_es_eds.setDescription(description);

//-----------------X轴坐标位置------------------//
        XAxis xAxis = line_chat_es_eds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置坐标轴的位置,X轴下方
//     设置X轴坐标之间的最小间隔
        xAxis.setGranularity(1);
//     设置X轴显示标签的个数
        int size = move.size();
        Log.e("text","................"+size);
        // Uses the same 13 forced labels as the other two charts, so all three x axes are spaced
        // alike for lists of equal length.
        xAxis.setLabelCount(13, true);
        //设置X轴的最小值
        xAxis.setAxisMinimum(0);
//     设置X轴坐标之间的最小间隔
        xAxis.setGranularity(1);
        //X轴是否绘制网格
        xAxis.setDrawGridLines(false);
        //右边y轴是否绘制网格
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(true);
        //左边y轴为虚线
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        // 禁用右边的y轴
        rightYaxis.setEnabled(false);
        //设置y轴从0起
        leftYAxis.setAxisMinimum(0);
        rightYaxis.setAxisMinimum(0);
        line_chat_es_eds.setBackgroundColor(Color.WHITE);
        line_chat_es_eds.setDrawGridBackground(false);
        lineDataSet.setDrawFilled(true);
        //设置线宽
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // Replaces any earlier movement data on this chart. The other two charts are updated
        // independently within the same handled message.
        line_chat_es_eds.setData(datas);
        line_chat_es_eds.invalidate();


    }

}
