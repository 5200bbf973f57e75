/*
 * Lets a user set a new password for the account number passed in by the launching screen. The
 * confirm button checks that both entries are non-empty and equal. A worker thread then posts the
 * account and password to the completion endpoint, stores the reply in the result field and sends
 * message 0 to a Handler. The Handler is created in initView before any click can happen; it
 * parses the reply on the main thread and either shows the server's message or opens the login
 * screen.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

public class FindActivity extends Activity {

    private ImageView iv_back;
    private EditText editText_hean_ep;
    private EditText editText_hean_eps;
    private TextView tv_bindbtn;
    /**
     * Both password fields are written on the main thread before the worker starts, and the worker
     * reads them inside run().
     */
    private String password;
    private String passwordAgain;
    private String phone;
    /**
     * Carries the reply body from the worker thread to the Handler.
     */
    private String result;
    private Handler handler;
    private String message;
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#2fd17d"),false);

        EndApp.getInstance().addActivity(this);
        initView();

    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        editText_hean_ep = findViewById(R.id.editText_hean_ep);
        editText_hean_eps = findViewById(R.id.editText_hean_eps);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_bindbtn = findViewById(R.id.tv_bindbtn);
        tv_bindbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimming makes an entry of only spaces, such as "   ", count as empty, so it
                // fails the checks below.
                password = editText_hean_ep.getText().toString().trim();
                passwordAgain = editText_hean_eps.getText().toString().trim();
                Bundle bundle = getIntent().getExtras();
               // The account sent to the server comes from the launching intent's extras under the
               // key "Time".
               phone = bundle.getString("Time");
                if (password!=null&&!password.equals("")){
                    if (passwordAgain!=null&&!passwordAgain.equals("")){
                        // The passwords are compared after trimming, so "abc " and "abc" count as
                        // the same password.
                        if (passwordAgain.equals(password)){
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The request always carries user_id "1". It sends
                                        // passwordAgain, which equals password once the check
                                        // above has passed.
                                        result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.wancheng,
                                                new OkHttpClientManager.Param("user_id", "1"),
                                                new OkHttpClientManager.Param("account", phone),
                                                new OkHttpClientManager.Param("password", passwordAgain)
                                        );
                                        Message message = handler.obtainMessage();
                                        message.what = 0;
                                        handler.sendMessage(message);
                                    } catch (Exception e) {
                                        // A failed request only prints a stack trace and sends no
                                        // message, so no toast appears.
                                        e.printStackTrace();
                                    }

                                }
                            }).start();
                        }else{
                            Toast.makeText(FindActivity.this, "请输入相同的密码", Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        Toast.makeText(FindActivity.this, "您输入的密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(FindActivity.this, "您输入的密码不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Created on the main thread in initView, so it exists before any click can start the
        // worker, and its handleMessage runs on the main thread.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        Gson gson = new Gson();
                        TakeWanMode mUserInfo = gson.fromJson(result, TakeWanMode.class);
                        status= mUserInfo.status;
                        message = mUserInfo.message;
                        Log.i("message","--------888888-------"+message);
                        // Status "0" only toasts the message, "1" opens the login screen and
                        // toasts it, and any other status does nothing. This screen is not
                        // finished, so it stays below the login screen.
                        if (status.equals("0")){
                            Toast.makeText(FindActivity.this,message,Toast.LENGTH_SHORT).show();
                            Log.i("message","--------888888-------"+message);
                        }else if (status.equals("1")){
                            Intent intent = new Intent(FindActivity.this, Loginactivity.class);
                            startActivity(intent);
                            Toast.makeText(FindActivity.this,message,Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };
    }
}
