/*
 * Saves a remark name for a record. On Save it posts the stored user_id, the trimmed text and the
 * r_id taken from the launching intent's "ur_id" extra, using a worker thread. A Handler then
 * parses the reply on the main thread and shows the server's message. The user id comes from the
 * "user_info" preferences that the sign-up screen writes.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.TakeZXMberdSModelds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

/**
 * 备注名称
 */

public class RemarkActivity extends Activity{

    /**
     * Back icon; closes this screen.
     */
    private ImageView iv_back_ed;
    //确定按钮
    private Button button_textview_view_eds_hh;
    //备注名称
    private EditText name_bei;

    //-------------------------------全局变量----------------------------
 private String ur_id;
    /**
     * Current user id, loaded once in onCreate from shared preferences.
     */
    private String user_id;
    /**
     * Raw reply of the remark post, written on the worker thread and read by the handler.
     */
    private String result;
    /**
     * Replaced with a new Handler on each Save click.
     */
    private Handler handler;
    /**
     * Inflates the layout, loads the stored user id and wires the back and Save buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bremark_activity);
        //更改状态栏的颜色
        StatusBarUtil.initWindow(this, Color.parseColor("#ffffff"),false);
        //加入Activity管理，便于退出应用
        EndApp.getInstance().addActivity(this);
        SharedPreferences sps =RemarkActivity.this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The default is the field's current value, which is still null here, so a missing key
        // leaves user_id null and it is posted that way.
        user_id = sps.getString("user_id",user_id);
        iv_back_ed = findViewById(R.id.iv_back_ed);
        name_bei = findViewById(R.id.name_bei);
        button_textview_view_eds_hh = findViewById(R.id.button_textview_view_eds_hh);
        iv_back_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemarkActivity.this.finish();
            }
        });

        //点击保存按钮
        button_textview_view_eds_hh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and the "ur_id" extra are read at click time; if the extra is absent,
                // r_id is posted as null.
                final String name = name_bei.getText().toString().trim();
                final String ur_id = getIntent().getStringExtra("ur_id");
                // The thread is built here but only started after the handler below exists.
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            result= OkHttpClientManager.postAsString(NetworkConnectionsUtils.beizhu,
                                    new OkHttpClientManager.Param("user_id",user_id),
                                    new OkHttpClientManager.Param("r_id",ur_id),
                                    new OkHttpClientManager.Param("rname",name));
                            // Message code 1100 matches the handler's only case.
                            Message message =handler.obtainMessage();
                            message.what =1100;
                            handler.sendMessage(message);
                            Log.i("result","IncomeBean.............................hehe"+result);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                // The handler is created on the main thread each time Save is pressed, before the
                // worker thread is started, so the worker finds it once its network call
                // returns.
                handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what){
                            // Status "0" or "1" shows the server message as a toast; any other
                            // status shows nothing.
                            case  1100:
                                Gson gson = new Gson();
                                TakeZXMberdSModelds takeZXMberdSModelds = gson.fromJson(result,TakeZXMberdSModelds.class);
                                String message = takeZXMberdSModelds.message;
                                String status= takeZXMberdSModelds.status;
                                if (status.equals("0")){
                                    Toast.makeText(RemarkActivity.this,message,Toast.LENGTH_SHORT).show();
                                }else {
                                    if (status.equals("1")){
                                        Toast.makeText(RemarkActivity.this,message,Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                            // Any other message code is ignored.
                            default:
                                break;
                        }
                    }
                };
                worker.start();
            }
        });
    }
}
