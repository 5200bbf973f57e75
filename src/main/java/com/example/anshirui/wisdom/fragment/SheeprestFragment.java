/*
 * Fetches one user's figures from the server and shows them in one bar chart, three line charts
 * and a set of text views. initView resolves the user ID, binds the views and calls loadData,
 * which starts a worker thread that posts the user ID with a fixed eid of "1" and keeps the raw
 * reply in results. The worker then sends message 2000 to a Handler built on the calling thread,
 * and that handler parses the reply with Gson and, for status "1", passes each non-null list to
 * its chart builder and copies the summary strings into the text views. The four chart builders
 * follow one pattern: a list index becomes the x value, the truncated integer of the element's
 * value becomes y, and an axis formatter maps each x back to that element's xAxe label.
 */
package com.example.anshirui.wisdom.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.SMzlzModelds;
import com.example.anshirui.wisdom.Molde.SmzlMorld;
import com.example.anshirui.wisdom.Molde.SmzlzMorld;
import com.example.anshirui.wisdom.Molde.SmzlzsMorld;
import com.example.anshirui.wisdom.Molde.SmzlztMorld;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.Cash;
import com.example.anshirui.wisdom.utils.CashFlowView;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.SingleView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class SheeprestFragment extends BaseDiscoverFragment {

    private BarChart chart;
    private LineChart mLineChart;
    private LineChart line_cha_uus;
    private LineChart line_cha_uupp;
    private ImageView recommend_progressBar;
    private ImageView recommend_progressBars1;
    CashFlowView cashView;
    ArrayList<Cash> list;
    private int[] data = {70, 70, 100, 50, 50, 70, 50};
    private int[] text = {0, 0, 0, 0, 0, 0, 0};
    private int dome = 18;
    private int domes = 100;
    private int dome1 = 90;
    private TextView recommend_rate_circle;
    private TextView receps;
    private TextView recommend_rate_circles1;
    private TextView recommend_rate_circle1;
    private TextView recommend_rate_circle1s;
    private TextView recommend_progressBars;
    private TextView recommend_rate_circles;
    private TextView trime;
    private TextView riqi;
    private TextView riqis;
    private TextView riqied;
    private TextView riqieds;
    private TextView tv_time;
    /**
     * Raw reply text, written by the worker thread before it sends message 2000 and read only by
     * the handler after that message arrives, so the handler never sees a half-filled value.
     */
    private String results;
    /**
     * Receives the worker's message 2000 on the thread that created it, so all view and chart
     * updates happen there and not on the worker.
     */
    private Handler handler;
    /**
     * Sent as the "user_id" parameter of the request; it stays null if neither the intent nor the
     * saved preference supplies one.
     */
    private String user_id;

    private static final int msgKey1 = 1;
    private LinearLayout llSingle;
    private RelativeLayout rlSingle;
    private List<Float> singlelist;
    private SingleView mMySingleChartView;
    private RelativeLayout relativeLayout;
    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.item_manb, null);
        SharedPreferences sps = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The "ur_id" argument only decides where the ID comes from; the value itself is read from
        // the host activity's intent, not from the argument.
        String urId = (String) getArguments().get("ur_id");
        if(urId!=null){
            user_id = getActivity().getIntent().getStringExtra("ur_id");
        }else {
            // With no argument, the ID saved under "user_id" in the "user_info" preferences is
            // used, falling back to the field's current value (null on first creation).
            user_id = sps.getString("user_id", user_id);
        }
        rlSingle = view.findViewById(R.id.rl_single);
        relativeLayout = view.findViewById(R.id.linearLayout);
        chart = view.findViewById(R.id.histogram);
        recommend_progressBar = view.findViewById(R.id.recommend_progressBar);
        recommend_progressBars1 = view.findViewById(R.id.recommend_progressBars1);
        recommend_rate_circle = view.findViewById(R.id.recommend_rate_circle);
        receps = view.findViewById(R.id.receps);
        recommend_rate_circles1 = view.findViewById(R.id.recommend_rate_circles1);
        recommend_rate_circle1 = view.findViewById(R.id.recommend_rate_circle1);
        recommend_rate_circle1s = view.findViewById(R.id.recommend_rate_circle1s);

        mLineChart = view.findViewById(R.id.line_cha_uu);
        line_cha_uus = view.findViewById(R.id.line_cha_uus);
        line_cha_uupp = view.findViewById(R.id.line_cha_uupp);

        trime = view.findViewById(R.id.trime);
        riqi = view.findViewById(R.id.riqi);
        riqis = view.findViewById(R.id.riqis);
        riqied = view.findViewById(R.id.riqied);
        riqieds = view.findViewById(R.id.riqieds);

        // loadData needs user_id already set, since the worker thread reads it when it builds the
        // request.
        loadData();
        initset();
        return view;
    }

    private void initset() {
    }

    private void loadData() {
//        处理网络请求
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking call, which is why it runs on a separate thread; if it throws, the
                    // exception is only printed, no message is sent and every chart and text view
                    // stays as inflated.
                    results =OkHttpClientManager.postAsString(NetworkConnectionsUtils.smzlz, new OkHttpClientManager.Param("user_id", user_id),new OkHttpClientManager.Param("eid", "1"));

                    Log.i("result", "IncomeBean.............................hehe"+results);

                    // The handler field is assigned before this thread is started.
                    Message message=handler.obtainMessage();
                    message.what=2000;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // A Handler made without a Looper binds to the current thread's looper, so handleMessage
        // runs on the thread that called loadData rather than on the worker.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2000:
                        // 2000 is the only code the worker sends, so every other message is
                        // ignored.
                        Gson gson=new Gson();
                        // An empty or malformed reply, or one without a status, is left unhandled.
                        SMzlzModelds smzlzModelds = null;
                        try {
                            smzlzModelds = gson.fromJson(results, SMzlzModelds.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (smzlzModelds == null || smzlzModelds.status == null) {
                            break;
                        }
                        ArrayList<SmzlzMorld> dreamValue = smzlzModelds.dreamValue;
                        ArrayList<SmzlzsMorld> getupTime = smzlzModelds.getupTime;
                        ArrayList<SmzlztMorld> spinTime = smzlzModelds.spinTime;
                        String status = smzlzModelds.status;
                        String message = smzlzModelds.message;

                        // Only "0", "1" and "2" are acted on; status "0" and "2" both show the
                        // server's message as a toast and leave the charts untouched, and any
                        // other status does nothing.
                        if (status.equals("0")){
                            Toast.makeText(mActivity,message,Toast.LENGTH_SHORT).show();
                        }else if (status.equals("1")){


                            // Each list is optional: a missing one skips only its own chart, so
                            // the others and the text views are still filled.
                            if (smzlzModelds!=null &&smzlzModelds.dreamValue!= null) {
                                initDataDay(smzlzModelds.dreamValue);
                            }

                            if (smzlzModelds!=null &&smzlzModelds.getupTime!= null) {
                                initGetupChart(smzlzModelds.getupTime);
                            }

                            if (smzlzModelds!=null &&smzlzModelds.spinTime!= null) {
                                initSpinChart(smzlzModelds.spinTime);

                            }

                            if (smzlzModelds!=null &&smzlzModelds.dreamLenth!= null) {
                                initBarts(smzlzModelds.dreamLenth);
                            }

                            // The summary strings are copied as-is; a missing field gives setText
                            // a null, which shows as empty text.
                            trime.setText(smzlzModelds.time);

                            recommend_rate_circle .setText(smzlzModelds.weekAver);

                            receps .setText(smzlzModelds.weekGradeAver);

                            recommend_rate_circles1.setText(smzlzModelds.weekInBed);

                            recommend_rate_circle1.setText(smzlzModelds.conTL);

                            recommend_rate_circle1s.setText(smzlzModelds.conInTL);
                            riqi.setText(smzlzModelds.lWeekIn);
                            riqis.setText(smzlzModelds.tWeekIn);

                            riqied.setText(smzlzModelds.lInBed);
                            riqieds.setText(smzlzModelds.tInBed);
                        }else if (status.equals("2")){
                            Toast.makeText(mActivity,message,Toast.LENGTH_SHORT).show();
                        }

                        break;

                }
            }

        };
        worker.start();
    }
    //初始化柱状图
    private void initBarts(final ArrayList<SmzlMorld> dreamLenth) {
        // Entries use the list index as x, so x runs 0, 1, 2 and on in list order; a list of seven
        // elements gives x from 0 to 6.
        List<BarEntry> entries = new ArrayList<>();

        for (int i = 0; i < dreamLenth.size(); i++) {
            Log.e("text", ".........float......." + i);
            // intValue truncates toward zero, so a value of 7.8 is drawn as a bar of height 7.
            entries.add(new BarEntry(i, dreamLenth.get(i).value.intValue()));
        }

        // The chart calls this for each x-axis label position; the float is cast to an index,
        // which truncates, so 2.0 and 2.7 both show element 2's xAxe and -0.5 becomes index 0.
        IAxisValueFormatter mIA = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts", "............" + dreamLenth.get((int) value).xAxe);
                return dreamLenth.get((int) value).xAxe;
            }
        };


        chart.getXAxis().setValueFormatter(mIA);

        BarDataSet dataset = new BarDataSet(entries, "");

        BarData datas = new BarData(dataset);
        // Bar width is in x units, so each bar covers half the gap between neighbouring indices,
        // about i - 0.25 to i + 0.25.
        datas.setBarWidth(0.5f);
        Description description = new Description();

        // A disabled Description keeps the chart from drawing its default description text in the
        // corner.
        description.setEnabled(false);
        chart.getLegend().setEnabled(false);

        YAxis leftYAxis = chart.getAxisLeft();
        YAxis rightYaxis = chart.getAxisRight();

        chart.setDrawGridBackground(false); // 是否显示表格颜色
        chart.setDrawBorders(false); // 是否在折线图上添加边框
        chart.setDragEnabled(false);// 是否可以拖动
        chart.setTouchEnabled(false);// 是否可以触摸
        // Y grows over 2000 ms while X runs over 1000 ms, so the bars finish spreading sideways
        // before they finish rising.
        chart.animateY(2000);
        chart.animateX(1000);
        chart.setDescription(description);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        int size = dreamLenth.size() ;
        Log.e("text", "................" + size);
        // Forcing the count places exactly seven evenly spaced labels across the axis range
        // whatever the list length, each one named through the formatter above.
        xAxis.setLabelCount(7, true);

        // Starting at -0.5 leaves room left of the first bar so the bar at x = 0 is not cut in
        // half at the edge.
        xAxis.setAxisMinimum(-0.5f);
        // 设置x轴的相邻点间隔  禁止放大后x轴标签重绘
        xAxis.setGranularity(0.5f);

        xAxis.setDrawGridLines(false); // 表格线
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(false);

        rightYaxis.setTextColor(chart.getResources().getColor(R.color.char_text_color));
        leftYAxis.setTextColor(chart.getResources().getColor(R.color.char_text_color));


        rightYaxis.setEnabled(false); // 右侧Y轴
        // Anchoring at zero makes bar heights comparable, since the axis would otherwise start
        // near the smallest value.
        leftYAxis.setAxisMinimum(0f);
        rightYaxis.setAxisMinimum(0f);
        chart.setBackgroundColor(Color.WHITE);
        chart.setNoDataText("暂无数据");
        chart.setDrawGridBackground(false); // 是否显示表格颜色

        // setData replaces whatever the chart held before, so a repeat call with a new list
        // redraws the chart from scratch.
        chart.setData(datas); // 设置数据
        // 刷新 同样强制刷新
        chart. invalidate();
    }
    //初始化折线图 夜晚
    private void initDataDay(final ArrayList<SmzlzMorld> dreamValue) {

        // Same index-to-x mapping as the bar chart: element i is drawn at x = i with its value
        // truncated, so 63.9 plots as 63.
        List<Entry> entries = new ArrayList<>();

        for (int i = 0; i < dreamValue.size(); i++) {
            Log.e("text", ".........float......." + i);
            entries.add(new Entry(i, dreamValue.get(i).value.intValue()));
        }

        // Label lookup works the same way as in the bar chart, casting the x position down to an
        // index into dreamValue.
        IAxisValueFormatter mIA = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts", "............" + dreamValue.get((int) value).xAxe);
                return dreamValue.get((int) value).xAxe;
            }
        };


        mLineChart.getXAxis().setValueFormatter(mIA);

        LineDataSet lineDataSet = new LineDataSet(entries, "");

        LineData datas = new LineData(lineDataSet);
        Description description = new Description();

        description.setEnabled(false);
        // Hides the number that would otherwise be printed at each point of the line.
        lineDataSet.setDrawValues(false);
        mLineChart.getLegend().setEnabled(false);

        YAxis leftYAxis = mLineChart.getAxisLeft();
        YAxis rightYaxis = mLineChart.getAxisRight();

        mLineChart.setDrawGridBackground(false); // 是否显示表格颜色
        mLineChart.setDrawBorders(false); // 是否在折线图上添加边框
        mLineChart.setDragEnabled(false);// 是否可以拖动
        mLineChart.setTouchEnabled(false);// 是否可以触摸
        mLineChart.animateY(2500);
        mLineChart.animateX(1500);
        mLineChart.setDescription(description);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        leftYAxis.setTextColor(mLineChart.getResources().getColor(R.color.char_text_color));
        rightYaxis.setTextColor(mLineChart.getResources().getColor(R.color.char_text_color));

        xAxis.setGranularity(1f);

        int size = dreamValue.size() ;
        Log.e("text", "................" + size);
        // Seven labels are forced across the range regardless of how many points the list holds.
        xAxis.setLabelCount(7, true);

        // Unlike the bar chart, the axis starts at 0, so the first point sits on the left edge.
        xAxis.setAxisMinimum(0f);
        // 设置x轴的相邻点间隔  禁止放大后x轴标签重绘
        xAxis.setGranularity(1f);

        xAxis.setDrawGridLines(false); // 表格线
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(true);
        // Dashes of 10 pixels on and 10 pixels off with no phase offset, drawn only for horizontal
        // lines from the left axis.
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);


        rightYaxis.setEnabled(false); // 右侧Y轴
        leftYAxis.setAxisMinimum(0f);
        rightYaxis.setAxisMinimum(0f);
        mLineChart.setBackgroundColor(Color.WHITE);
        mLineChart.setDrawGridBackground(false); // 是否显示表格颜色

        // 自定义属性

        lineDataSet.setDrawFilled(false);
        // Form width and size set how this data set's legend entry would look; the legend itself
        // is disabled above.
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);

        // 设置平滑曲线
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        // The cubic mode smooths the line between points; with setDrawFilled(false) nothing is
        // shaded beneath it.
        mLineChart.setData(datas); // 设置数据
        // 刷新 同样强制刷新
        mLineChart. invalidate();

    }
    //起床时间
    private void initGetupChart(final ArrayList<SmzlzsMorld> getupTime) {
        // Builds the chart from getupTime with the same pattern as the chart above: index i as x,
        // the truncated value as y.
        List<Entry> entries = new ArrayList<>();

        for (int i = 0; i < getupTime.size(); i++) {
            Log.e("text", ".........float......." + i);
            entries.add(new Entry(i, getupTime.get(i).value.intValue()));
        }

        IAxisValueFormatter mIA = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts", "............" + getupTime.get((int) value).xAxe);
                return getupTime.get((int) value).xAxe;
            }
        };


        // Each label is the xAxe of the element at the truncated x position, so the axis names
        // come from the reply, not from the chart.
        line_cha_uus.getXAxis().setValueFormatter(mIA);

        // yAxis and leftYAxis below are the same left axis object, so settings through either name
        // apply to one axis.
        YAxis yAxis = line_cha_uus.getAxisLeft();
