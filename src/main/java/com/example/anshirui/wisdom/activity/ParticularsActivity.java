/*
 * Shows a health report for one user: it picks whose data to fetch, posts that user id to the
 * report service on a background thread, and fills the screen from the JSON reply on the main
 * thread. The worker thread stores the raw reply in the result field and sends message 0 to the
 * handler. The handler parses the reply into Userpartifoears and writes each metric's state, range
 * and value into its TextViews. A state flagged colour "0" is drawn red and "1" black. Before 9
 * a.m. a notice says the data is still being prepared, and a reply with status "2" opens a dialog
 * that can close the screen.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.TakebspartedModleds;
import com.example.anshirui.wisdom.Molde.TakebspartiModleds;
import com.example.anshirui.wisdom.Molde.TakebspartipersModleds;
import com.example.anshirui.wisdom.Molde.TakebspartperModleds;
import com.example.anshirui.wisdom.Molde.TakebspartpersModleds;
import com.example.anshirui.wisdom.Molde.TakebspartpersdModleds;
import com.example.anshirui.wisdom.Molde.TakebspartpersheModleds;
import com.example.anshirui.wisdom.Molde.Userpartifoears;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Opened either for the signed-in user or, when the starting intent carries an ur_id extra, for
 * the user that extra names.
 */
public class ParticularsActivity extends Activity {

