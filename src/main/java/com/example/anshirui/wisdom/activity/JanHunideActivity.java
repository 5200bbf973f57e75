/*
 * Shows and edits one linked record, picked by the ur_id extra, for the signed-in user. On create
 * it binds the views first. Then a worker thread posts user_id and ur_id to chankanitem, and a
 * main-thread Handler parses the reply, keeps its rid and fills the remark and account views.
 * Three taps reuse that rid: saving posts the edited remark, unbinding posts to shanchuper, and
 * the lin_er_lou row posts to laifangs and opens YuJActivity. Each worker thread keeps its own
 * reply and sends it as the obj of message 1200: the details reply to detailHandler, the save and
 * unbind replies to handler, which each save or unbind tap replaces.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.ChaMorlds;
import com.example.anshirui.wisdom.Molde.ItemXiangModelds;
import com.example.anshirui.wisdom.Molde.XiuGaiModelds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

public class JanHunideActivity extends Activity {

    private ImageView iv_back_eds;
    private Button queding_baocun;
    private EditText nicheng_name;
    /**
     * Read from the user_info preferences. Sent with every request as the user_id parameter.
     */
    private String user_id;
    private TextView jiechu_bangding;
    /**
     * Record id received from the caller. It is sent only with the first details request and
     * forwarded to YuJActivity.
     */
    private String ur_id;
    private LinearLayout lin_er_lou;
    /** Receives message 1200 with the details reply. */
    private Handler detailHandler;
    /**
     * Receives message 1200 from the save and unbind workers. Each of those taps replaces it, so
     * their replies go to whichever handler was assigned last.
     */
    private Handler handler;
    private TextView dianhua_phone;
    /**
     * Record id from the details response. The save, unbind and laifangs requests send it, and it
     * stays null until that first response has been handled.
     */
    private String rid;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.initWindow(JanHunideActivity.this,Color.parseColor("#ffffff"),false);
        setContentView(R.layout.custom_marker_janhu_activity_nide);
        // The field is still null here, so a missing user_id key leaves user_id null.
        SharedPreferences sps = this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        user_id = sps.getString("user_id", user_id);
        Intent intent = getIntent();
        ur_id = intent.getStringExtra("ur_id");

        // initData must run first: the details handler writes into nicheng_name and dianhua_phone,
        // which only initData looks up.
        initData();
        initView();
    }

    private void initView() {

    // The network call runs off the main thread. Android does not allow blocking network I/O on
    // the UI thread.
    Thread worker = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.chankanitem,
                        new OkHttpClientManager.Param("user_id", user_id),
                        new OkHttpClientManager.Param("rid", ur_id));

                Log.i("result", "IncomeBean.............................hehe" + result);
                Message message = detailHandler.obtainMessage();
                message.what = 1200;
                message.obj = result;
                detailHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });
    // Created on the main thread with no Looper argument, so handleMessage runs on the UI thread,
    // where setText and Toast are allowed.
    detailHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
        switch (msg.what){
            case 1200:
                ItemXiangModelds itemXiangModelds = new Gson().fromJson((String) msg.obj, ItemXiangModelds.class);
                String status = itemXiangModelds.status;
                String message = itemXiangModelds.message;
                ChaMorlds data = itemXiangModelds.data;

                // Status "0" shows the server message. Status "1" keeps rid and fills the remark
                // into the editable field and the account into the phone text; an error reply
                // carries no data. Any other status changes nothing.
                if (status.equals("0")){
                    Toast.makeText(JanHunideActivity.this,message,Toast.LENGTH_SHORT).show();
                }else if (status.equals("1")){
                    rid = data.rid;
                    nicheng_name.setText(data.remark);
                    dianhua_phone.setText(data.account);
                }
                break;
        }
        }
    };
    worker.start();

    }


    /**
     * Looks up the views and attaches the five click listeners. No request is sent until a view is
     * tapped.
     */
    private void initData() {

        iv_back_eds = findViewById(R.id.iv_back_eds);
        queding_baocun = findViewById(R.id.queding_baocun);
        jiechu_bangding = findViewById(R.id.jiechu_bangding);
        nicheng_name = findViewById(R.id.nicheng_name);
        dianhua_phone = findViewById(R.id.dianhua_phone);

        iv_back_eds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The person's account opens their home page.
        dianhua_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JanHunideActivity.this, QQGActivity.class);
                intent.putExtra("ur_id", ur_id);
                startActivity(intent);
            }
        });

        lin_er_lou = findViewById(R.id.lin_er_lou);
        lin_er_lou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing is read back from this request: no message is sent, and its reply is
                // only logged.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.laifangs,
                                    new OkHttpClientManager.Param("user_id", user_id),
                                    new OkHttpClientManager.Param("rid", rid));

                            Log.i("result", "IncomeBean.............................hehe" + result);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                // Opens YuJActivity right away without waiting for the laifangs reply. It forwards
                // the same ur_id this screen received.
                Intent intent = new Intent(JanHunideActivity.this,YuJActivity.class);
                intent.putExtra("ur_id",ur_id);
                startActivity(intent);
            }
        });

        queding_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is read on the UI thread and captured as final, so the worker sends the
                // remark as it was at the moment of the tap.
                final String name = nicheng_name.getText().toString();

               Thread worker = new Thread(new Runnable() {
                   @Override
                   public void run() {
                       try {
                           String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.xiugaibeizhus,
                                   new OkHttpClientManager.Param("user_id", user_id),
                                   new OkHttpClientManager.Param("rid", rid),
                                   new OkHttpClientManager.Param("remark", name));

                           Log.i("result", "IncomeBean.............................hehe" + result);
                           Message message = handler.obtainMessage();
                           message.what = 1200;
                           message.obj = result;
                           handler.sendMessage(message);

                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }
               });

                // Replaces the save and unbind handler with one that parses XiuGaiModelds; the
                // details reply keeps detailHandler.
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1200:
                                XiuGaiModelds xiuGaiModelds = new Gson().fromJson((String) msg.obj, XiuGaiModelds.class);
                                String status = xiuGaiModelds.status;
                                String message = xiuGaiModelds.message;

                                // Statuses "0", "1" and "2" all toast the server message. Any
                                // other status shows nothing.
                                if (status.equals("0")){
                                    Toast.makeText(JanHunideActivity.this,message,Toast.LENGTH_SHORT).show();
                                }else if (status.equals("1")){
                                    Toast.makeText(JanHunideActivity.this,message,Toast.LENGTH_SHORT).show();
                                }else if (status.equals("2")){
                                    Toast.makeText(JanHunideActivity.this,message,Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                    }
                };
                worker.start();
            }
        });
        // Posts user_id and rid to shanchuper, then reports the reply through a new handler that
        // toasts the message for status "0" or "1".
        jiechu_bangding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.shanchuper,
                                    new OkHttpClientManager.Param("user_id", user_id),
                                    new OkHttpClientManager.Param("rid", rid));

                            Log.i("result", "IncomeBean.............................hehe" + result);
                            Message message = handler.obtainMessage();
                            message.what = 1200;
                            message.obj = result;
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
                            case 1200:
                                XiuGaiModelds xiuGaiModelds = new Gson().fromJson((String) msg.obj, XiuGaiModelds.class);
                                String status = xiuGaiModelds.status;
                                String message = xiuGaiModelds.message;

                                if (status.equals("0")){
                                    Toast.makeText(JanHunideActivity.this,message,Toast.LENGTH_SHORT).show();
                                }else if (status.equals("1")){
                                    Toast.makeText(JanHunideActivity.this,message,Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                    }
                };
                worker.start();
            }
        });


    }
}