//        set right vertical line be invisible
        line_cha_uus.getAxisRight().setEnabled(false);

        LineDataSet lineDataSet = new LineDataSet(entries, "");

        LineData datas = new LineData(lineDataSet);
        Description description = new Description();

        description.setEnabled(false);
        line_cha_uus.getLegend().setEnabled(false);
        lineDataSet.setDrawValues(false);
        YAxis leftYAxis = line_cha_uus.getAxisLeft();
        YAxis rightYaxis = line_cha_uus.getAxisRight();

        line_cha_uus.setDrawGridBackground(false); // 是否显示表格颜色
        line_cha_uus.setNoDataText("暂无数据");
        line_cha_uus.setDrawBorders(false); // 是否在折线图上添加边框
        line_cha_uus.setDragEnabled(false);// 是否可以拖动
        line_cha_uus.setTouchEnabled(false);// 是否可以触摸
        // Same animation timing as the other line chart: 2500 ms vertically and 1500 ms
        // horizontally.
        line_cha_uus.animateY(2500);
        line_cha_uus.animateX(1500);
        line_cha_uus.setDescription(description);

        XAxis xAxis = line_cha_uus.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        int size = getupTime.size() ;
        Log.e("textppppppp", "........jiaobiaoyuejie........" + size);
        // Seven labels are forced, matching the other charts in this fragment.
        xAxis.setLabelCount(7, true);

        leftYAxis.setTextColor(line_cha_uus.getResources().getColor(R.color.char_text_color));
        rightYaxis.setTextColor(line_cha_uus.getResources().getColor(R.color.char_text_color));
        xAxis.setAxisMinimum(0f);
        // 设置x轴的相邻点间隔  禁止放大后x轴标签重绘
        xAxis.setGranularity(1f);

        xAxis.setDrawGridLines(false); // 表格线
        rightYaxis.setDrawGridLines(false);
        yAxis.setDrawGridLines(true);
        // Dashed horizontal grid lines, 10 pixels on and 10 off, drawn from the left axis only.
        yAxis.enableGridDashedLine(10f, 10f, 0f);

        rightYaxis.setEnabled(false); // 右侧Y轴
        yAxis.setAxisMinimum(0f);
        rightYaxis.setAxisMinimum(0f);
        line_cha_uus.setBackgroundColor(Color.WHITE);

        line_cha_uus.setDrawGridBackground(false); // 是否显示表格颜色

        // 自定义属性

        lineDataSet.setDrawFilled(false);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        // 设置平滑曲线
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        // setData replaces this chart's earlier data, then invalidate forces a redraw.
        line_cha_uus.setData(datas); // 设置数据
        // 刷新 同样强制刷新
        line_cha_uus. invalidate();
    }
    //转身时间
    private void initSpinChart(final ArrayList<SmzlztMorld> spinTime) {
        // Draws the spinTime list on its own chart, repeating the get-up chart's setup step for
        // step.
        List<Entry> entries = new ArrayList<>();

        for (int i = 0; i < spinTime.size(); i++) {
            Log.e("text", ".........float......." + i);
            entries.add(new Entry(i, spinTime.get(i).value.intValue()));
        }

        IAxisValueFormatter mIA = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts", "............" + spinTime.get((int) value).xAxe);
                return spinTime.get((int) value).xAxe;
            }
        };


        // Labels again come from spinTime entries picked by truncating the x position to an index.
        line_cha_uupp.getXAxis().setValueFormatter(mIA);

        YAxis yAxis = line_cha_uupp.getAxisLeft();