    /**
     * Id sent to the report service. It is set once in onCreate, from the intent extra or from
     * saved preferences, before the worker starts.
     */
    private String user_id;
    private ImageView iv_back;
    /**
     * Each metric group shares a suffix: views1 holds its state, views2 its range and views3 its
     * value. The summary block bbMsg uses numberText and stateText instead.
     */
    private TextView textview_views,textview_zhengchang,textview_views_ed,textview_views_eds,textview_views_eds_ps,textview_views_eds_ps_per,
            textview_views1,textview_views2,textview_views3,textview_views4,
            textview_views1_ed,textview_views2_ed,textview_views3_ed,textview_views4_ed,
            textview_views1_eds,textview_views2_eds,textview_views3_eds,textview_views4_eds,
            textview_views1_eds_ps,textview_views2_eds_ps,textview_views3_eds_ps,textview_views4_eds_ps,
            textview_views1_eds_ps_per,textview_views2_eds_ps_per,textview_views3_eds_ps_per,textview_views4_eds_ps_per,
            textview_views1_eds_ps_pers,textview_views3_eds_ps_pers,textview_views4_eds_ps_pers,textview_views2_eds_ps_pers,
            numberText,stateText,headerText,textview_zhengchang1,textview_zhengchang2
    ;
    /**
     * Created in onCreate on the main thread, so handleMessage runs there and may touch views; the
     * worker thread only posts messages to it.
     */
    private Handler handler;
    /**
     * Raw reply body. The worker thread writes it before sending message 0, so the handler reads
     * the finished value when that message arrives.
     */
    private String result;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.particular_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#49e795"), false);
        EndApp.getInstance().addActivity(this);
        // Preferences file holding the signed-in user's id, used when no ur_id extra is given.
        SharedPreferences sps = getSharedPreferences("user_info", MODE_PRIVATE);
        // Only the hour of day is formatted, in 24-hour form, so 14:30 gives "14".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");//设置日期格式
        Date date = new Date(System.currentTimeMillis());
        String format = simpleDateFormat.format(date.getTime());
        // The hour is parsed to an int so that "hour < 9" is true from 00:00 through 08:59; for
        // example, 08:59 gives 8.
        int hour = Integer.parseInt(format);
        // A non-null extra means the report is for another user; the extra is read again on the
        // next line for user_id.
        String ur_id = getIntent().getStringExtra("ur_id");
        if(ur_id!=null){
            user_id = getIntent().getStringExtra("ur_id");
            // Before 9 this notice is queued, and the general notice at the later check is queued
            // as well, so both appear in turn.
            if(hour < 9){
                Toast.makeText(this, "您亲人的健康数据正在挖掘中，请您9点以后再来。", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // If the preference is missing, this falls back to the field's current value, which is
            // still null at this point.
            user_id = sps.getString("user_id",user_id);
        }

        if(hour < 9){
            Toast.makeText(this, " 您的健康数据正在挖掘中，请您9点以后再来。", Toast.LENGTH_SHORT).show();
        }
        // The views are looked up within onCreate, before the worker starts, so they exist before
        // the handler can write to them.
        iv_back=findViewById(R.id.iv_back);
        textview_views=findViewById(R.id.textview_views);
        textview_views1=findViewById(R.id.textview_views1);
        textview_views2=findViewById(R.id.textview_views2);
        textview_views3=findViewById(R.id.textview_views3);
        textview_views4=findViewById(R.id.textview_views4);
        textview_views_ed=findViewById(R.id.textview_views_ed);
        textview_views1_ed=findViewById(R.id.textview_views1_ed);
        textview_views2_ed=findViewById(R.id.textview_views2_ed);
        textview_views3_ed=findViewById(R.id.textview_views3_ed);
        textview_views4_ed=findViewById(R.id.textview_views4_ed);
        textview_views_eds=findViewById(R.id.textview_views_eds);
        textview_views1_eds=findViewById(R.id.textview_views1_eds);
        textview_views2_eds=findViewById(R.id.textview_views2_eds);
        textview_views3_eds=findViewById(R.id.textview_views3_eds);
        textview_views4_eds=findViewById(R.id.textview_views4_eds);
        textview_views_eds_ps=findViewById(R.id.textview_views_eds_ps);
        textview_views1_eds_ps=findViewById(R.id.textview_views1_eds_ps);
        textview_views2_eds_ps=findViewById(R.id.textview_views2_eds_ps);
        textview_views3_eds_ps=findViewById(R.id.textview_views3_eds_ps);
        textview_views4_eds_ps=findViewById(R.id.textview_views4_eds_ps);
        textview_views1_eds_ps_pers=findViewById(R.id.textview_views1_eds_ps_pers);
        textview_views3_eds_ps_pers=findViewById(R.id.textview_views3_eds_ps_pers);
        numberText=findViewById(R.id.hah1);
        stateText=findViewById(R.id.hah2);
        //返回
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Built here but started only at the end of onCreate, after handler is assigned, because
        // run() calls handler.obtainMessage().
        Thread worker = new Thread(new Runnable() {

            @Override
            public void run(){
                try {
                    // Blocking post to the report endpoint with the user id and a fixed eid of
                    // "1". Any exception, including a network failure, is printed and no message
                    // is sent, so the screen stays unfilled.
                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.fenshu,
                            new OkHttpClientManager.Param("user_id",user_id),
                            new OkHttpClientManager.Param("eid","1"));

                    Message message = handler.obtainMessage();
                    message.what = 0;
                    handler.sendMessage(message);
                    Log.i("result","IncomeBean.............................hehe" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

     // Has no explicit Looper, so it binds to the looper of the thread running onCreate, the main
     // thread.
     handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        Gson gson = new Gson();
                        Userpartifoears userInfo;
                        try {
                            userInfo = gson.fromJson(result, Userpartifoears.class);
                        } catch (JsonSyntaxException e) {
                            userInfo = null;
                        }
                        // An empty reply parses to null and one that is not JSON throws: neither
                        // changes the screen.
                        if (userInfo == null) break;
                        String message = userInfo.message;
                        String status = userInfo.status;

                        // Status "0" carries an error text to show. "1" carries the data. "2"
                        // means analysis is still running. Any other value, or none, does nothing.
                        if("0".equals(status)){
                            Toast.makeText(ParticularsActivity.this, message, Toast.LENGTH_SHORT).show();
                        }else if("1".equals(status)){

                            // Every block used below is dereferenced without a null check, so a
                            // status-1 reply needs each of them, with its colour set.
                            TakebspartiModleds bpMsg = userInfo.bpMsg;
                            TakebspartperModleds btMsg = userInfo.btMsg;
                            TakebspartipersModleds dmMsg = userInfo.dmMsg;
                            TakebspartedModleds dmTimeMsg = userInfo.dmTimeMsg;
                            TakebspartpersdModleds hrMsg = userInfo.hrMsg;
                            TakebspartpersheModleds bmMsg = userInfo.bmMsg;

                            TakebspartpersModleds  bbMsg= userInfo.bbMsg;
                            // Summary row: colour "0" paints the state red, and any other colour,
                            // including "1", paints it black.
                            if(bbMsg.colour.equals("0")){
                                stateText.setText(bbMsg.state);
                                stateText.setTextColor(Color.parseColor("#ff0300"));
                            }else {
                                stateText.setText(bbMsg.state);
                                stateText.setTextColor(Color.parseColor("#000000"));
                            }
                            numberText.setText(bbMsg.number);

                            // Metric rows handle only "0" and "1". Any other colour leaves both
                            // the state text and its colour as they were.
                            if(btMsg.colour.equals("0")){
                                textview_views1.setTextColor(Color.parseColor("#ff0300"));
                                textview_views1.setText(btMsg.state);
                            }else if(btMsg.colour.equals("1")){
                                textview_views1.setTextColor(Color.parseColor("#000000"));
                                textview_views1.setText(btMsg.state);
                            }
                            // Range and value are set whatever the colour is.
                            textview_views2.setText(btMsg.scope);
                            textview_views3.setText(btMsg.number);


                           if(hrMsg.colour.equals("0")){
                               textview_views1_ed.setTextColor(Color.parseColor("#ff0300"));
                                textview_views1_ed.setText(hrMsg.state);
                            }else if(hrMsg.colour.equals("1")){
                               textview_views1_ed.setTextColor(Color.parseColor("#000000"));
                                textview_views1_ed.setText(hrMsg.state);
                            }
                            textview_views2_ed.setText(hrMsg.scope);
                            textview_views3_ed.setText(hrMsg.number);

                            if(bmMsg.colour.equals("0")){
                                        textview_views1_eds.setTextColor(Color.parseColor("#ff0300"));
                                        textview_views1_eds.setText(bmMsg.state);
                                    }else if(bmMsg.colour.equals("1")){
                                        textview_views1_eds.setTextColor(Color.parseColor("#000000"));
                                        textview_views1_eds.setText(bmMsg.state);
                                    }
                                    textview_views2_eds.setText(bmMsg.scope);
                                    textview_views3_eds.setText(bmMsg.number);

                            if(dmMsg.colour.equals("0")){
                                textview_views1_eds_ps.setTextColor(Color.parseColor("#ff0300"));
                                textview_views1_eds_ps.setText(dmMsg.state);
                            }else if(dmMsg.colour.equals("1")){
                                textview_views1_eds_ps.setTextColor(Color.parseColor("#000000"));
                                textview_views1_eds_ps.setText(dmMsg.state);
                            }
                            textview_views2_eds_ps.setText(dmMsg.scope);
                            textview_views3_eds_ps.setText(dmMsg.number);

                            // The bp row fills only the state and value views; no range view is
                            // set for it.
                            if(bpMsg.colour.equals("0")){
                                textview_views1_eds_ps_pers.setTextColor(Color.parseColor("#ff0300"));
                                textview_views1_eds_ps_pers.setText(bpMsg.state);
                            }else if(bpMsg.colour.equals("1")){
                                textview_views1_eds_ps_pers.setTextColor(Color.parseColor("#000000"));
                                textview_views1_eds_ps_pers.setText(bpMsg.state);
                            }
                            textview_views3_eds_ps_pers.setText(bpMsg.number);
                        }else if("2".equals(status) && !isFinishing()){
                            // Shown while the data is still being analysed, unless the screen has
                            // been left; its message matches the 9 o'clock notice.
                            AlertDialog.Builder normalDialog = new AlertDialog.Builder(ParticularsActivity.this);
                            normalDialog.setTitle("温馨提示");
                            normalDialog.setMessage("您的健康数据正在分析中，请于9点之后查询!");
                            normalDialog.setPositiveButton("", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            // The confirm button closes both the dialog and this screen.
                            normalDialog.setNegativeButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                            normalDialog.show();
                        }
                        break;
                }
            }
        };
        // Started last, so the handler and every view are ready before the reply can arrive.
        worker.start();
    }
}
