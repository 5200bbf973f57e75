/*
 * Shows a weekly summary for one user: it inflates the layout, binds its views, works out which
 * user id to request, and fetches that user's weekly data from the server on a worker thread. The
 * worker stores the raw response in the result field and posts message code 1100 to handler, whose
 * handleMessage runs on the main thread and parses the JSON with Gson into TakeZBModeld. On status
 * "1" it fills two line charts (initDataDay and initBreathChart), the horizontal list through
 * HarAdapter, fourteen day labels and twenty-eight three-state icons; on status "0" or "2" it
 * shows the server's message as a toast. initViews must assign handler before starting the worker,
 * and initView must bind every view before calling initViews, since the handler writes straight
 * into those fields.
 */
package com.example.anshirui.wisdom.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.Mlbzlrd;
import com.example.anshirui.wisdom.Molde.Mlmolrd;
import com.example.anshirui.wisdom.Molde.Mlszlrd;
import com.example.anshirui.wisdom.Molde.Mzhmolrd;
import com.example.anshirui.wisdom.Molde.TakeZBModeld;
import com.example.anshirui.wisdom.Molde.TakeZBSModeld;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.HorizontalListView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 本周
 */

public class WeeklyFragment extends BaseDiscoverFragment {
    /**
     * Chart drawn by initBreathChart, with two breathing series overlaid on one shared x-axis.
     */
    private LineChart line_chat_per_pd;
    /**
     * Chart drawn by initDataDay from the health list, holding a single filled series.
     */
    private LineChart mLineChart;
    /**
     * Receives a new HarAdapter over the response's content list each time a status "1" response
     * is handled.
     */
    private HorizontalListView hor_listview;
    /**
     * Root of the inflated layout; every findViewById in initView searches it, and it is the view
     * returned to the base class.
     */
    private View view;
    /**
     * User whose data is requested; it starts as null, is settled in initView before initViews
     * runs, and is read from the worker thread when the request is built.
     */
    private String user_id;
    /**
     * Raw JSON body, handed from the worker thread to the handler through this field rather than
     * through the Message; it stays null until a request returns.
     */
    private String result;
    /**
     * Main-thread handler; it must exist before the worker thread calls handler.obtainMessage(),
     * which is why initViews creates it before calling worker.start().
     */
    private Handler handler;
    /**
     * day_1..day_7 take hcon's h11..h71 texts in order; textview_time shows data.time.
     */
    private TextView day_1, day_2, day_3, day_4, day_5, day_6, day_7,textview_time;
    /**
     * Take bcon's b11..b71 texts in day order.
     */
    private TextView day_1s, day_2s, day_3s, day_4s, day_5s, day_6s, day_7s;
    /**
     * Icons for hcon's h12..h72 codes; b_imageview is day 1 and b_imageview1..b_imageview6 are
     * days 2 to 7, so the suffix runs one behind the day.
     */
    private ImageView b_imageview, b_imageview1, b_imageview2, b_imageview3, b_imageview4, b_imageview5, b_imageview6;
    /**
     * Icons for hcon's h13..h73 codes, with the same one-behind suffix scheme as the row above.
     */
    private ImageView s_imagviews, s_imagviews1, s_imagviews2, s_imagviews3, s_imagviews4, s_imagviews5, s_imagviews6;
    /**
     * Icons for bcon's b12..b72 codes; here the suffix matches the day number.
     */
    private ImageView gb_imageview1, gb_imageview2, gb_imageview3, gb_imageview4, gb_imageview5, gb_imageview6, gb_imageview7;
    /**
     * Icons for bcon's b13..b73 codes, suffix matching the day number.
     */
    private ImageView gs_imageviews1, gs_imageviews2, gs_imageviews3, gs_imageviews4, gs_imageviews5, gs_imageviews6, gs_imageviews7;

