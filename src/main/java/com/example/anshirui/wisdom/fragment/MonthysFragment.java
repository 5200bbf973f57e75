/*
 * Fetches one user's chart data from the server and draws it as one line chart and six bar charts.
 * initView works out the user id, binds the seven chart views and then calls loadData. loadData
 * posts the id on a worker thread and hands control back to a Handler on the calling thread. The
 * handler parses the JSON reply and shows the server message as a Toast for status 0, 2 or 3. For
 * status 1 it passes each non-null list to its own init method. Every init method plots list
 * position i on x and the element's whole-number value on y, and labels x with the element's xAxe
 * text.
 */
package com.example.anshirui.wisdom.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.TakeYBModeld;
import com.example.anshirui.wisdom.Molde.YueMorld;
import com.example.anshirui.wisdom.Molde.Yues1Morld;
import com.example.anshirui.wisdom.Molde.Yues2Morld;
import com.example.anshirui.wisdom.Molde.Yues3Morld;
import com.example.anshirui.wisdom.Molde.Yues4Morld;
import com.example.anshirui.wisdom.Molde.YuesMorld;
import com.example.anshirui.wisdom.Molde.YusBMorld;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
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

public class MonthysFragment extends BaseDiscoverFragment{
    /**
     * Curve for data.monthList, set up by initDataDay.
     */
    private LineChart lincrt_per;
    /**
     * Bar charts come in pairs: pers and persed for norH and offH, _p for norB and offB, _s for
     * norA and offA. The first of each pair keeps the default bar colour and the second is drawn
     * orange.
     */
    private BarChart barchart_pers;
    private BarChart barchart_persed;
    private BarChart barchart_pers_p;
    private BarChart barchart_persed_p;
    private BarChart barchart_pers_s;
    private BarChart barchart_persed_s;
    /**
     * Written by the worker thread and read by the handler. The handler only reads it after
     * message 1100 arrives, and that message is sent after the assignment.
     */
    private String result;
    /**
     * Assigned in loadData before the worker thread starts, so the worker's handler.obtainMessage
     * call finds it set.
     */
    private Handler handler;
    /**
     * Sent as the user_id form parameter of the request.
     */
    private String user_id;

    @Override
    public View initView() {
        View view=View.inflate(mActivity,R.layout.monthys_fragment,null);
        // Stored login data from the private "user_info" preferences. The default passed is the
        // field's current value, which is null on a first call, so a missing key leaves user_id
        // null.
        SharedPreferences sps=mActivity.getSharedPreferences("user_info",mActivity.MODE_PRIVATE);
        user_id=sps.getString("user_id",user_id);
        // The fragment must be created with an arguments Bundle, because getArguments() is
        // dereferenced here without a check.
        String urId= (String) getArguments().get("ur_id");
        // The argument only acts as a switch. When "ur_id" is present, the id actually used comes
        // from the host activity's intent extra of the same name, not from the argument itself.
        if (urId!=null){
            user_id=getActivity().getIntent().getStringExtra("ur_id");
        }else {
            // Without the argument, the id stays the one read from preferences.
            user_id=sps.getString("user_id",user_id);
        }

        // Every chart is looked up before loadData runs, because the handler writes into these
        // fields as soon as the reply arrives.
        lincrt_per= view.findViewById(R.id.lincrt_per);
        barchart_pers= view.findViewById(R.id.barchart_pers);
        barchart_persed= view.findViewById(R.id.barchart_persed);
        barchart_pers_p= view.findViewById(R.id.barchart_pers_p);
        barchart_persed_p= view.findViewById(R.id.barchart_persed_p);
        barchart_pers_s= view.findViewById(R.id.barchart_pers_s);
        barchart_persed_s= view.findViewById(R.id.barchart_persed_s);
        // Must stay after the findViewById calls above, or the handler could reach chart fields
        // that are still null.
        loadData();
        return view;
    }

