/*
 * A screen that sends two text fields plus the stored user id to the server and shows the reply's
 * message as a toast. onCreate sets up the window, reads "user_id" from "user_info", and calls
 * initData to bind the views. Each tap of the button calls initView, which starts a worker thread
 * for the POST and installs a main-thread Handler that parses the reply when message 1200 arrives.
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

public class AddJhActivity extends Activity {
    private ImageView iv_back_eds_pers;
    private String result;
    private Handler handler;
    private EditText edittext_name;
    private EditText edittext_phone;
    private Button button_ear_pd;
    private String user_id;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.initWindow(this, Color.parseColor("#ffffff"),false);
        setContentView(R.layout.addjh_activity);
        SharedPreferences sps=getSharedPreferences("user_info",MODE_PRIVATE);
        // The default is the still-null field, so a missing key leaves user_id null.
        user_id=sps.getString("user_id", user_id);
        initData();
    }

    private void initView() {
         // The value sent as "account" comes from edittext_phone, and the one sent as "remark"
         // comes from edittext_name. Both are final so the anonymous Runnable can capture them.
         final String  account=edittext_phone.getText().toString();
         final String  remark=edittext_name.getText().toString();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The blocking POST runs off the main thread, and its reply goes into the
                    // result field for the handler to read.
                    result= OkHttpClientManager.postAsString(NetworkConnectionsUtils.addyao,
                            new OkHttpClientManager.Param("user_id",user_id),
                            new OkHttpClientManager.Param("account",account),
                            new OkHttpClientManager.Param("remark",remark));
                    Log.i("result", "IncomeBean.............................hehe"+result);
                    Message message = handler.obtainMessage();
                    message.what=1200;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Each tap creates a new Handler bound to the main looper, replacing the one from the
        // previous tap.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1200:
                        Gson gson = new Gson();
                        AddTianModeld addTianModeld = gson.fromJson(result, AddTianModeld.class);
                        String status = addTianModeld.status;
                        String message = addTianModeld.message;
                        // For statuses "0", "1" and "2" the server's own message is shown; any
                        // other status shows nothing.
                        if (status.equals("0")) {
                            Toast.makeText(AddJhActivity.this,message,Toast.LENGTH_SHORT).show();
                        } else if (status.equals("1")) {
                            Toast.makeText(AddJhActivity.this,message,Toast.LENGTH_SHORT).show();
                        }else if (status.equals("2")) {
                            Toast.makeText(AddJhActivity.this,message,Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };
        worker.start();
    }

    /**
     * Called from onCreate after setContentView, so findViewById can find these views in
     * addjh_activity.
     */
    private void initData() {
        iv_back_eds_pers = findViewById(R.id.iv_back_eds_pers);
        iv_back_eds_pers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edittext_phone = findViewById(R.id.edittext_phone);
        edittext_name = findViewById(R.id.edittext_name);
        button_ear_pd = findViewById(R.id.button_ear_pd);
        button_ear_pd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initView();
            }
        });
    }
}