    /**
     * Builds the screen: inflates, resolves the user id, binds all view fields, then starts the
     * fetch; the returned view is the one every field points into.
     */
    @Override
    public View initView() {
        // Inflated with no parent; the view is returned and attached by the caller.
        view = View.inflate(getContext(), R.layout.weekly_fragment, null);
        mLineChart = view.findViewById(R.id.line_chat_per);
        line_chat_per_pd = view.findViewById(R.id.line_chat_per_pd);
        // The user_info preferences file holds the id of the signed-in user under the key user_id.
        SharedPreferences sps = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The current user_id (still null here) is the default, so with nothing stored this yields
        // null; both branches below overwrite it anyway.
        user_id = sps.getString("user_id", user_id);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle. The ur_id entry only acts as a switch: when present, the id itself is taken from
        // the hosting activity's intent extra of the same key, not from the Bundle.
        String urId=(String) getArguments().get("ur_id");
        if(urId!=null){
            user_id = getActivity().getIntent().getStringExtra("ur_id");
        }else {
            // Without ur_id the stored id is used; if nothing is stored the value passed as
            // default comes back unchanged.
            user_id = sps.getString("user_id", user_id);
        }
        textview_time=view.findViewById(R.id.textview_time);
        day_1 = view.findViewById(R.id.day_1);
        day_2 = view.findViewById(R.id.day_2);
        day_3 = view.findViewById(R.id.day_3);
        day_4 = view.findViewById(R.id.day_4);
        day_5 = view.findViewById(R.id.day_5);
        day_6 = view.findViewById(R.id.day_6);
        day_7 = view.findViewById(R.id.day_7);
        b_imageview = view.findViewById(R.id.b_imageview);
        b_imageview1 = view.findViewById(R.id.b_imageview1);
        b_imageview2 = view.findViewById(R.id.b_imageview2);
        b_imageview3 = view.findViewById(R.id.b_imageview3);
        b_imageview4 = view.findViewById(R.id.b_imageview4);
        b_imageview5 = view.findViewById(R.id.b_imageview5);
        b_imageview6 = view.findViewById(R.id.b_imageview6);
        s_imagviews = view.findViewById(R.id.s_imagviews);
        s_imagviews1 = view.findViewById(R.id.s_imagviews1);
        s_imagviews2 = view.findViewById(R.id.s_imagviews2);
        s_imagviews3 = view.findViewById(R.id.s_imagviews3);
        s_imagviews4 = view.findViewById(R.id.s_imagviews4);
        s_imagviews5 = view.findViewById(R.id.s_imagviews5);
        s_imagviews6 = view.findViewById(R.id.s_imagviews6);
        day_1s = view.findViewById(R.id.day_1s);
        day_2s = view.findViewById(R.id.day_2s);
        day_3s = view.findViewById(R.id.day_3s);
        day_4s = view.findViewById(R.id.day_4s);
        day_5s = view.findViewById(R.id.day_5s);
        day_6s = view.findViewById(R.id.day_6s);
        day_7s = view.findViewById(R.id.day_7s);
        gb_imageview1 = view.findViewById(R.id.gb_imageview1);
        gb_imageview2 = view.findViewById(R.id.gb_imageview2);
        gb_imageview3 = view.findViewById(R.id.gb_imageview3);
        gb_imageview4 = view.findViewById(R.id.gb_imageview4);
        gb_imageview5 = view.findViewById(R.id.gb_imageview5);
        gb_imageview6 = view.findViewById(R.id.gb_imageview6);
        gb_imageview7 = view.findViewById(R.id.gb_imageview7);
        gs_imageviews1 = view.findViewById(R.id.gs_imageviews1);
        gs_imageviews2 = view.findViewById(R.id.gs_imageviews2);
        gs_imageviews3 = view.findViewById(R.id.gs_imageviews3);
        gs_imageviews4 = view.findViewById(R.id.gs_imageviews4);
        gs_imageviews5 = view.findViewById(R.id.gs_imageviews5);
        gs_imageviews6 = view.findViewById(R.id.gs_imageviews6);
        gs_imageviews7 = view.findViewById(R.id.gs_imageviews7);
        // Bound last among the views; HarAdapter rows are attached to it only once data arrives.
        hor_listview = view.findViewById(R.id.hor_listview);
        // Runs after every view field above is bound, because handleMessage writes into those
        // fields as soon as the response is parsed.
        initViews();
        return view;
    }

