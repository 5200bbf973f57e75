/*
 * Shows and edits the signed-in user's profile. On creation it reads user_id from the "user_info"
 * preferences and fetches the profile from NetworkConnectionsUtils.ziliaoed on a worker thread.
 * The raw reply goes to the UI thread through handlers, which parses it with Gson and fills the
 * edit fields. The birthday TextView opens a year-month-day picker and writes the chosen date back
 * as text. The save button copies every field into String fields and posts them to
 * NetworkConnectionsUtils.ziliao on another worker thread, and a second Handler, handler, parses
 * that reply and refreshes the form; the threads and handlers share replies only through the result
 * field.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.anshirui.wisdom.Molde.TakeNAMode;
import com.example.anshirui.wisdom.Molde.TakeNAModers;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OnerActivity extends Activity {

    private ImageView ic_backs;
    private TimePickerView pvTime;
    private TextView text_phones_eds2;
    private Button button_al_als_es_button;
    private String user_id;
    /**
     * Raw response body of the latest request. A worker thread writes it, and the handler that
     * receives the follow-up message reads it. Both the profile load and the save overwrite it.
     */
    private String result;
    private Handler handlers;
    private EditText editText_phones3;
    private EditText editText_phones4;
    private EditText editText_phones5;
    private EditText editText_phones_eds;
    private EditText editText_phones_eds1;
    private EditText editText_phones_eds2;
    private EditText editText_phones_eds3;
    private TimeCount time;
    private TextView textext_view_texts_es_ep;
    private TextView shpe_textview_ep;
    private String uphone;
    private String id;
    private String address;
    private String age;
    private String name;
    private String sex;
    private String uname;
    private Handler handler;
    /**
     * Trimmed snapshots of the form taken when save is pressed. newBirthday holds the birthday text, and
     * newUphone through newUname hold the seven edit fields in the order they are posted.
     */
    private String newBirthday;
    private String newUphone;
    private String newId;
    private String newAddress;
    private String newName;
    private String newAge;
    private String newSex;
    private String newUname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oner_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#46BCFF"), false);
        EndApp.getInstance().addActivity(OnerActivity.this);
        SharedPreferences sps = getSharedPreferences("user_info", MODE_PRIVATE);
        // The field is still null at this point, so a missing "user_id" key leaves user_id null.
        user_id = sps.getString("user_id", user_id);
        initdata();
    }

    private void initdata() {

        editText_phones3 = findViewById(R.id.editText_phones3);
        editText_phones4 = findViewById(R.id.editText_phones4);
        editText_phones5 = findViewById(R.id.editText_phones5);
        editText_phones_eds = findViewById(R.id.editText_phones_eds);
        editText_phones_eds1 = findViewById(R.id.editText_phones_eds1);
        editText_phones_eds2 = findViewById(R.id.editText_phones_eds2);
        editText_phones_eds3 = findViewById(R.id.editText_phones_eds3);
        text_phones_eds2 = findViewById(R.id.text_phones_eds2);
        textext_view_texts_es_ep = findViewById(R.id.textext_view_texts_es_ep);
        textext_view_texts_es_ep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Network I/O has to stay off the Android main thread, so the fetch runs on a plain Thread
        // and only posts a message back. The reply body is parked in result because the Message
        // carries nothing but the code 1.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result = OkHttpClientManager.postAsString
                            (NetworkConnectionsUtils.ziliaoed, new OkHttpClientManager.Param("user_id", user_id));
                    Log.i("shamesi", "-----8888899999UUUUUUU00000" + result);
                    Message message = handlers.obtainMessage();
                    message.what = 1;
                    handlers.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Created on the UI thread without an explicit Looper, so it binds to the main looper and
        // handleMessage may safely update views.
        handlers = new Handler() {
            private String status;
            private String message;

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Parses the whole reply into TakeNAModers and copies its values into
                        // activity fields. Status and message go into this handler's own fields,
                        // not the activity's.
                        TakeNAModers mUserInfoModelLoges = new Gson().fromJson(result, TakeNAModers.class);
                        id = mUserInfoModelLoges.id;
                        address = mUserInfoModelLoges.address;
                        uphone = mUserInfoModelLoges.uphone;
                        status = mUserInfoModelLoges.status;
                        message = mUserInfoModelLoges.message;
                        age = mUserInfoModelLoges.age;
                        name = mUserInfoModelLoges.name;
                        sex = mUserInfoModelLoges.sex;
                        uname = mUserInfoModelLoges.uname;
                        String birthday = mUserInfoModelLoges.birthday;
                        // Only status "1" fills the form. Any other value leaves the fields as
                        // they were and shows the server's message instead, so status "0" produces
                        // just a short toast.
                        if (status.equals("1")) {
                            text_phones_eds2.setText(birthday);
                            editText_phones3.setText(uphone);
                            editText_phones4.setText(id);
                            editText_phones5.setText(address);
                            editText_phones_eds1.setText(age);
                            editText_phones_eds.setText(name);
                            editText_phones_eds2.setText(sex);
                            editText_phones_eds3.setText(uname);
                        } else {
                            Toast.makeText(OnerActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };
        worker.start();
        ic_backs = findViewById(R.id.ic_backs);
        ic_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A new picker is built on every tap, and it starts at today's date.
        text_phones_eds2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar selectedDate = Calendar.getInstance();//当前日期
                Calendar startDate = Calendar.getInstance();//起始日期
                Calendar endDate = Calendar.getInstance();//终止日期
                // Calendar months are zero-based, so 0 is January and 11 is December. The wheels
                // therefore run from the first day of the start year through the last day of the
                // end year.
                startDate.set(1920, 0, 1);
                endDate.set(2025, 11, 31);
                // Only the year, month and day wheels are enabled. The chosen date is formatted by
                // getTime and written into text_phones_eds2, which the save button later reads as
                // the birthday.
                pvTime = new TimePickerBuilder(OnerActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        //返回给 TextView 当前选中的时间
                        text_phones_eds2.setText(getTime(date));
                    }
                })
                        //年月日时分秒 的显示与否，不设置则默认全部显示
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setContentTextSize(18)//滚轮文字大小
                        .setTitleSize(20)//标题文字大小
                        .setTitleText("请选择生日")//标题文字
                        .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                        .setCancelColor(Color.BLACK)//取消按钮文字颜色
                        .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .setLabel("年", "月", "日", "", "", "")//默认设置为年月日时分秒
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(true)//是否显示为对话框样式
                        .build();
                pvTime.show();
            }
        });

        button_al_als_es_button = findViewById(R.id.button_al_als_es_button);
        button_al_als_es_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every field is read and trimmed on the UI thread before the worker starts, so
                // the thread only sees plain Strings and never touches the views.
                newUphone = editText_phones3.getText().toString().trim();
                newId = editText_phones4.getText().toString().trim();
                newAddress = editText_phones5.getText().toString().trim();
                newName = editText_phones_eds.getText().toString().trim();
                newAge = editText_phones_eds1.getText().toString().trim();
                newSex = editText_phones_eds2.getText().toString().trim();
                newUname = editText_phones_eds3.getText().toString().trim();
                newBirthday = text_phones_eds2.getText().toString().trim();

                // Posts user_id plus the eight trimmed values. The birthday is whatever
                // text_phones_eds2 shows, which is the loaded value if the picker was never used.
                Thread worker2 = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            result = OkHttpClientManager.postAsString
                                    (NetworkConnectionsUtils.ziliao, new OkHttpClientManager.Param("user_id", user_id),
                                            new OkHttpClientManager.Param("uphone", newUphone),
                                            new OkHttpClientManager.Param("id", newId),
                                            new OkHttpClientManager.Param("address", newAddress),
                                            new OkHttpClientManager.Param("name", newName),
                                            new OkHttpClientManager.Param("age", newAge),
                                            new OkHttpClientManager.Param("sex", newSex),
                                            new OkHttpClientManager.Param("uname", newUname),
                                            new OkHttpClientManager.Param("birthday", newBirthday)
                                    );
                            Log.i("shamesi", "-----8888899999UUUUUUU00000" + result);
                            // Code 110 selects the TakeNAMode branch of handler below.
                            Message message = handler.obtainMessage();
                            message.what = 110;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // A fresh Handler replaces the field on every tap. Like handlers, it is made on
                // the UI thread, so it runs on the main looper.
                handler = new Handler() {
                    private String status;
                    private String message;

                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 200:

                                TakeNAModers mUserInfoModelLoges = new Gson().fromJson(result, TakeNAModers.class);
                                id = mUserInfoModelLoges.id;
                                address = mUserInfoModelLoges.address;
                                uphone = mUserInfoModelLoges.uphone;
                                status = mUserInfoModelLoges.status;
                                message = mUserInfoModelLoges.message;
                                age = mUserInfoModelLoges.age;
                                name = mUserInfoModelLoges.name;
                                sex = mUserInfoModelLoges.sex;
                                uname = mUserInfoModelLoges.uname;
                                editText_phones3.setText(uphone);
                                editText_phones4.setText(id);
                                editText_phones5.setText(address);
                                editText_phones_eds1.setText(age);
                                editText_phones_eds.setText(name);
                                editText_phones_eds2.setText(sex);
                                editText_phones_eds3.setText(uname);
                                if (!status.equals("1")) {
                                    Toast.makeText(OnerActivity.this, message, Toast.LENGTH_SHORT).show();
                                }

                                break;
                            // Handles the save reply. On status "1" the form is refilled from the
                            // values the server sends back and a fixed success toast is shown.
                            // Otherwise only the server's message is toasted, and the user's edits
                            // stay in the fields.
                            case 110:
                                TakeNAMode mUserInfoModelLog = new Gson().fromJson(result, TakeNAMode.class);
                                id = mUserInfoModelLog.id;
                                address = mUserInfoModelLog.address;
                                uphone = mUserInfoModelLog.uphone;
                                status = mUserInfoModelLog.status;
                                message = mUserInfoModelLog.message;
                                age = mUserInfoModelLog.age;
                                name = mUserInfoModelLog.name;
                                sex = mUserInfoModelLog.sex;
                                uname = mUserInfoModelLog.uname;
                                if (status.equals("1")) {
                                    editText_phones3.setText(uphone);
                                    editText_phones4.setText(id);
                                    editText_phones5.setText(address);
                                    editText_phones_eds1.setText(age);
                                    editText_phones_eds.setText(name);
                                    editText_phones_eds2.setText(sex);
                                    editText_phones_eds3.setText(uname);
                                    Toast.makeText(OnerActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(OnerActivity.this, message, Toast.LENGTH_SHORT).show();
                                }

                                break;

                        }
                    }
                };
                worker2.start();
            }
        });
    }

    /**
     * Formats the date with the pattern yyyy-MM-dd: a four-digit year, then a zero-padded
     * two-digit month and day, separated by hyphens, in the default time zone. A new
     * SimpleDateFormat is built on each call, so no formatter instance is shared between calls.
     */
    private String getTime(Date date) {

        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //定义计时器类
    class TimeCount extends CountDownTimer {
        /**
         * Both arguments are in milliseconds: the total run time and the gap between onTick calls.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时完毕时触发
        @Override
        public void onFinish() {
            // When the countdown ends, the label is reset and the view becomes tappable again.
            shpe_textview_ep.setText("重新获取验证码");
            shpe_textview_ep.setClickable(true);
        }

        //计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left using integer division, so 4999 ms displays as "4s". The
            // view stays unclickable while the countdown runs.
            shpe_textview_ep.setText(millisUntilFinished / 1000 + "s");
            shpe_textview_ep.setClickable(false);
        }
    }
}