    private void loadData() {
        // The POST runs on a separate thread because it blocks until the server answers. The reply
        // is stored in result, and only a bare message with code 1100 is posted back to the
        // handler.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends two form fields, the resolved user_id and a fixed eid of "1", to the
                    // endpoint held in NetworkConnectionsUtils.xyb. The response body comes back
                    // as a String.
                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.xyb,
                            new OkHttpClientManager.Param("user_id", user_id),
                            new OkHttpClientManager.Param("eid", "1")
                    );
                    Log.i("Date", "hahahahahh----------" + result);
                    // obtainMessage reuses a pooled Message that is bound to this handler. Only
                    // the what code is filled in, since the data travels through the result field.
                    Message msg = handler.obtainMessage();
                    msg.what = 1100;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The no-argument Handler binds to the Looper of the thread running loadData. Called from
        // initView, that is the UI thread, so handleMessage can show Toasts and change chart
        // views. It has to exist before worker.start() below.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only code 1100 is handled; any other what value falls through and does nothing.
                switch (msg.what) {
                    case 1100:
                        // A null result means no response text was stored, so nothing is parsed and
                        // the charts stay empty.
                        if (result != null) {
                            Gson gson = new Gson();
                            // An empty or malformed reply, or one without a status, is left
                            // unhandled.
                            TakeYBModeld takeYBModeld = null;
                            try {
                                // Gson fills status, message and data by matching JSON field
                                // names. Invalid JSON throws JsonSyntaxException, which is caught
                                // and leaves takeYBModeld null.
                                takeYBModeld = gson.fromJson(result, TakeYBModeld.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            // break leaves the switch, so a missing object or status ends handling
                            // before any chart is touched.
                            if (takeYBModeld == null || takeYBModeld.status == null) {
                                break;
                            }
                            String status = takeYBModeld.status;
                            String message = takeYBModeld.message;
                            // Status "1" is the only case that draws. "0", "2" and "3" each show
                            // the server's message as a short Toast, and any other status value is
                            // ignored without feedback.
                            if (status.equals("0")) {
                                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                            } else if (status.equals("1")) {
                                // A successful status with no data object ends handling early,
                                // again through the switch break.
                                YusBMorld data = takeYBModeld.data;
                                if (data == null) {
                                    break;
                                }
                                // Seven lists are pulled out. norA and offA share the element type
                                // YuesMorld, while the others each have their own.
                                ArrayList<YueMorld> monthList = data.monthList;
                                ArrayList<Yues2Morld> norH=data.norH;
                                ArrayList<Yues4Morld> offH=data.offH;
                                ArrayList<Yues1Morld> norB=data.norB;
                                ArrayList<Yues3Morld> offB=data.offB;
                                ArrayList<YuesMorld> norA=data.norA;
                                ArrayList<YuesMorld> offA=data.offA;
                                // Each chart is drawn only when its list is present. A missing
                                // list leaves that chart alone, still showing its previous state
                                // or the default empty view.
                                if (data != null && data.monthList != null) {
                                    initDataDay(monthList);
                                }
                                if (data != null && data.norH != null) {
                                    initNorHChart(norH);
                                }
                                if (data != null && data.offH != null) {
                                    initOffHChart(offH);
                                }
                                if (data != null && data.norB != null) {
                                    initNorBChart(norB);
                                }
                                if (data != null && data.offB != null) {
                                    initOffBChart(offB);
                                }
                                if (data != null && data.norA != null) {
                                    initNorAChart(norA);
                                }
                                if (data != null && data.offA != null) {
                                    initOffAChart(offA);
                                }
                            } else if (status.equals("2")) {
                                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                            } else if (status.equals("3")) {
                                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                            }
                        }

                        break;
                }
            }
        };
        // Started last, after the handler exists, so the message sent from run() always has a
        // target.
        worker.start();

    }

    /**
     * Turns monthList into the curve. Element i becomes point (i, value), so three elements with
     * values 4, 7 and 2 plot at x = 0, 1 and 2 with heights 4, 7 and 2.
     */
    private void initDataDay(final ArrayList<YueMorld> monthList) {
        List<Entry> entries=new ArrayList<>();
        for (int i = 0; i < monthList.size(); i++) {
            Log.e("text",".........float......."+i);
            // intValue() drops any fraction the value holds, so 7.6 would plot as 7.
            entries.add(new Entry(i, monthList.get(i).value.intValue()));
        }
        // Maps an x-axis position back to a list index by casting to int, which truncates. A label
        // at x = 2.0 shows monthList.get(2).xAxe, and 1.9 would also show element 1's text.
        IAxisValueFormatter mIA=new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts","............"+ monthList.get((int) value).xAxe);
                return monthList.get((int) value).xAxe;
            }
        };
        lincrt_per.getXAxis().setValueFormatter(mIA);
        // The label is empty because the legend is turned off below and never shows it.
        LineDataSet lineDataSet=new LineDataSet(entries,"");
        LineData datas=new LineData(lineDataSet);
        // A disabled Description keeps the chart from drawing its default corner text.
        Description description=new Description();
        description.setEnabled(false);
        lincrt_per.getLegend().setEnabled(false);
        lineDataSet.setDrawValues(false);
        YAxis leftYAxis=lincrt_per.getAxisLeft();
        YAxis rightYaxis=lincrt_per.getAxisRight();
        // A later setColor call on the same dataset replaces this colour, so the curve is drawn in
        // the second colour.
        lineDataSet.setColor(Color.parseColor("#B097EE"));//设置折线的颜色
        lineDataSet.setCircleColor(Color.parseColor("#FFFFFF"));//设置拐点圆圈的颜色
        lineDataSet.setCircleRadius(1f);//设置拐点圆圈的半径
        lincrt_per.setDrawGridBackground(false);//设置整个坐标点区域是否有背景颜色
        lincrt_per.setDrawBorders(false);
        lincrt_per.setDragEnabled(false);//设置是否可以拖动
        lincrt_per.setNoDataText("暂无数据");
        lincrt_per.setTouchEnabled(false);//设置是否可以触摸
        // Y is animated over 2500 ms and X over 1500 ms. Both animations run each time this method
        // sets up the chart.
        lincrt_per.animateY(2500);
        lincrt_per.animateX(1500);
        lincrt_per.setDescription(description);
        XAxis xAxis=lincrt_per.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A step of 1 keeps x labels on whole positions, which line up with list indices.
        xAxis.setGranularity(1f);
        int size=monthList.size();
        Log.e("text","................"+size);
        // true forces exactly eight labels, spread evenly between the axis minimum and maximum.
        xAxis.setLabelCount(8,true);
        // x starts at 0, the index of the first element.
        xAxis.setAxisMinimum(0f);//坐标横坐标0点开始
        xAxis.setGranularity(1f);//间隔
        xAxis.setDrawGridLines(false);//是否绘制横坐标纵向间隔线
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        rightYaxis.setEnabled(false);
        // Both y axes begin at 0, so the fill and curve sit on a zero baseline even when every
        // value is high.
        leftYAxis.setAxisMinimum(0f);//设置纵坐标从0开始
        rightYaxis.setAxisMinimum(0f);
        lincrt_per.setBackgroundColor(Color.WHITE);//背景色
        lincrt_per.setDrawGridBackground(false);

        // Fills the area under the curve, using the fill colour set below.
        lineDataSet.setDrawFilled(true);//设置折线下方是否填充区域
        lineDataSet.setColor(Color.parseColor("#369AFF"));
        lineDataSet.setFillColor(Color.parseColor("#DAEEFF"));
        lineDataSet.setFormLineWidth(5f);
        lineDataSet.setFormSize(15.f);
        // CUBIC_BEZIER smooths the line between points instead of joining them with straight
        // segments.
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);//贝塞尔曲线

        // setData attaches the prepared data, and invalidate asks the view to redraw with it.
        lincrt_per.setData(datas);
        lincrt_per.invalidate();
    }
    /**
     * Plots norH as bars on barchart_pers. Element i becomes a bar at x = i with its whole-number
     * value as height, so values 3 and 5 give bars at x = 0 and x = 1.
     */
    private void initNorHChart(final ArrayList<Yues2Morld> norH) {
        List<BarEntry> entries=new ArrayList<>();
        for (int i = 0; i < norH.size(); i++) {
            Log.e("text",".........float......."+i);
            entries.add(new BarEntry(i, norH.get(i).value.intValue()));
        }
        // Labels are looked up the same way as in initDataDay: the x position is cast to int and
        // used as an index into norH.
        IAxisValueFormatter mIA=new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts","............"+ norH.get((int) value).xAxe);
                return norH.get((int) value).xAxe;
            }
        };
        barchart_pers.getXAxis().setValueFormatter(mIA);
        BarDataSet dataset=new BarDataSet(entries,"");

        BarData datas=new BarData(dataset);
        // Bar width is in x units. A bar centred at 0 spans -0.15 to 0.15, leaving gaps between
        // neighbouring bars one unit apart.
        datas.setBarWidth(0.3f);

        Description description=new Description();
        description.setEnabled(false);
        barchart_pers.getLegend().setEnabled(false);
        YAxis leftYAxis=barchart_pers.getAxisLeft();
        YAxis rightYaxis=barchart_pers.getAxisRight();
        barchart_pers.setDrawGridBackground(false);//设置整个坐标点区域是否有背景颜色
        barchart_pers.setDrawBorders(false);
        barchart_pers.setDragEnabled(false);//设置是否可以拖动
        barchart_pers.setTouchEnabled(false);//设置是否可以触摸
        barchart_pers.animateY(2000);
        barchart_pers.animateX(1000);
        barchart_pers.setDescription(description);
        // x-axis setup: labels go below the bars, and the axis line itself is hidden.
        XAxis xAxis=barchart_pers.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        int size=norH.size();
        Log.e("text","................"+size);
        // false asks for about two labels without forcing the count, so the chart may move or drop
        // them.
        xAxis.setLabelCount(2,false);
        // Starting x at -0.5 leaves half a slot before the first bar, so the bar centred at 0 is
        // not cut by the left edge.
        xAxis.setAxisMinimum(-0.5F);//横坐标从-0.5开始
        // With a step of 0.5, a label may sit halfway between bars. Its position is still
        // truncated to the lower index.
        xAxis.setGranularity(0.5f);//间隔
        xAxis.setDrawGridLines(false);//是否绘制横坐标纵向间隔线
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(false);
        rightYaxis.setTextColor(barchart_pers.getResources().getColor(R.color.bg_tS));
        leftYAxis.setTextColor(barchart_pers.getResources().getColor(R.color.bg_tS));
        rightYaxis.setEnabled(false);
        leftYAxis.setEnabled(false);
        // Heights are measured from 0 even though both y axes are hidden.
        leftYAxis.setAxisMinimum(0f);//设置纵坐标从0开始
        rightYaxis.setAxisMinimum(0f);
        barchart_pers.setBackgroundColor(Color.WHITE);//背景色
        // This text appears only while the chart holds no data.
        barchart_pers.setNoDataText("暂无数据");
        barchart_pers.setDrawGridBackground(false);
        // Data is attached after all styling, then invalidate redraws the chart.
        barchart_pers.setData(datas);
        barchart_pers.invalidate();
    }
    /**
     * Same layout as initNorHChart, but for offH on barchart_persed with orange bars. It differs only
     * in colour and a white x grid colour.
     */
    private void initOffHChart(final ArrayList<Yues4Morld> offH) {
        List<BarEntry> entries=new ArrayList<>();
        for (int i = 0; i < offH.size(); i++) {
            Log.e("text",".........float......."+i);
            // Same mapping from position to bar as in initNorHChart: index on x, whole-number
            // value on y.
            entries.add(new BarEntry(i, offH.get(i).value.intValue()));
        }
        IAxisValueFormatter mIA=new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts","............"+ offH.get((int) value).xAxe);
                // The label for bar i is offH.get(i).xAxe, using the same truncating cast.
                return offH.get((int) value).xAxe;
            }
        };
        barchart_persed.getXAxis().setValueFormatter(mIA);
        BarDataSet dataset=new BarDataSet(entries,"");

        BarData datas=new BarData(dataset);
        datas.setBarWidth(0.3f);
        // Setting the colour on dataset after wrapping it in BarData still takes effect, because
        // datas holds this same dataset object.
        dataset.setColor(Color.parseColor("#F89436"));
        Description description=new Description();
        description.setEnabled(false);
        barchart_persed.getLegend().setEnabled(false);
        YAxis leftYAxis=barchart_persed.getAxisLeft();
        YAxis rightYaxis=barchart_persed.getAxisRight();
        barchart_persed.setDrawGridBackground(false);//设置整个坐标点区域是否有背景颜色
        barchart_persed.setDrawBorders(false);
        barchart_persed.setDragEnabled(false);//设置是否可以拖动
        barchart_persed.setTouchEnabled(false);//设置是否可以触摸
        barchart_persed.animateY(2000);
        barchart_persed.animateX(1000);
        barchart_persed.getAxisLeft().setEnabled(false);
        barchart_persed.setDescription(description);
        XAxis xAxis=barchart_persed.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(Color.parseColor("#FFFFFF"));
        int size=offH.size();
        Log.e("text","................"+size);
        xAxis.setLabelCount(2,false);
        // The -0.5 start leaves room for the first bar, as in initNorHChart.
        xAxis.setAxisMinimum(-0.5F);//横坐标从-0.5开始
        xAxis.setGranularity(0.5f);//间隔
        xAxis.setDrawGridLines(false);//是否绘制横坐标纵向间隔线
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(false);
        rightYaxis.setTextColor(barchart_persed.getResources().getColor(R.color.bg_tS));
        leftYAxis.setTextColor(barchart_persed.getResources().getColor(R.color.bg_tS));
        rightYaxis.setEnabled(false);
        leftYAxis.setEnabled(false);
        leftYAxis.setAxisMinimum(0f);//设置纵坐标从0开始
        rightYaxis.setAxisMinimum(0f);
        barchart_persed.setBackgroundColor(Color.WHITE);//背景色
        barchart_persed.setNoDataText("暂无数据");
        barchart_persed.setDrawGridBackground(false);
        // Drawn once the styling is done; invalidate triggers the redraw.
        barchart_persed.setData(datas);
        barchart_persed.invalidate();
    }
    /**
     * Same layout as initNorHChart, for norB on barchart_pers_p with the default bar colour.
     */
    private void initNorBChart(final ArrayList<Yues1Morld> norB) {
        List<BarEntry> entries=new ArrayList<>();
        for (int i = 0; i < norB.size(); i++) {
            Log.e("text",".........float......."+i);
            // Bars are placed by list order, so the order of norB in the reply decides their
            // left-to-right order.
            entries.add(new BarEntry(i, norB.get(i).value.intValue()));
        }
        IAxisValueFormatter mIA=new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts","............"+ norB.get((int) value).xAxe);
                // Label text comes from norB's xAxe at the truncated index.
                return norB.get((int) value).xAxe;
            }
        };
        barchart_pers_p.getXAxis().setValueFormatter(mIA);
        BarDataSet dataset=new BarDataSet(entries,"");
        BarData datas=new BarData(dataset);
        // Same 0.3-unit bar width as the other bar charts, so the paired charts line up visually.
        datas.setBarWidth(0.3f);
        Description description=new Description();
        description.setEnabled(false);
        barchart_pers_p.getLegend().setEnabled(false);
        YAxis leftYAxis=barchart_pers_p.getAxisLeft();
        YAxis rightYaxis=barchart_pers_p.getAxisRight();
        barchart_pers_p.setDrawGridBackground(false);//设置整个坐标点区域是否有背景颜色
        barchart_pers_p.setDrawBorders(false);
        barchart_pers_p.setDragEnabled(false);//设置是否可以拖动
        barchart_pers_p.setTouchEnabled(false);//设置是否可以触摸
        barchart_pers_p.animateY(2000);
        barchart_pers_p.animateX(1000);
        barchart_pers_p.setDescription(description);
        XAxis xAxis=barchart_pers_p.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        int size=norB.size();
        Log.e("text","................"+size);
        xAxis.setLabelCount(2,false);
        // Half a slot of margin before bar 0.
        xAxis.setAxisMinimum(-0.5F);//横坐标从-0.5开始
        xAxis.setGranularity(0.5f);//间隔
        xAxis.setDrawGridLines(false);//是否绘制横坐标纵向间隔线
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(false);
        rightYaxis.setTextColor(barchart_pers_p.getResources().getColor(R.color.bg_tS));
        leftYAxis.setTextColor(barchart_pers_p.getResources().getColor(R.color.bg_tS));
        rightYaxis.setEnabled(false);
        leftYAxis.setEnabled(false);
        leftYAxis.setAxisMinimum(0f);//设置纵坐标从0开始
        rightYaxis.setAxisMinimum(0f);
        barchart_pers_p.setBackgroundColor(Color.WHITE);//背景色
        barchart_pers_p.setNoDataText("暂无数据");
        barchart_pers_p.setDrawGridBackground(false);
        // Data is attached last and the view is redrawn.
        barchart_pers_p.setData(datas);
        barchart_pers_p.invalidate();
    }
    /**
     * Same layout as initOffHChart, for offB on barchart_persed_p with orange bars.
     */
    private void initOffBChart(final ArrayList<Yues3Morld> offB) {
        List<BarEntry> entries=new ArrayList<>();
        for (int i = 0; i < offB.size(); i++) {
            Log.e("text",".........float......."+i);
            // Reply order of offB sets the bar order on x.
            entries.add(new BarEntry(i, offB.get(i).value.intValue()));
        }
        IAxisValueFormatter mIA=new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts","............"+ offB.get((int) value).xAxe);
                // Each x label reads offB's xAxe at the truncated index.
                return offB.get((int) value).xAxe;
            }
        };
        barchart_persed_p.getXAxis().setValueFormatter(mIA);
        BarDataSet dataset=new BarDataSet(entries,"");
        BarData datas=new BarData(dataset);
        datas.setBarWidth(0.3f);
        // Orange is applied to this dataset, matching the other "off" charts.
        dataset.setColor(Color.parseColor("#F89436"));
        Description description=new Description();
        description.setEnabled(false);
        barchart_persed_p.getLegend().setEnabled(false);
        YAxis leftYAxis=barchart_persed_p.getAxisLeft();
        YAxis rightYaxis=barchart_persed_p.getAxisRight();
        barchart_persed_p.setDrawGridBackground(false);//设置整个坐标点区域是否有背景颜色
        barchart_persed_p.setDrawBorders(false);
        barchart_persed_p.setDragEnabled(false);//设置是否可以拖动
        barchart_persed_p.setTouchEnabled(false);//设置是否可以触摸
        barchart_persed_p.animateY(2000);
        barchart_persed_p.animateX(1000);
        barchart_persed_p.getAxisLeft().setEnabled(false);
        barchart_persed_p.setDescription(description);
        XAxis xAxis=barchart_persed_p.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(Color.parseColor("#FFFFFF"));
        int size=offB.size();
        Log.e("text","................"+size);
        xAxis.setLabelCount(2,false);
        // Half a slot of margin before bar 0, as in the other bar charts.
        xAxis.setAxisMinimum(-0.5F);//横坐标从-0.5开始
        xAxis.setGranularity(0.5f);//间隔
        xAxis.setDrawGridLines(false);//是否绘制横坐标纵向间隔线
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(false);
        rightYaxis.setTextColor(barchart_persed_p.getResources().getColor(R.color.bg_tS));
        leftYAxis.setTextColor(barchart_persed_p.getResources().getColor(R.color.bg_tS));
        rightYaxis.setEnabled(false);
        leftYAxis.setEnabled(false);
        leftYAxis.setAxisMinimum(0f);//设置纵坐标从0开始
        rightYaxis.setAxisMinimum(0f);
        barchart_persed_p.setBackgroundColor(Color.WHITE);//背景色
        barchart_persed_p.setNoDataText("暂无数据");
        barchart_persed_p.setDrawGridBackground(false);
        // Data is attached last, then invalidate redraws the chart.
        barchart_persed_p.setData(datas);
        barchart_persed_p.invalidate();
    }
    /**
     * Same layout as initNorHChart, for norA on barchart_pers_s. It takes the same element type as
     * initOffAChart.
     */
    private void initNorAChart(final ArrayList<YuesMorld> norA) {
        List<BarEntry> entries=new ArrayList<>();
        for (int i = 0; i < norA.size(); i++) {
            Log.e("text",".........float......."+i);
            // norA elements are plotted by index, with their value truncated to a whole number.
            entries.add(new BarEntry(i, norA.get(i).value.intValue()));
        }
        IAxisValueFormatter mIA=new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts","............"+ norA.get((int) value).xAxe);
                // Label text comes from norA's xAxe at the truncated index.
                return norA.get((int) value).xAxe;
            }
        };
        barchart_pers_s.getXAxis().setValueFormatter(mIA);
        BarDataSet dataset=new BarDataSet(entries,"");
        BarData datas=new BarData(dataset);
        datas.setBarWidth(0.3f);
        Description description=new Description();
        description.setEnabled(false);
        barchart_pers_s.getLegend().setEnabled(false);
        YAxis leftYAxis=barchart_pers_s.getAxisLeft();
        YAxis rightYaxis=barchart_pers_s.getAxisRight();
        barchart_pers_s.setDrawGridBackground(false);//设置整个坐标点区域是否有背景颜色
        barchart_pers_s.setDrawBorders(false);
        barchart_pers_s.setDragEnabled(false);//设置是否可以拖动
        barchart_pers_s.setTouchEnabled(false);//设置是否可以触摸
        barchart_pers_s.animateY(2000);
        barchart_pers_s.animateX(1000);
        barchart_pers_s.setDescription(description);
        XAxis xAxis=barchart_pers_s.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        int size=norA.size();
        Log.e("text","................"+size);
        xAxis.setLabelCount(2,false);
        // The -0.5 start keeps the first bar clear of the left edge.
        xAxis.setAxisMinimum(-0.5F);//横坐标从-0.5开始
        xAxis.setGranularity(0.5f);//间隔
        xAxis.setDrawGridLines(false);//是否绘制横坐标纵向间隔线
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(false);
        rightYaxis.setTextColor(barchart_pers_s.getResources().getColor(R.color.bg_tS));
        leftYAxis.setTextColor(barchart_pers_s.getResources().getColor(R.color.bg_tS));
        rightYaxis.setEnabled(false);
        leftYAxis.setEnabled(false);
        leftYAxis.setAxisMinimum(0f);//设置纵坐标从0开始
        rightYaxis.setAxisMinimum(0f);
        barchart_pers_s.setBackgroundColor(Color.WHITE);//背景色
        barchart_pers_s.setNoDataText("暂无数据");
        barchart_pers_s.setDrawGridBackground(false);
        // Data is attached after styling, followed by a redraw.
        barchart_pers_s.setData(datas);
        barchart_pers_s.invalidate();
    }
    /**
     * Same layout as initOffHChart, for offA on barchart_persed_s with orange bars.
     */
    private void initOffAChart(final ArrayList<YuesMorld> offA) {
        List<BarEntry> entries=new ArrayList<>();
        for (int i = 0; i < offA.size(); i++) {
            Log.e("text",".........float......."+i);
            // offA is plotted by index, with its value truncated to a whole number.
            entries.add(new BarEntry(i, offA.get(i).value.intValue()));
        }
        IAxisValueFormatter mIA=new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts","............"+ offA.get((int) value).xAxe);
                // Label text comes from offA's xAxe at the truncated index.
                return offA.get((int) value).xAxe;
            }
        };
        barchart_persed_s.getXAxis().setValueFormatter(mIA);
        BarDataSet dataset=new BarDataSet(entries,"");
        BarData datas=new BarData(dataset);
        datas.setBarWidth(0.3f);
        // Orange bars mark this as the second chart of its pair.
        dataset.setColor(Color.parseColor("#F89436"));
        Description description=new Description();
        description.setEnabled(false);
        barchart_persed_s.getLegend().setEnabled(false);
        YAxis leftYAxis=barchart_persed_s.getAxisLeft();
        YAxis rightYaxis=barchart_persed_s.getAxisRight();
        barchart_persed_s.setDrawGridBackground(false);//设置整个坐标点区域是否有背景颜色
        barchart_persed_s.setDrawBorders(false);
        barchart_persed_s.setDragEnabled(false);//设置是否可以拖动
        barchart_persed_s.setTouchEnabled(false);//设置是否可以触摸
        barchart_persed_s.animateY(2000);
        barchart_persed_s.animateX(1000);
        barchart_persed_s.getAxisLeft().setEnabled(false);
        barchart_persed_s.setDescription(description);
        XAxis xAxis=barchart_persed_s.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(Color.parseColor("#FFFFFF"));
        int size=offA.size();
        Log.e("text","................"+size);
        xAxis.setLabelCount(2,false);
        // Half a slot of margin before bar 0.
        xAxis.setAxisMinimum(-0.5F);//横坐标从-0.5开始
        xAxis.setGranularity(0.5f);//间隔
        xAxis.setDrawGridLines(false);//是否绘制横坐标纵向间隔线
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(false);
        rightYaxis.setTextColor(barchart_persed_s.getResources().getColor(R.color.bg_tS));
        leftYAxis.setTextColor(barchart_persed_s.getResources().getColor(R.color.bg_tS));
        rightYaxis.setEnabled(false);
        leftYAxis.setEnabled(false);
        leftYAxis.setAxisMinimum(0f);//设置纵坐标从0开始
        rightYaxis.setAxisMinimum(0f);
        barchart_persed_s.setBackgroundColor(Color.WHITE);//背景色
        barchart_persed_s.setNoDataText("暂无数据");
        barchart_persed_s.setDrawGridBackground(false);
        // Last of the seven charts drawn for a successful reply; data is attached and the view
        // redrawn.
        barchart_persed_s.setData(datas);
        barchart_persed_s.invalidate();
    }
}
