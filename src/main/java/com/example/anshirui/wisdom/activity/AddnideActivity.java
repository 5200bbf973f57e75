/*
 * Lets the user send an account value and a remark, tied to the stored user id, to a server
 * endpoint, and shows the server's reply as a toast. onCreate reads the user id from the
 * "user_info" preferences. A click on tianjia_beizhu sends the two field values from a worker
 * thread. That thread stores the raw reply in result and posts message 1200 to handler, which
 * parses the reply on the main thread.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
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
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.AddTianModeld;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

public class AddnideActivity extends Activity {

    private ImageView iv_back_eds_pers;
    private String user_id;
    private EditText phone_ta;
    private Button tianjia_beizhu;
    private EditText beizhu_ta;
    private String result;
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addnide_activity);
        //为状态栏着色
        StatusBarUtil.initWindow(AddnideActivity.this, Color.parseColor("#ffffff"), false);
        //读取保存的用户信息
        SharedPreferences sps = getSharedPreferences("user_info", MODE_PRIVATE);
        // When no id is stored, the default is the field itself, which is still null here, so
        // user_id stays null.
        user_id = sps.getString("user_id", user_id);
        // Must run after setContentView, because initData looks up its views by id in the inflated
        // layout.
        initData();
    }

    private void initData() {

        iv_back_eds_pers = findViewById(R.id.iv_back_eds_pers);
        iv_back_eds_pers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tianjia_beizhu = findViewById(R.id.tianjia_beizhu);
        phone_ta = findViewById(R.id.phone_ta);
        beizhu_ta = findViewById(R.id.beizhu_ta);
        tianjia_beizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text of phone_ta is sent as "account" and the text of beizhu_ta as "remark".
                // Both are read on the main thread before the worker starts, so the thread only
                // uses these final copies.
                final String account = phone_ta.getText().toString();
                final String remark = beizhu_ta.getText().toString();


                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Blocking HTTP POST, which is why it runs off the main thread. Any
                            // exception is only printed, so no message is sent and the user sees
                            // nothing.
                            result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.tianjiadaa, new OkHttpClientManager.Param("user_id", user_id)
                                    , new OkHttpClientManager.Param("account", account)
                                    , new OkHttpClientManager.Param("remark", remark));
                            Log.i("result", "IncomeBean.............................hehe" + result);
                            Message message = handler.obtainMessage();
                            message.what = 1200;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Built inside the click listener on the main thread, so handleMessage runs on the
                // main thread and can show toasts. A new handler replaces the field on every
                // click.
                handler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {


                        switch (msg.what) {


                            case 1200:

                                Gson gson = new Gson();

                                // Parses the JSON that the worker left in result. The model's
                                // status and message then decide the toast.
                                AddTianModeld addTianModeld = gson.fromJson(result, AddTianModeld.class);

                                String status = addTianModeld.status;
                                String message = addTianModeld.message;

                                // Statuses "0", "1" and "2" all show the server's own message
                                // text. Any other status shows nothing.
                                if (status.equals("0")) {
                                    Toast.makeText(AddnideActivity.this, message, Toast.LENGTH_SHORT).show();

                                } else if (status.equals("1")) {
                                    Toast.makeText(AddnideActivity.this, message, Toast.LENGTH_SHORT).show();

                                } else if (status.equals("2")) {
                                    Toast.makeText(AddnideActivity.this, message, Toast.LENGTH_SHORT).show();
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
