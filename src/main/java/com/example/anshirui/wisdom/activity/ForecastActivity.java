/*
 * Shows a health forecast for one user: a pie chart built from random slices, plus two status
 * lines filled from a server reply. The user id comes from the "ur_id" intent extra when present,
 * otherwise from the "user_info" preferences. A worker thread posts the id to the forecast
 * endpoint, keeps the reply in the result field and sends message 1100 to a Handler. The Handler
 * parses the reply on the main thread, colours the block and blood-pressure lines, and keeps the
 * returned block list so a details dialog can list it later. The Handler must be assigned before
 * the worker starts, because the worker reads it.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.PieData;
import com.example.anshirui.wisdom.Molde.TakeIFModleds;
import com.example.anshirui.wisdom.Molde.TakeZXMbModelds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.entity.CakeSurfaceView;
import com.example.anshirui.wisdom.entity.PieChart;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ForecastActivity extends Activity {

    private CakeSurfaceView cakeSurfaceView1;
    private PieChart pieChart;
    /**
     * Slices for the pie chart. The list starts empty and onCreate appends twelve random entries
     * to it.
     */
    private List<PieData> mDatas=new ArrayList<PieData>();
    private ImageView iv_back_ed_es;
    private PieChart pic_chart;
    private TextView textsper;
    private TextView textsper1;
    private TextView textsper2;
    private TextView textsper3;
    private TextView textsper4;
    private TextView textsper5;
    private TextView textsper6;
    private Button btnpart;
    private Button btncount;
    /**
     * Reply body, written by the worker thread and read by the Handler after message 1100.
     */
    private String result;
    private String user_id;
    private String heart;
    private Handler handler;
    private LinearLayout line_chat_epsd;
    private LinearLayout lot_yout_erps;
    private TextView cishu;
    private String status;
    private String message;
    private TextView hehe_pespt;
    private TextView hehe_views;
    private TextView textviews_per_edps;
    private TextView chakan_xiangqing;


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forecast_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#2fd17d"),false);
        EndApp.getInstance().addActivity(this);
        SharedPreferences sps = getSharedPreferences("user_info", MODE_PRIVATE);
        // An id passed by the caller takes priority over the saved one, so another user's forecast
        // can be opened. Without either, user_id stays null.
        String ur_id = getIntent().getStringExtra("ur_id");
        if (ur_id!=null){
            user_id =getIntent().getStringExtra("ur_id");
        }else {
            user_id = sps.getString("user_id", user_id);
        }
        iv_back_ed_es = findViewById(R.id.iv_back_ed_es);
        iv_back_ed_es.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                finish();
            }
        });
        //饼图
        pic_chart = findViewById(R.id.pic_chart);
        hehe_views = findViewById(R.id.hehe_views);
        hehe_pespt = findViewById(R.id.hehe_pespt);
        textviews_per_edps = findViewById(R.id.textviews_per_edps);
        chakan_xiangqing = findViewById(R.id.chakan_xiangqing);
        // Two slices per pass over six passes gives twelve slices, each 10 plus up to 90. For
        // example, Math.random() returning 0.5 gives 10 + 45 = 55. The values are random, so the
        // chart does not depend on the server reply.
        for (int i = 0; i<6;i++){
            mDatas.add(new PieData((float) (10+Math.random()*90)));
            mDatas.add(new PieData((float) (10+Math.random()*90)));
        }
        pic_chart.setData(mDatas,1);
        // The request always carries eid "1" along with the chosen user id.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.manyu,
                            new OkHttpClientManager.Param("user_id", user_id),
                            new OkHttpClientManager.Param("eid", "1")
                    );
                    Message message = handler.obtainMessage();
                    message.what =1100;
                    handler.sendMessage(message);
                    Log.i("result", "IncomeBean.............................hehe" + result);
                } catch (Exception e) {
                    // On failure only a stack trace is printed and no 1100 message is sent, so the
                    // screen keeps its initial texts.
                    e.printStackTrace();
                }

            }
        });
        handler = new Handler() {
            // These fields live on the Handler so that the block list from the last reply is still
            // there when the details link is tapped.
            private ListView listview_ed_sl;
            private MYwHAdapter mYwHAdapter;
            private List<TakeIFModleds> block;
            private String period;

            public void handleMessage( Message msg ) {
                switch (msg.what) {
                    case 1100:
                        Gson gson = new Gson();
                        TakeZXMbModelds takeZXMbModelds = gson.fromJson(result, TakeZXMbModelds.class);
                        heart = takeZXMbModelds.heart;
                         message = takeZXMbModelds.message;
                         status = takeZXMbModelds.status;
                          period = takeZXMbModelds.period;
                          block = takeZXMbModelds.block;
                        String blocknum = takeZXMbModelds.blocknum;
                        // Status "0" only toasts the server message, "1" fills the screen, and
                        // other statuses change nothing.
                        if (status.equals("0")) {
                            Toast.makeText(ForecastActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("1")) {
                            // A null blocknum leaves hehe_views untouched. The exact text "未发现异常"
                            // is shown in black, and any other text in red.
                            if (blocknum!=null){
                                if (blocknum.equals("未发现异常")){
                                    hehe_views.setTextColor(Color.BLACK);
                                    hehe_views.setText("未发现异常");
                                }else {
                                    hehe_views.setTextColor(Color.parseColor("#D2473C"));
                                    hehe_views.setText(blocknum);
                                }


                            }
                                 // An empty block list hides the details link. Otherwise the link
                                 // is shown and its listener is set again on every reply,
                                 // replacing the previous one.
                                 if (block.size()==0){
                                     chakan_xiangqing.setVisibility(View.GONE);
                                 }else {
                                     chakan_xiangqing.setVisibility(View.VISIBLE);
                                     chakan_xiangqing.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick( View view ) {
                                             addHeader();
                                         }
                                     });
                                 }

                           // heart "1" shows a red warning and "0" a black no-anomaly text. "2"
                           // toasts the message and also shows the black no-anomaly text. Other
                           // values leave the line as it was.
                           if (heart.equals("1")){
                               hehe_pespt.setTextColor(Color.parseColor("#D2473C"));
                               hehe_pespt.setText("血压大数据异常");
                           }else if (heart.equals("0")){
                               hehe_pespt.setTextColor(Color.parseColor("#000000"));
                               hehe_pespt.setText("未发现异常");
                           }else if (heart.equals("2")){
                               Toast.makeText(ForecastActivity.this, message, Toast.LENGTH_SHORT).show();
                               hehe_pespt.setTextColor(Color.BLACK);
                               hehe_pespt.setText("未发现异常");
                           }
                        }
                        break;
                }
            }

            // Each tap builds a new dialog and a new adapter over the current block list. The
            // dialog ignores the back key and outside touches, so the close icon is the only way
            // to dismiss it.
            private void addHeader() {
                final Dialog dialog = new Dialog(ForecastActivity.this, R.style.load_dialog);
                View view = View.inflate(ForecastActivity.this, R.layout.lues_newpw, null);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setContentView(view);
                dialog.show();
                ImageView iv_del = view.findViewById(R.id.imagview_eprs);
                listview_ed_sl = view.findViewById(R.id.listview_ed_sl);
                iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick( View view ) {
                        dialog.dismiss();
                    }
                });
                mYwHAdapter = new MYwHAdapter(block);
                listview_ed_sl.setAdapter(mYwHAdapter);
            }
            // Lists one row per entry of the block list it is given, showing the entry's start,
            // end and value.
            class MYwHAdapter extends BaseAdapter {

                private final List<TakeIFModleds> block;

                public MYwHAdapter(List<TakeIFModleds> block) {
                    this.block = block;
                }

                @Override
                public int getCount() {
                    return block.size();
                }

                @Override
                public Object getItem( int i ) {
                    // Returns the position rather than the entry; the rows read their data
                    // straight from block instead.
                    return i;
                }

                @Override
                public long getItemId( int i ) {
                    return i;
                }

                @Override
                public View getView( int i, View view, ViewGroup viewGroup ) {
                    // A row is inflated only when no recycled view is offered; otherwise the
                    // recycled one is reused. All three texts are set again on each call, so a
                    // reused row never keeps another entry's values.
                    if (view == null) {
                        view = LayoutInflater.from(ForecastActivity.this).inflate(R.layout.isedper_manb, null);
                    }
                    TextView view_strade= view.findViewById(R.id.view_strade);
                    TextView view_end= view.findViewById(R.id.view_end);
                    TextView shijians= view.findViewById(R.id.shijians);
                    view_strade.setText(block.get(i).start);
                    view_end.setText(block.get(i).end);
                    shijians.setText(block.get(i).value);
                    return view;
                }
            }
        };
        // Started last so that the Handler above exists before run() calls handler.obtainMessage.
        worker.start();
    }
}