//        set right vertical line be invisible
        line_cha_uupp.getAxisRight().setEnabled(false);

        LineDataSet lineDataSet = new LineDataSet(entries, "");

        LineData datas = new LineData(lineDataSet);
        Description description = new Description();

        description.setEnabled(false);
        line_cha_uupp.getLegend().setEnabled(false);
        // Point values are hidden, leaving only the smoothed line and its axes.
        lineDataSet.setDrawValues(false);
        YAxis leftYAxis = line_cha_uupp.getAxisLeft();
        YAxis rightYaxis = line_cha_uupp.getAxisRight();

        line_cha_uupp.setDrawGridBackground(false); // 是否显示表格颜色
        line_cha_uupp.setNoDataText("暂无数据");
        line_cha_uupp.setDrawBorders(false); // 是否在折线图上添加边框
        line_cha_uupp.setDragEnabled(false);// 是否可以拖动
        line_cha_uupp.setTouchEnabled(false);// 是否可以触摸
        line_cha_uupp.animateY(2500);
        line_cha_uupp.animateX(1500);
        line_cha_uupp.setDescription(description);

        XAxis xAxis = line_cha_uupp.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        int size = spinTime.size() ;
        Log.e("text", "................" + size);
        // Seven evenly spaced labels are forced across the range, as in every chart here.
        xAxis.setLabelCount(7, true);

        xAxis.setAxisMinimum(0f);
        // 设置x轴的相邻点间隔  禁止放大后x轴标签重绘
        xAxis.setGranularity(1f);

        xAxis.setDrawGridLines(false); // 表格线
        rightYaxis.setDrawGridLines(false);
        yAxis.setDrawGridLines(true);
        yAxis.enableGridDashedLine(10f, 10f, 0f);


        rightYaxis.setEnabled(false); // 右侧Y轴
        // yAxis is the left axis, so this anchors the visible axis at zero; the right axis is
        // disabled.
        yAxis.setAxisMinimum(0f);
        rightYaxis.setAxisMinimum(0f);
        leftYAxis.setTextColor(line_cha_uupp.getResources().getColor(R.color.char_text_color));
        rightYaxis.setTextColor(line_cha_uupp.getResources().getColor(R.color.char_text_color));

        line_cha_uupp.setBackgroundColor(Color.WHITE);

        line_cha_uupp.setDrawGridBackground(false); // 是否显示表格颜色

        // 自定义属性

        lineDataSet.setDrawFilled(false);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);

        // 设置平滑曲线
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        // Attaching the data and invalidating draws the chart with the settings made above.
        line_cha_uupp.setData(datas); // 设置数据
        // 刷新 同样强制刷新
        line_cha_uupp. invalidate();
    }

}
