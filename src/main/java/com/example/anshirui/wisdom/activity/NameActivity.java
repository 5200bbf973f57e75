/*
 * Lets the user change the name on their account. Tapping chenggong trims the EditText into the
 * name field. A worker thread then posts user_id and name to NetworkConnectionsUtils.xiugai,
 * stores the reply in result and sends message 0. Each tap builds a fresh worker and a fresh
 * Handler in the shared handler field. That Handler parses result into TakeXGMode on the main
 * thread, puts the trimmed name back in the box and toasts the server's message. Both iv_back and
 * textext_view_texts_es close the screen without sending anything.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.TakeXGMode;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

public class NameActivity extends Activity {
    private ImageView iv_back;
    private TextView chenggong;
    private EditText edittext_textview;
    private String user_id;
    private Handler handler;
    private String result;
    private String status;
    private TextView textext_view_texts_es;
    /**
     * Written on the UI thread at each tap, then read by the worker for the request and by the
     * handler to refill the box.
     */
    private String name;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"), false);
        EndApp.getInstance().addActivity(this);
        SharedPreferences sps = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The default is the field itself, still null here, so an absent key leaves user_id null.
        user_id = sps.getString("user_id", user_id);
        iv_back = findViewById(R.id.iv_back);
        chenggong = findViewById(R.id.chenggong);
        edittext_textview = findViewById(R.id.edittext_textview);
        textext_view_texts_es = findViewById(R.id.textext_view_texts_es);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        textext_view_texts_es.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        chenggong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name = edittext_textview.getText().toString().trim();
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.xiugai,
                                    new OkHttpClientManager.Param("user_id", user_id),
                                    new OkHttpClientManager.Param("name", name)
                            );
                            Log.i("shamesi", "-----8888899999UUUUUUU00000" + result);
                            // handler is read when the reply arrives, so if two taps overlap, both
                            // messages go to the newest Handler, which runs the same code.
                            Message message = handler.obtainMessage();
                            message.what = 0;
                            handler.sendMessage(message);

                        } catch (Exception e) {
                            // A failed request sends no message, so the box keeps its untrimmed
                            // text and no toast appears.
                            e.printStackTrace();
                        }
                    }
                });

                // Assigned before worker.start(), so the worker's handler.obtainMessage finds this
                // Handler, on the first click too.
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                TakeXGMode mUserInfoModelLog = new Gson().fromJson(result, TakeXGMode.class);
                                status = mUserInfoModelLog.status;
                                message = mUserInfoModelLog.message;
                                // Replaces the box text with the trimmed value, so "  abc "
                                // becomes "abc".
                                edittext_textview.setText(name);
                                // Both branches show the same toast, so the server's message
                                // appears whether or not status is "1".
                                if (status.equals("1")) {
                                    Toast.makeText(NameActivity.this, message, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(NameActivity.this, message, Toast.LENGTH_SHORT).show();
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