    /**
     * Fetches the weekly data on a background thread and hands it to a main-thread handler. The
     * raw JSON travels through the result field rather than inside the Message, so the handler
     * reads whatever result holds at that moment.
     */
    private void initViews() {
        // postAsString returns the body as a String, so it blocks until the response arrives;
        // running it here keeps that wait off the main thread.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Posts user_id with a fixed eid of "1" to the zbz endpoint. If the call
                    // throws, the catch below only prints the stack trace, so no message is sent
                    // and the views keep their layout defaults.
                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.zbz,
                            new OkHttpClientManager.Param("user_id", user_id),
                            new OkHttpClientManager.Param("eid", "1"));
                    // Logs the whole response body at info level on each request.
                    Log.i("Date","hahahahahh----------"+result);
                    // obtainMessage takes a pooled Message already aimed at handler; only the what
                    // code is set because the payload travels in result.
                    Message message = handler.obtainMessage();
                    message.what = 1100;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The no-argument Handler binds to the Looper of the thread running initViews, so
        // handleMessage runs on that thread, where updating views is allowed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only code 1100 has a case; any other what value passes through with nothing
                // done.
                switch (msg.what) {

                    case 1100:
                        // result is only assigned by a completed request, so null here means
                        // nothing arrived.
                        if (result != null) {
                            // Gson fills the model fields whose names match the JSON keys; keys
                            // missing from the JSON leave their fields null.
                            TakeZBModeld takeZBModeld = new Gson().fromJson(result, TakeZBModeld.class);
                            // status must be present in the JSON, since it is compared with equals
                            // right away. "0" and "2" toast the server's message, "1" renders the
                            // data, and any other value leaves the screen as it is.
                            String status = takeZBModeld.status;
                            String message = takeZBModeld.message;
                            if (status.equals("0")) {
                                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                            } else if (status.equals("1")) {
                                // data holds every section rendered below: time, healthList,
                                // breathCon, lbreathCon, content, hcon and bcon.
                                TakeZBSModeld data = takeZBModeld.data;
                                // The three chart lists are read up front; each is charted only if
                                // the null checks below pass.
                                ArrayList<Mzhmolrd> healthList = data.healthList;
                                ArrayList<Mlszlrd> breathCon = data.breathCon;
                                ArrayList<Mlbzlrd> lbreathCon = data.lbreathCon;
                                textview_time.setText(data.time);
                                // The health chart is drawn only when its list is present; for
                                // example a seven-entry list becomes points at x = 0 to 6.
                                if (data != null && data.healthList != null) {
                                    initDataDay(healthList);
                                }
                                // The breathing chart needs both lists, because its axis labels
                                // come from lbreathCon while the filled line comes from breathCon;
                                // if either is missing this chart is left empty.
                                if (data != null && data.breathCon != null && data.lbreathCon!= null) {
                                    initBreathChart(breathCon, lbreathCon);
                                }
                                // setAdapter replaces whatever adapter an earlier response
                                // installed, so the list always shows the latest content.
                                ArrayList<Mlmolrd> content = data.content;
                                hor_listview.setAdapter(new HarAdapter(content));
                                // The seven hcon hN1 texts fill the first row of day labels, N
                                // being the day number from 1 to 7.
                                day_1.setText(data.hcon.h11);
                                day_2.setText(data.hcon.h21);
                                day_3.setText(data.hcon.h31);
                                day_4.setText(data.hcon.h41);
                                day_5.setText(data.hcon.h51);
                                day_6.setText(data.hcon.h61);
                                day_7.setText(data.hcon.h71);
                                // Each status code picks one of three icons: "0" gives dacha, "1"
                                // gives dagou and "2" gives dagantanhao; any other value leaves
                                // the ImageView as the layout set it. For example h12 = "1" puts
                                // dagou on b_imageview, the day-1 icon.
                                if (data.hcon.h12.equals("0")) {
                                    // decodeResource builds a new Bitmap on each call, so each
                                    // icon slot gets its own decoded copy of the drawable.
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    b_imageview.setImageBitmap(bitmap);
                                } else if (data.hcon.h12.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    b_imageview.setImageBitmap(bitmap);
                                } else if (data.hcon.h12.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    b_imageview.setImageBitmap(bitmap);
                                }
                                // Day 2 of the hN2 row: h22 drives b_imageview1, following the
                                // one-behind suffix.
                                if (data.hcon.h22.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    b_imageview1.setImageBitmap(bitmap);
                                } else if (data.hcon.h22.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    b_imageview1.setImageBitmap(bitmap);
                                } else if (data.hcon.h22.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    b_imageview1.setImageBitmap(bitmap);
                                }
                                if (data.hcon.h32.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    b_imageview2.setImageBitmap(bitmap);
                                } else if (data.hcon.h32.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    b_imageview2.setImageBitmap(bitmap);
                                } else if (data.hcon.h32.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    b_imageview2.setImageBitmap(bitmap);
                                }
                                if (data.hcon.h42.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    b_imageview3.setImageBitmap(bitmap);
                                } else if (data.hcon.h42.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    b_imageview3.setImageBitmap(bitmap);
                                } else if (data.hcon.h42.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    b_imageview3.setImageBitmap(bitmap);
                                }
                                if (data.hcon.h52.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    b_imageview4.setImageBitmap(bitmap);
                                } else if (data.hcon.h52.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    b_imageview4.setImageBitmap(bitmap);
                                } else if (data.hcon.h52.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    b_imageview4.setImageBitmap(bitmap);
                                }
                                if (data.hcon.h62.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    b_imageview5.setImageBitmap(bitmap);
                                } else if (data.hcon.h62.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    b_imageview5.setImageBitmap(bitmap);
                                } else if (data.hcon.h62.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    b_imageview5.setImageBitmap(bitmap);
                                }
                                // Day 7 of the hN2 row: h72 drives b_imageview6, the last icon of
                                // that row.
                                if (data.hcon.h72.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    b_imageview6.setImageBitmap(bitmap);
                                } else if (data.hcon.h72.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    b_imageview6.setImageBitmap(bitmap);
                                } else if (data.hcon.h72.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    b_imageview6.setImageBitmap(bitmap);
                                }
                                // The hN3 codes drive the s_imagviews row with the same three-way
                                // mapping; h13 goes to the unsuffixed s_imagviews and h23..h73 go
                                // to s_imagviews1..s_imagviews6.
                                if (data.hcon.h13.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    s_imagviews.setImageBitmap(bitmap);
                                } else if (data.hcon.h13.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    s_imagviews.setImageBitmap(bitmap);
                                } else if (data.hcon.h13.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    s_imagviews.setImageBitmap(bitmap);
                                }
                                if (data.hcon.h23.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    s_imagviews1.setImageBitmap(bitmap);
                                } else if (data.hcon.h23.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    s_imagviews1.setImageBitmap(bitmap);
                                } else if (data.hcon.h23.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    s_imagviews1.setImageBitmap(bitmap);
                                }
                                if (data.hcon.h33.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    s_imagviews2.setImageBitmap(bitmap);
                                } else if (data.hcon.h33.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    s_imagviews2.setImageBitmap(bitmap);
                                } else if (data.hcon.h33.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    s_imagviews2.setImageBitmap(bitmap);
                                }
                                if (data.hcon.h43.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    s_imagviews3.setImageBitmap(bitmap);
                                } else if (data.hcon.h43.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    s_imagviews3.setImageBitmap(bitmap);
                                } else if (data.hcon.h43.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    s_imagviews3.setImageBitmap(bitmap);
                                }
                                if (data.hcon.h53.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    s_imagviews4.setImageBitmap(bitmap);
                                } else if (data.hcon.h53.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    s_imagviews4.setImageBitmap(bitmap);
                                } else if (data.hcon.h53.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    s_imagviews4.setImageBitmap(bitmap);
                                }
                                if (data.hcon.h63.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    s_imagviews5.setImageBitmap(bitmap);
                                } else if (data.hcon.h63.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    s_imagviews5.setImageBitmap(bitmap);
                                } else if (data.hcon.h63.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    s_imagviews5.setImageBitmap(bitmap);
                                }
                                // Day 7 of the hN3 row, the last of hcon's fields read here.
                                if (data.hcon.h73.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    s_imagviews6.setImageBitmap(bitmap);
                                } else if (data.hcon.h73.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    s_imagviews6.setImageBitmap(bitmap);
                                } else if (data.hcon.h73.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    s_imagviews6.setImageBitmap(bitmap);
                                }
                                // The bcon bN1 texts label the second block of days,
                                // day_1s..day_7s, in day order.
                                day_1s.setText(data.bcon.b11);
                                day_2s.setText(data.bcon.b21);
                                day_3s.setText(data.bcon.b31);
                                day_4s.setText(data.bcon.b41);
                                day_5s.setText(data.bcon.b51);
                                day_6s.setText(data.bcon.b61);
                                day_7s.setText(data.bcon.b71);
                                // The bN2 codes drive gb_imageview1..gb_imageview7 with the same
                                // three-way mapping; here b12 goes to gb_imageview1, so suffix and
                                // day number agree.
                                if (data.bcon.b12.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    gb_imageview1.setImageBitmap(bitmap);
                                } else if (data.bcon.b12.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    gb_imageview1.setImageBitmap(bitmap);
                                } else if (data.bcon.b12.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    gb_imageview1.setImageBitmap(bitmap);
                                }
                                if (data.bcon.b22.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    gb_imageview2.setImageBitmap(bitmap);
                                } else if (data.bcon.b22.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    gb_imageview2.setImageBitmap(bitmap);
                                } else if (data.bcon.b22.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    gb_imageview2.setImageBitmap(bitmap);
                                }
                                if (data.bcon.b32.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    gb_imageview3.setImageBitmap(bitmap);
                                } else if (data.bcon.b32.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    gb_imageview3.setImageBitmap(bitmap);
                                } else if (data.bcon.b32.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    gb_imageview3.setImageBitmap(bitmap);
                                }
                                if (data.bcon.b42.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    gb_imageview4.setImageBitmap(bitmap);
                                } else if (data.bcon.b42.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    gb_imageview4.setImageBitmap(bitmap);
                                } else if (data.bcon.b42.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    gb_imageview4.setImageBitmap(bitmap);
                                }
                                if (data.bcon.b52.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    gb_imageview5.setImageBitmap(bitmap);
                                } else if (data.bcon.b52.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    gb_imageview5.setImageBitmap(bitmap);
                                } else if (data.bcon.b52.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    gb_imageview5.setImageBitmap(bitmap);
                                }
                                if (data.bcon.b62.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    gb_imageview6.setImageBitmap(bitmap);
                                } else if (data.bcon.b62.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    gb_imageview6.setImageBitmap(bitmap);
                                } else if (data.bcon.b62.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    gb_imageview6.setImageBitmap(bitmap);
                                }
                                if (data.bcon.b72.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    gb_imageview7.setImageBitmap(bitmap);
                                } else if (data.bcon.b72.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    gb_imageview7.setImageBitmap(bitmap);
                                } else if (data.bcon.b72.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    gb_imageview7.setImageBitmap(bitmap);
                                }
                                // The bN3 codes drive gs_imageviews1..gs_imageviews7, again with
                                // suffix equal to the day number; for example b33 = "2" shows
                                // dagantanhao on gs_imageviews3.
                                if (data.bcon.b13.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    gs_imageviews1.setImageBitmap(bitmap);
                                } else if (data.bcon.b13.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    gs_imageviews1.setImageBitmap(bitmap);
                                } else if (data.bcon.b13.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    gs_imageviews1.setImageBitmap(bitmap);
                                }
                                if (data.bcon.b23.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    gs_imageviews2.setImageBitmap(bitmap);
                                } else if (data.bcon.b23.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    gs_imageviews2.setImageBitmap(bitmap);
                                } else if (data.bcon.b23.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    gs_imageviews2.setImageBitmap(bitmap);
                                }
                                if (data.bcon.b33.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    gs_imageviews3.setImageBitmap(bitmap);
                                } else if (data.bcon.b33.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    gs_imageviews3.setImageBitmap(bitmap);
                                } else if (data.bcon.b33.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    gs_imageviews3.setImageBitmap(bitmap);
                                }
                                if (data.bcon.b43.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    gs_imageviews4.setImageBitmap(bitmap);
                                } else if (data.bcon.b43.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    gs_imageviews4.setImageBitmap(bitmap);
                                } else if (data.bcon.b43.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    gs_imageviews4.setImageBitmap(bitmap);
                                }
                                if (data.bcon.b53.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    gs_imageviews5.setImageBitmap(bitmap);
                                } else if (data.bcon.b53.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    gs_imageviews5.setImageBitmap(bitmap);
                                } else if (data.bcon.b53.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    gs_imageviews5.setImageBitmap(bitmap);
                                }
                                if (data.bcon.b63.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    gs_imageviews6.setImageBitmap(bitmap);
                                } else if (data.bcon.b63.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    gs_imageviews6.setImageBitmap(bitmap);
                                } else if (data.bcon.b63.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    gs_imageviews6.setImageBitmap(bitmap);
                                }
                                if (data.bcon.b73.equals("0")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dacha);
                                    gs_imageviews7.setImageBitmap(bitmap);
                                } else if (data.bcon.b73.equals("1")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagou);
                                    gs_imageviews7.setImageBitmap(bitmap);
                                } else if (data.bcon.b73.equals("2")) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            mActivity.getResources(), R.mipmap.dagantanhao);
                                    gs_imageviews7.setImageBitmap(bitmap);
                                }
                            } else if (status.equals("2")) {
                                // Status "2" is handled like "0": only the server's message is
                                // shown and no view is changed.
                                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Ends case 1100; a null result reaches here with nothing shown.
                        break;
                }
            }
        };
        worker.start();
    }

    //呼吸率
    private void initBreathChart(ArrayList<Mlszlrd> breathCon, final ArrayList<Mlbzlrd> lbreathCon) {
        // Each breathCon element becomes a point at x = its list index and y = value.intValue(),
        // which drops any fractional part; a value of 16.8 at index 0 plots as (0, 16).
        final List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < breathCon.size(); i++) {
            Log.e("text", ".........float......." + i);
            entries.add(new Entry(i, breathCon.get(i).value.intValue()));
        }
        // The second series also numbers its points from 0, so the two lines line up by list
        // position, not by any date or label.
        final List<Entry> lbreathEntries = new ArrayList<>();
        for (int i = 0; i < lbreathCon.size(); i++) {
            Log.e("text", ".........floated......." + i);
            lbreathEntries.add(new Entry(i, lbreathCon.get(i).value.intValue()));
        }
        // Axis labels are read from lbreathCon only: the axis position is cast to int, which
        // truncates, and used as an index, so position 3 shows lbreathCon.get(3).xAxe and 2.5 also
        // maps to index 2. Every position the axis asks for must exist in lbreathCon.
        IAxisValueFormatter mIA = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts", "............" + lbreathCon.get((int) value).xAxe);
                return lbreathCon.get((int) value).xAxe;

            }

        };
        // The formatter is installed on the axis before the data, and the chart calls it whenever
        // it lays out labels.
        line_chat_per_pd.getXAxis().setValueFormatter(mIA);
        // breathCon's set becomes the filled blue curve styled below; the empty labels go unused
        // because the legend is hidden.
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        // lbreathCon's set is drawn as a thin grey line with no circles and no fill.
        final LineDataSet lbreathDataSet = new LineDataSet(lbreathEntries, "");
        // Both sets share one LineData, so they share the x-axis and the left y-axis.
        final LineData data = new LineData(lineDataSet, lbreathDataSet);
        // A disabled Description keeps the chart's default corner text from being drawn.
        Description description = new Description();
        description.setEnabled(false);
        line_chat_per_pd.getLegend().setEnabled(false); //隐藏图例

        YAxis leftYAxis = line_chat_per_pd.getAxisLeft();
        YAxis rightYaxis = line_chat_per_pd.getAxisRight();
        line_chat_per_pd.setDrawGridBackground(false);
        // This text shows only while the chart has no data set.
        line_chat_per_pd.setNoDataText("暂无数据");
        line_chat_per_pd.setDrawBorders(false);
        // Dragging and touch are both off, so the chart is display-only and cannot be scrolled or
        // zoomed.
        line_chat_per_pd.setDragEnabled(false);
        line_chat_per_pd.setTouchEnabled(false);
        // The intro animation plays each time this method runs, that is on every status "1"
        // response.
        line_chat_per_pd.animateY(2500);
        line_chat_per_pd.animateX(1500);
        line_chat_per_pd.setDescription(description);
        lbreathDataSet.setDrawCircles(false); //不显示小圆点
        XAxis xAxis = line_chat_per_pd.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置x 轴位置
        // Both y-axes take the same label color from resources; the right axis is later disabled,
        // so only the left axis shows it.
        leftYAxis.setTextColor(line_chat_per_pd.getResources().getColor(R.color.char_text_color));
        rightYaxis.setTextColor(line_chat_per_pd.getResources().getColor(R.color.char_text_color));
        // A granularity of 1 keeps axis labels on whole numbers, which the formatter needs since
        // it turns positions into list indexes.
        xAxis.setGranularity(1f); //设置x轴上每个点对应的间隔
        int size = breathCon.size();
        Log.e("text", "................" + size);
        // Forcing exactly seven labels spaces them evenly over the range. With seven points (x
        // 0..6) they land on each index; with ten points (x 0..9) the step is 9 / 6 = 1.5, so
        // labels sit at 0, 1.5, 3 and so on, and the int cast shows indexes 0, 1, 3, 4, 6, 7 and
        // 9.
        xAxis.setLabelCount(7, true); //设置label 的数量
        // The x range starts at 0 to match the first list index.
        xAxis.setAxisMinimum(0f); //设置x轴的坐标是从0开始
        xAxis.setGranularity(1f); //设置x轴上每个点对应的间隔
        xAxis.setDrawGridLines(false);
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(false);
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        rightYaxis.setEnabled(false); //是否绘制右侧的轴线
        // The y range starts at 0 rather than near the smallest value, so lines show their
        // absolute height.
        leftYAxis.setAxisMinimum(0f); //设置y轴的坐标是从0开始
        rightYaxis.setAxisMinimum(0f);
        line_chat_per_pd.setBackgroundColor(Color.WHITE);
        line_chat_per_pd.setDrawGridBackground(false); //禁止绘制图标背景的矩形
        // The first set is drawn as a filled cubic curve with line and fill in the same blue.
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(5f);
        lineDataSet.setFormSize(2.f);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setColor(Color.parseColor("#369AFF")); //设置画线的颜色
        lineDataSet.setFillColor(Color.parseColor("#369AFF")); //设置范围背景填充
        // The chart holds the same LineDataSet objects it was given, so the styling of
        // lbreathDataSet made after this call still applies when invalidate() below redraws.
        line_chat_per_pd.setData(data);
        lbreathDataSet.setDrawFilled(false);
        lbreathDataSet.setFormLineWidth(2f);
        lbreathDataSet.setFormSize(15.f);
        lbreathDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lbreathDataSet.setColor(Color.parseColor("#DBDBDE")); //设置画线的颜色
        lbreathDataSet.setCircleColor(Color.parseColor("#FFFFFF"));
        // Requests a redraw with the data and styling set above.
        line_chat_per_pd.invalidate();
    }

    //健康值
    private void initDataDay(final ArrayList<Mzhmolrd> healthList) {
        // Same mapping as the breathing chart: point x is the list index and y is
        // value.intValue(), so an entry of 72.6 at index 4 plots as (4, 72).
        final List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < healthList.size(); i++) {
            Log.e("text", ".........float......." + i);
            entries.add(new Entry(i, healthList.get(i).value.intValue()));
        }
        // Labels come from healthList itself, so every index from 0 to its last entry has a label;
        // the int cast truncates, so position 2.5 shows entry 2.
        IAxisValueFormatter mIA = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts", "............" + healthList.get((int) value).xAxe);
                return healthList.get((int) value).xAxe;

            }

        };
        // Set before setData so labels are formatted on the first layout.
        mLineChart.getXAxis().setValueFormatter(mIA);
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        // A single data set; the health chart has no comparison line.
        final LineData datas = new LineData(lineDataSet);
        Description description = new Description();
        description.setEnabled(false);
        mLineChart.getLegend().setEnabled(false); //隐藏图例
        YAxis leftYAxis = mLineChart.getAxisLeft();
        YAxis rightYaxis = mLineChart.getAxisRight();
        // Line and fill both use the same purple, and point circles are white.
        lineDataSet.setColor(Color.parseColor("#B097EE")); //设置画线的颜色
        lineDataSet.setCircleColor(Color.parseColor("#FFFFFF"));
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(false);
        mLineChart.setDragEnabled(false);
        mLineChart.setNoDataText("暂无数据");
        // Like the breathing chart, it is display-only with touch and drag disabled.
        mLineChart.setTouchEnabled(false);
        mLineChart.animateY(2500);
        mLineChart.animateX(1500);
        mLineChart.setDescription(description);
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置x 轴位置
        xAxis.setGranularity(1f); //设置x轴上每个点对应的间隔
        int size = healthList.size();
        Log.e("text", "................" + size);
        // Seven forced labels, spaced as in the breathing chart: exact indexes for seven entries,
        // fractional positions that truncate for any other count.
        xAxis.setLabelCount(7, true); //设置label 的数量
        xAxis.setAxisMinimum(0f); //设置x轴的坐标是从0开始
        xAxis.setGranularity(1f); //设置x轴上每个点对应的间隔
        xAxis.setDrawGridLines(false);
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(false);
        rightYaxis.setEnabled(false); //是否绘制右侧的轴线
        // The y range starts at 0, as in the breathing chart.
        leftYAxis.setAxisMinimum(0f); //设置y轴的坐标是从0开始
        rightYaxis.setAxisMinimum(0f);
        mLineChart.setBackgroundColor(Color.WHITE);
        mLineChart.setDrawGridBackground(false); //禁止绘制图标背景的矩形
        // Fill is turned on here; the purple fill color is applied on the next line.
        lineDataSet.setDrawFilled(true);

        lineDataSet.setFillColor(Color.parseColor("#B097EE")); //设置范围背景填充
        lineDataSet.setFormLineWidth(18f);
        lineDataSet.setFormSize(15.f);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // Installing new data replaces whatever the chart showed from an earlier response.
        mLineChart.setData(datas);
        mLineChart.invalidate(); // 刷新
    }

    //adapter
    class HarAdapter extends BaseAdapter {
        /**
         * One row per element of the server's content list, held by reference as given.
         */
        private final ArrayList<Mlmolrd> content;

        /**
         * Built with the content list from a status "1" response; getCount reads its size.
         */
        public HarAdapter(ArrayList<Mlmolrd> content) {
            this.content = content;
        }

        @Override
        public int getCount() {
            // The row count is the list's size, so an empty list shows no rows.
            return content.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, boxed, not the Mlmolrd element; code that needs a row's
            // data must index content directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            // Ids are just positions.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row view is reused as is; a new hr_manb row is inflated only when the
            // list passes none.
            if (view == null) {
                view = LayoutInflater.from(mActivity).inflate(R.layout.hr_manb, null);
            }
            // The three text views are looked up on every call because no holder is cached on the
            // row.
            TextView fenshu = view.findViewById(R.id.fenshu);
            TextView text_names = view.findViewById(R.id.text_names);
            TextView tian_shu = view.findViewById(R.id.tian_shu);
                // Each row shows element i's content, title and value in fenshu, text_names and
                // tian_shu, overwriting whatever a recycled row showed before.
                fenshu.setText(content.get(i).content);
                text_names.setText(content.get(i).title);
                tian_shu.setText(content.get(i).value);
            return view;
        }
    }

}
