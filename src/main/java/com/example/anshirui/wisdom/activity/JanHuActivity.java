/*
 * Detail screen for one authorized account, opened with that account's ur_id as an intent extra.
 * On start it fetches the account's remark and phone number; that reply also supplies rid, which
 * the save button and the jiechu text send back to the server. All three requests run on
 * background threads and send their own raw reply as the obj of code 1200: the detail request to
 * detailHandler, the save and jiechu requests to the object the field handler holds at that moment.
 * Those handlers parse the reply on the main thread. Each tap replaces handler, which parses its
 * reply as XiuGaiModelds; the detail reply keeps its own handler.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

public class JanHuActivity extends Activity {
    private ImageView iv_back_eds;
    /**
     * Id taken from the launching intent, sent under the key rid in the detail request.
     */
    private String ur_id;
    private String user_id;
    /** Receives the detail reply. */
    private Handler detailHandler;
    /** Receives the remark and shanchu replies; each tap replaces it. */
    private Handler handler;
    private TextView nicheng;
    private TextView shoujihao;
    private Button button_dpers;
    private TextView jiechu;
    /**
     * rid taken from the detail reply; it stays null until that reply is handled and is sent with
     * both the remark and the shanchu requests.
     */
    private String rid;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_marker_janhu_activity);
        StatusBarUtil.initWindow(JanHuActivity.this, Color.parseColor("#ffffff"),false);
        SharedPreferences sps = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The default is the field itself, still null here, so a missing stored id leaves user_id
        // null.
        user_id = sps.getString("user_id", user_id);
        ur_id = getIntent().getStringExtra("ur_id");
        nicheng=findViewById(R.id.nicheng);
        shoujihao=findViewById(R.id.shoujihao);
        button_dpers=findViewById(R.id.button_dpers);
        jiechu=findViewById(R.id.jiechu);
        // initView starts the detail fetch and initData only wires click listeners, so the buttons
        // can be tapped before rid has arrived.
        initView();
        initData();
    }

    private void initView() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Posts user_id and ur_id, under the key rid, to itemxiangqin; postAsString
                    // returns the body, so this worker waits for it.
                    String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.itemxiangqin,
                            new OkHttpClientManager.Param("user_id", user_id),
                            new OkHttpClientManager.Param("rid", ur_id)
                    );
                    Log.i("result", "IncomeBean.............................hehe" + result);
                    Message message = detailHandler.obtainMessage();
                    message.what = 1200;
                    message.obj = result;
                    detailHandler.sendMessage(message);
                } catch (Exception e) {
                    // A failed request only prints the stack trace, so no message is sent and the
                    // fields stay empty.
                    e.printStackTrace();
                }
            }
        });

        detailHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1200:
                        Gson gson = new Gson();
                        ItemXiangModelds itemXiangModelds = gson.fromJson((String) msg.obj, ItemXiangModelds.class);
                        String status = itemXiangModelds.status;
                        String message = itemXiangModelds.message;
                        ChaMorlds data = itemXiangModelds.data;
                        if (status.equals("0")) {
                            Toast.makeText(JanHuActivity.this,message,Toast.LENGTH_SHORT).show();
                        } else if (status.equals("1")) {
                            // rid comes with the data of a status "1" reply; an error reply
                            // carries no data.
                            rid = data.rid;
                            // Fills the nickname view with the stored remark and the phone view
                            // with the account.
                            nicheng.setText(data.remark);
                            shoujihao.setText(data.account);
                        }
                        break;
                }
            }
        };
        worker.start();
    }
    private void initData() {
        iv_back_eds = findViewById(R.id.iv_back_eds);//返回图标
        // 设置监听
        iv_back_eds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JanHuActivity.this.finish();
            }
        });
        button_dpers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read on the main thread, so the worker sends as remark the nickname text shown
                // at tap time.
                final String name=nicheng.getText().toString();
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Saves the remark for rid through the xiugaibeizhu endpoint.
                            String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.xiugaibeizhu,
                                    new OkHttpClientManager.Param("user_id", user_id),
                                    new OkHttpClientManager.Param("rid", rid),
                                    new OkHttpClientManager.Param("remark",name)
                                    );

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

                // Replaces the handler of earlier taps; the detail reply keeps detailHandler.
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1200:
                                Gson gson = new Gson();
                                XiuGaiModelds xiuGaiModelds = gson.fromJson((String) msg.obj, XiuGaiModelds.class);
                                String status = xiuGaiModelds.status;
                                String message = xiuGaiModelds.message;

                                // Both statuses only toast the server message; the shown fields
                                // are not reloaded.
                                if (status.equals("0")) {
                                    Toast.makeText(JanHuActivity.this,message,Toast.LENGTH_SHORT).show();
                                } else if (status.equals("1")) {
                                    Toast.makeText(JanHuActivity.this,message,Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                    }
                };
                worker.start();
            }
        });
        jiechu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Posts user_id and rid to shanchu; the screen stays open afterwards
                            // whatever the reply is.
                            String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.shanchu,
                                    new OkHttpClientManager.Param("user_id", user_id),
                                    new OkHttpClientManager.Param("rid", rid)
                            );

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

                // Parses this reply with the same model as the remark save, XiuGaiModelds.
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1200:
                                Gson gson = new Gson();
                                XiuGaiModelds xiuGaiModelds = gson.fromJson((String) msg.obj, XiuGaiModelds.class);
                                String status = xiuGaiModelds.status;
                                String message = xiuGaiModelds.message;

                                // As with saving, statuses 0 and 1 only toast the server message;
                                // other statuses show nothing.
                                if (status.equals("0")) {
                                    Toast.makeText(JanHuActivity.this,message,Toast.LENGTH_SHORT).show();
                                } else if (status.equals("1")) {
                                    Toast.makeText(JanHuActivity.this,message,Toast.LENGTH_SHORT).show();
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
