/*
 * Shows one day's sleep report. It fetches the report for a user and a day from the server on a
 * background thread, then fills a pie chart and many text views on the main thread. The first load
 * for today and each day picked in the date picker follow the same path. A worker posts the
 * request, stores the raw reply in the shared result field and sends message 1000, and the handler
 * parses result with Gson and updates the views. initViews configures the chart once, while
 * setData replaces its slices after each successful reply. A detail dialog lists the levelList of
 * the latest reply.
 */
package com.example.anshirui.wisdom.fragment;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.anshirui.wisdom.Molde.RiBaoxMorld;
import com.example.anshirui.wisdom.Molde.RiMold;
import com.example.anshirui.wisdom.Molde.SmRMolrd;
import com.example.anshirui.wisdom.Molde.ToraldMorld;
import com.example.anshirui.wisdom.R;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SheepMonthFragment extends BaseDiscoverFragment implements OnChartValueSelectedListener {
    private PieChart mPieChart;
    private TextView textviewed;
    private TextView qianshui;
    private TextView qianshui1;
    private TextView qianshui2;
    private TextView qianshui3;
    private TextView text_ps;
    private TextView text_ps1;
    private TextView text_ps2;
    private TextView text_ps3;
    private TextView text_ps4;
    private TextView text_ps5;
    private TextView zhengchangs;
    private TextView zhengchangs1;
    private TextView zhengchangs2;
    private TextView per_shijian3;
    private TextView per_shijian4;
    private TextView per_shijian5;
    private TextView per_shijian6;
    private TextView per_shijian7;
    private TextView per_shijian8;
    private TextView per_shijian9;
    private TextView per_shijian10;
    private TextView per_shijian11;
    private TextView per_shijian12;
    private TextView per_shijian13;
    private TextView per_shijian14;
    private TextView per_shijian15;
    private TextView per_shijian16;
    private TextView time_views;
    private TextView time_views1;
    private TextView time_views2;
    private TextView time_views3;
    private TextView time_views4;
    private TextView time_views5;
    private TextView time_views6;
    private TextView xl;
    private TextView xl1;
    private TextView xl2;
    private TextView xl3;
    private TextView xl4;
    private TextView xl5;
    private LinearLayout time_views3_per;

    @Override
    public View initView() {

        View inflate = View.inflate(mActivity, R.layout.sheepmonth_fragment, null);
        SharedPreferences sps = mActivity.getSharedPreferences("user_info", mActivity.MODE_PRIVATE);
        // The presence of "ur_id" in the fragment arguments only decides the source. When it is
        // set, the id is read from the host activity's intent extra of the same key. Otherwise it
        // comes from the "user_id" preference, whose default is the field's current value (still
        // null here on first build).
        String string_id = (String) getArguments().get("ur_id");
        if (string_id != null) {

            user_id = getActivity().getIntent().getStringExtra("ur_id");
        } else {

            user_id = sps.getString("user_id", user_id);
        }
        mPieChart = inflate.findViewById(R.id.mPieChart_shan);
        textviewed = inflate.findViewById(R.id.textviewed);
        qianshui = inflate.findViewById(R.id.qianshui);
        qianshui1 = inflate.findViewById(R.id.qianshui1);
        qianshui2 = inflate.findViewById(R.id.qianshui2);
        qianshui3 = inflate.findViewById(R.id.qianshui3);
        text_ps = inflate.findViewById(R.id.text_ps);
        text_ps1 = inflate.findViewById(R.id.text_ps1);
        text_ps2 = inflate.findViewById(R.id.text_ps2);
        text_ps3 = inflate.findViewById(R.id.text_ps3);
        text_ps4 = inflate.findViewById(R.id.text_ps4);
        text_ps5 = inflate.findViewById(R.id.text_ps5);
        zhengchangs = inflate.findViewById(R.id.zhengchangs);
        zhengchangs1 = inflate.findViewById(R.id.zhengchangs1);
        zhengchangs2 = inflate.findViewById(R.id.zhengchangs2);

        per_shijian3 = inflate.findViewById(R.id.per_shijian3);
        per_shijian4 = inflate.findViewById(R.id.per_shijian4);
        per_shijian5 = inflate.findViewById(R.id.per_shijian5);
        per_shijian6 = inflate.findViewById(R.id.per_shijian6);
        per_shijian7 = inflate.findViewById(R.id.per_shijian7);
        per_shijian8 = inflate.findViewById(R.id.per_shijian8);
        per_shijian9 = inflate.findViewById(R.id.per_shijian9);
        per_shijian10 = inflate.findViewById(R.id.per_shijian10);
        per_shijian11 = inflate.findViewById(R.id.per_shijian11);
        per_shijian12 = inflate.findViewById(R.id.per_shijian12);
        per_shijian13 = inflate.findViewById(R.id.per_shijian13);
        per_shijian14 = inflate.findViewById(R.id.per_shijian14);
        per_shijian15 = inflate.findViewById(R.id.per_shijian15);
        per_shijian16 = inflate.findViewById(R.id.per_shijian16);

        time_views = inflate.findViewById(R.id.time_views);
        time_views1 = inflate.findViewById(R.id.time_views1);
        time_views2 = inflate.findViewById(R.id.time_views2);
        time_views3 = inflate.findViewById(R.id.time_views3);
        time_views3_per = inflate.findViewById(R.id.time_views3_per);
        time_views4 = inflate.findViewById(R.id.time_views4);
        time_views5 = inflate.findViewById(R.id.time_views5);
        time_views6 = inflate.findViewById(R.id.time_views6);
        xl = inflate.findViewById(R.id.xl);
        xl1 = inflate.findViewById(R.id.xl1);
        xl2 = inflate.findViewById(R.id.xl2);
        xl3 = inflate.findViewById(R.id.xl3);
        xl4 = inflate.findViewById(R.id.xl4);
        xl5 = inflate.findViewById(R.id.xl5);

        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date(System.currentTimeMillis());
        // Uses the same yyyy-MM-dd pattern as getTimes, so the initial request and picked days
        // send the day in one format.
        today = dayFormat.format(now);
        textviewed.setText(today);
        textviewed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();

                // Calendar months are zero-based, so 0 selects January and the later call's 11
                // selects December; these two calendars bound the picker's range.
                startDate.set(1990, 0, 1);
                endDate.set(2025, 11, 31);

                // A new picker is built on every click and kept in pvTime, replacing the previous
                // one.
                pvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        textviewed.setText(getTimes(date));
                        // The day is read back from the view after formatting, so the request
                        // sends exactly the text the user sees.
                        pickedDay = textviewed.getText().toString().trim();
                        Log.i("Date","hahahahahh-----11111-----"+textviewed);
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // 请求服务器获取睡眠数据
                                try {
                                    // Runs off the main thread because postAsString blocks on the
                                    // network. The reply goes into the shared result field and the
                                    // handler reads it from there, so a later reply overwrites an
                                    // earlier one before or after it is shown.
                                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.shuimian, new OkHttpClientManager.Param("user_id", user_id), new OkHttpClientManager.Param("eid", "1"), new OkHttpClientManager.Param("day", pickedDay));
                                    // obtainMessage binds the message to handler; the UI work
                                    // happens in handleMessage on the thread that created the
                                    // handler, not here.
                                    Message message = handler.obtainMessage();
                                    message.what = 1000;
                                    handler.sendMessage(message);
                                    Log.i("sendMessage", "tttttttttt------22222-----tttttttttt" + result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消").setSubmitText("确定")
                        .setContentTextSize(18).setTitleSize(20).setTitleText("请选择时间")
                        .setOutSideCancelable(false).isCyclic(true).setTitleColor(Color.BLACK)
                        .setSubmitColor(Color.BLACK).setCancelColor(Color.BLACK)
                        .setDate(selectedDate).setRangDate(startDate, endDate)
                        .setLabel("年", "月", "日", "", "", "").isCenterLabel(false).isDialog(true).build();
                pvTime.show();
            }
        });

        // Initial load for today's date, using the today value set above.
        Thread worker = new Thread(new Runnable() {

            @Override
            public void run() {
                // 请求服务器获取睡眠数据
                try {

                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.shuimian, new OkHttpClientManager.Param("user_id", user_id), new OkHttpClientManager.Param("eid", "1"), new OkHttpClientManager.Param("day", today));
                    Log.i("result", "IncomeBean.............................hehe" + result);
                    Message message = handler.obtainMessage();
                    message.what = 1000;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1000:
                        // Each message parses the latest result. If two replies arrive, the later
                        // one overwrites what the earlier one set.
                        // An empty or malformed reply, or one without a status, is left unhandled.
                        RiMold  riMold = null;
                        try {
                            riMold = new Gson().fromJson(result, RiMold.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // Stops before touching any view, so a failed parse leaves the screen as
                        // it was.
                        if (riMold == null || riMold.status == null) {
                            break;
                        }
                        RiBaoxMorld data = riMold.data;
                        String status = riMold.status;
                        // Stored before the status check so the detail dialog lists whatever the
                        // most recent response contained, nothing when it had no data.
                        levelList = data == null ? null : data.levelList;
                        if (status.equals("0")) {

                        } else if (status.equals("1") && data != null) {
                            qianshui.setText(data.soberTime);
                            qianshui1.setText(data.deepTime);
                            qianshui2.setText(data.lightTime);
                            qianshui3.setText(data.dreamTime);
                            // Each of the four type fields must parse as a float. The chart uses
                            // percent values, so the slices show shares of their sum. For example,
                            // 1, 3, 4 and 2 give 10%, 30%, 40% and 20%.
                            ArrayList<PieEntry> entries = new ArrayList<>();
                            entries.add(new PieEntry(Float.parseFloat(data.soberTypr), ""));
                            entries.add(new PieEntry(Float.parseFloat(data.deepType), ""));
                            entries.add(new PieEntry(Float.parseFloat(data.lightType), ""));
                            entries.add(new PieEntry(Float.parseFloat(data.dreamType), ""));
                            setData(entries);
                            text_ps.setText(data.spinHour);
                            text_ps1.setText(data.spinMin);
                            text_ps2.setText(data.getupHour);
                            text_ps3.setText(data.getupMin);
                            text_ps4.setText(data.inHour);
                            text_ps5.setText(data.inMin);
                            zhengchangs.setText(data.spinType);
                            zhengchangs1.setText(data.getupType);
                            zhengchangs2.setText(data.inTypr);
                            per_shijian3.setText(data.deepHour);
                            per_shijian4.setText(data.deepMin);
                            per_shijian5.setText(data.deepTypes);
                            per_shijian6.setText(data.lightHour);
                            per_shijian7.setText(data.lightMin);
                            per_shijian8.setText(data.lightTypes);
                            per_shijian9.setText(data.dreamHour);
                            per_shijian10.setText(data.dreamMin);
                            per_shijian11.setText(data.dreamTypes);
                            per_shijian12.setText(data.dreamCount);
                            per_shijian13.setText(data.dreamCountType);
                            per_shijian14.setText(data.soberHour);
                            per_shijian15.setText(data.soberMin);
                            per_shijian16.setText(data.soberTypes);

                            time_views.setText(data.move);
                            time_views1.setText(data.moveType);
                            time_views2.setText(data.level);

                            // The level row only gets its listener after a successful reply, so
                            // tapping it before that does nothing. Later replies just replace the
                            // listener with an equivalent one.
                            time_views3_per.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showLevelDialog();
                                }
                            });

                            time_views4.setText(data.levelHour);
                            time_views5.setText(data.levelMin);
                            time_views6.setText(data.levelTimeType);
                            xl.setText(data.heartQuick);
                            xl1.setText(data.heartSlow);
                            xl2.setText(data.heartNormal);
                            xl3.setText(data.breathQuick);
                            xl4.setText(data.breathSlow);
                            xl5.setText(data.breathNormal);
                        } else if (status.equals("2")) {

                        }
                        break;
                }
            }
        };
        // Started only now, after handler exists, so the reply to the first load always has a
        // handler to post to.
        worker.start();

        // Chart styling is applied after the worker starts. The reply is handled on the main
        // thread, which is still running initView, so setData cannot run before this
        // configuration.
        initViews();
        return inflate;
    }

    private void initViews() {

        // With percent values on, PercentFormatter shows each slice as its share of the total
        // rather than the raw number.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(1, 10, 8, 5);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setCenterText(generateCenterSpannableText());

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        // The hole and the translucent ring are given as percentages of the chart radius. The band
        // from 53 to 59 is drawn as the semi-transparent white ring around the hole.
        mPieChart.setHoleRadius(53f);
        mPieChart.setTransparentCircleRadius(59f);

        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationAngle(0);
        // Slice labels are off, so the entries' empty labels never show; only the percentage
        // values are drawn on the slices.
        mPieChart.setDrawSliceText(false);
        // enable rotation of the chart by touch
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);
        mPieChart.setOnChartValueSelectedListener(this);
        mPieChart.animateXY(1400, 1400);

        // Shown until the first successful reply calls setData.
        mPieChart.setNoDataText("暂无数据");
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        // With the legend disabled, the alignment, orientation and spacing settings around it have
        // no visible effect.
        l.setEnabled(false);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        mPieChart.setEntryLabelColor(Color.WHITE);
        mPieChart.setEntryLabelTextSize(12f);
    }

    /**
     * The dialog can only be closed with imagview_dd, since back presses and outside touches are
     * turned off.
     */
    private void showLevelDialog() {
        final Dialog dialog = new Dialog(mActivity, R.style.load_dialog);
        View view = View.inflate(mActivity, R.layout.smr_newpw, null);
        dialog.setCanceledOnTouchOutside(false);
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
        // The adapter keeps the list object current at this moment. A reply that arrives while the
        // dialog is open assigns a new list to the field, but this adapter does not see it.
        listview_ed_sl.setAdapter(new SmRAdapter(levelList));
    }

    /**
     * Lists the level entries of a reply, one row per SmRMolrd, showing its start, end and value.
     */
    class SmRAdapter extends BaseAdapter {
        private final List<SmRMolrd> levelList;

        public SmRAdapter(List<SmRMolrd> levelList) {

            this.levelList = levelList;
        }

        @Override
        public int getCount() {
            // A response without a levelList gives an empty list.
            return levelList == null ? 0 : levelList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the SmRMolrd at that position.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Reuses a recycled row when the ListView passes one in and inflates smrs_manb only
            // when there is none.
            if (view == null) {
                view = LayoutInflater.from(mActivity).inflate(R.layout.smrs_manb, null);
            }
            TextView view_strade_d = view.findViewById(R.id.view_strade_d);
            TextView view_end_d = view.findViewById(R.id.view_end_d);
            TextView shijians_d = view.findViewById(R.id.shijians_d);

            // The list is never null here, because getCount returns 0 for a null list and getView
            // is then not called.
            view_strade_d.setText(levelList.get(i).start);
            view_end_d.setText(levelList.get(i).end);
            shijians_d.setText(levelList.get(i).value);

            return view;
        }
    }

    /**
     * Builds a new data set from the four entries on every successful reply and swaps it in whole.
     */
    private void setData(ArrayList<PieEntry> entries) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(5f);
        dataSet.setSelectionShift(5f);

        // Colors are applied to slices in order and wrap around when there are more slices than
        // colors; the holo blue is appended after the material colors.
        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : ColorTemplate.MATERIAL_COLORS) {
            colors.add(c);
        }

        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mPieChart.setData(data);
        // Clears any slice highlight left from the previous data before the chart redraws with the
        // new values.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    /**
     * Tapping a slice only highlights it, because both selection callbacks do nothing.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Returns empty text, so the hole in the chart's center stays blank.
     */
    private SpannableString generateCenterSpannableText() {
        return new SpannableString("");
    }

    /**
     * Turns the picked Date into the yyyy-MM-dd day string shown on the date view and sent to the
     * server.
     */
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * pvTime holds the most recently built picker.
     */
    private TimePickerView pvTime, pvCustomTime, pvCustomLunar;
    private String pickedDay;
    private List<ToraldMorld> lList;
    /**
     * Set from each parsed reply, or null when the reply had no data; showLevelDialog hands it to
     * SmRAdapter.
     */
    private List<SmRMolrd>levelList;
    /**
     * Written by the worker threads and read by the handler. Whichever reply was stored last is
     * the one parsed.
     */
    private String result;
    private String user_id;
    /**
     * Set in initView before the first worker starts, which sends it as the day of the first
     * request.
     */
    private String today;
    /**
     * Assigned in initView before the first worker starts, because every worker posts its reply
     * through it.
     */
    private Handler handler;
}
