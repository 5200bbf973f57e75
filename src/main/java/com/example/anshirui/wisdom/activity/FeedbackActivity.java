/*
 * Sends the text typed on a feedback screen to the feedback endpoint, together with the user id
 * stored in the "user_info" preferences, and shows the server's reply as a toast. The send button
 * starts a worker thread that posts the form and keeps the raw reply in the result field. The
 * worker then signals a Handler with code 1200, and the Handler parses that reply with Gson on the
 * main thread. The Handler field must be assigned before the worker starts, because the worker
 * reads it to send its message.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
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
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.AddTianModeld;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 意见反馈
 */
public class FeedbackActivity extends Activity {

    private ImageView iv_back;
    private TextView tetxveiwfans_ws;
    private EditText edit_text_View;
    private Button button_al_als;
    /**
     * Read once in onCreate. It stays null when no "user_id" has been saved, because the field
     * itself is passed as the fallback.
     */
    private String user_id;
    /**
     * Raw reply body. The worker thread writes it and the Handler reads it after the 1200 message
     * arrives.
     */
    private String result;
    /**
     * Replaced on every button press, so each worker signals the Handler created in that same
     * click.
     */
    private Handler handler;
    private ImageView iv_back_ed;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"),false);
        SharedPreferences sps = getSharedPreferences("user_info", MODE_PRIVATE);
        user_id = sps.getString("user_id", user_id);
        EndApp.getInstance().addActivity(this);
        iv_back= findViewById(R.id.iv_back);
         tetxveiwfans_ws = findViewById(R.id.tetxveiwfans_ws);
         edit_text_View = findViewById(R.id.edit_text_View);
         button_al_als = findViewById(R.id.button_al_als);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                finish();
            }
        });
        tetxveiwfans_ws.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                finish();
            }
        });
        button_al_als.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // The text is captured on the main thread before the worker starts, so the request
                // sends what was in the box at the moment of the click.
                final String message = edit_text_View.getText().toString();
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                          result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.yijianfankui,
                                    new OkHttpClientManager.Param("user_id", user_id),
                                    new OkHttpClientManager.Param("message", message)
                           );
                            Log.i("result", "IncomeBean.............................hehe" + result);
                            Message message1 = handler.obtainMessage();
                            message1.what = 1200;
                            handler.sendMessage(message1);
                        } catch (Exception e) {
                            // On any failure only a stack trace is printed and no 1200 message is
                            // sent, so the screen shows nothing.
                            e.printStackTrace();
                        }
                    }
                });
                // It is built without a Looper argument on the main thread inside the click, so
                // handleMessage runs on the main thread, where toasts and views may be used.
                handler = new Handler() {
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1200:
                                Gson gson = new Gson();
                                // An empty or malformed reply, or one without a status, is left unhandled.
                                AddTianModeld addTianModeld = null;
                                try {
                                    addTianModeld = gson.fromJson(result, AddTianModeld.class);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                if (addTianModeld == null || addTianModeld.status == null) {
                                    break;
                                }
                                String status = addTianModeld.status;
                                String message = addTianModeld.message;
                                // Statuses "0", "1" and "2" all toast the server's message; any
                                // other status, such as "3", shows nothing.
                                if (status.equals("0")) {
                                    Toast.makeText(FeedbackActivity.this, message, Toast.LENGTH_SHORT).show();
                                } else if (status.equals("1")) {
                                    Toast.makeText(FeedbackActivity.this, message, Toast.LENGTH_SHORT).show();
                                } else if (status.equals("2")) {
                                    Toast.makeText(FeedbackActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                    }
                };
                // Started only after the Handler above is assigned, so handler is non-null when
                // run() calls obtainMessage.
                worker.start();
            }
        });
    }
}
