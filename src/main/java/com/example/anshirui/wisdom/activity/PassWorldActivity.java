/*
 * Resets an account password in two steps, each a blocking post run on a new background thread.
 * Tapping the code label checks the phone number and posts it to the captcha endpoint. When that
 * reply has status "1", the screen asks the JPush SMS SDK to send a code and starts a 60-second
 * countdown that keeps the label unclickable. Tapping the submit button checks phone and code
 * again and posts account, captcha and new password together. Both threads store their reply in a
 * field and message the shared handler, which parses the reply with Gson and shows the server's
 * message as a toast.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscodeListener;

import com.example.anshirui.wisdom.Molde.TakeYanMod;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.IsRegularUtils;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

public class PassWorldActivity extends Activity {
    private ImageView imageview_pers;
    private TextView textvie_pers_view,button_ear,button_textview_ed,editText_hahe_phone_ed,shpe_textview,shpe_textview_ep,editTextgh_sh;
    private EditText editText_hahe_phone,et_pwd;
    /**
     * codeMessage and codeStatus hold the parsed fields of the last captcha reply; they are set
     * only in handler case 0.
     */
    private String codeMessage;

    private Handler handler;
    private String codeStatus;
    /**
     * These are fields rather than locals so the anonymous Runnables can read them; each tap
     * rewrites them from the inputs.
     */
    private String phone,code;
    private TextView et_pwds;
    /**
     * Created in initView on the main thread, so its handleMessage runs there; the background
     * threads only send it messages.
     */
    private Handler handlers;
    /**
     * Raw reply bodies written by the two worker threads. Each one is read by the handler only
     * after its message, 0 or 2000, has been sent.
     */
    private String codeResult, resetResult;
    private ImageView view_loading_hu_he_sp;
    private TextView text_sp_view;
    /**
     * Countdown for the code label; a new one is created on each captcha reply with status "1".
     */
    private TimeCount time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passworld_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"), false);
        EndApp.getInstance().addActivity(this);
        // initView must run after setContentView, because it looks up every view from that layout.
        initView();
    }

    private boolean isHideFirst = true;
    /**
     * 初始化控件
     */
    private void initView() {
        button_ear=findViewById(R.id.button_ear);
        button_textview_ed=findViewById(R.id.button_textview_ed);
        editText_hahe_phone_ed=findViewById(R.id.editText_hahe_phone_ed);
        editText_hahe_phone=findViewById(R.id.editText_hahe_phone);
        et_pwd=findViewById(R.id.et_pwd);
        editTextgh_sh=findViewById(R.id.editTextgh_sh);
        imageview_pers=findViewById(R.id.imageview_pers);//返回箭头
        textvie_pers_view=findViewById(R.id.textvie_pers_view);//返回文字
        shpe_textview_ep=findViewById(R.id.shpe_textview_ep);//获取验证码TextView

        et_pwds=findViewById(R.id.et_pwds);//密码


        imageview_pers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //返回添加监听
        textvie_pers_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Checks run in order: phone present, phone format, code present. The first check that
        // fails shows its toast, and no request is made.
        button_textview_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                phone = editText_hahe_phone_ed.getText().toString().trim();//手机号
                code = editTextgh_sh.getText().toString().trim();//验证码
                // final so that the background Runnable can capture it; phone and code are fields
                // instead.
                final String password = et_pwds.getText().toString().trim();//密码
                if (phone != null && !phone.equals("")) {

                    if (IsRegularUtils.isMobileNO(phone)) {

                        if (code != null && !code.equals("")) {
                           // The thread reads handlers only when its request finishes. By then
                           // initView has assigned it, because clicks can only arrive after
                           // initView returns.
                           new Thread (new Runnable() {
                                @Override
                                public void run(){
                                    try {
                                        // The account, code and new password are posted together
                                        // in one request; the reply is stored in resetResult.
                                        resetResult = OkHttpClientManager.postAsString(NetworkConnectionsUtils.zhongzhis,
                                                new OkHttpClientManager.Param("account", phone),
                                                new OkHttpClientManager.Param("captcha", code),
                                                new OkHttpClientManager.Param("password", password));
                                        Log.i("message", "--------888888-------" + resetResult);
                                        Message message = handlers.obtainMessage();
                                        message.what = 2000;
                                        // The what value 2000 routes the reply to the reset branch
                                        // of the handler. A failed request is only printed, so no
                                        // toast appears.
                                        handlers.sendMessage(message);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        } else {

                            Toast.makeText(PassWorldActivity.this, "短信验证码为空", Toast.LENGTH_SHORT).show();

                        }
                    } else {

                        Toast.makeText(PassWorldActivity.this, "您输入的手机号有误！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PassWorldActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Runs the same phone checks as submit, without the code check; a valid number starts the
        // captcha request.
        shpe_textview_ep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                phone = editText_hahe_phone_ed.getText().toString().trim();//手机号
                if (phone != null && !phone.equals("")) {

                    if (IsRegularUtils.isMobileNO(phone)) {

                        new Thread(new Runnable() {

                            @Override
                            public void run() {//验证码
                                try {
                                    // user_id is posted as a fixed "1" together with the account.
                                    codeResult = OkHttpClientManager.postAsString(NetworkConnectionsUtils.yanzhenmas,
                                            new OkHttpClientManager.Param("user_id", "1"),
                                            new OkHttpClientManager.Param("account", phone));
                                    Log.i("rrr", "ssss++++++++++++++++++++++++++++++reust" + codeResult);
                                    Message message = handlers.obtainMessage();
                                    message.what = 0;
                                    handlers.sendMessage(message);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    } else {

                        Toast.makeText(PassWorldActivity.this, "您输入的手机号有误！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PassWorldActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // One handler serves both requests. The reply body is passed through the codeResult and resetResult
        // fields rather than in the message.
        handlers = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        Gson gson = new Gson();
                        // Status "0" shows the server's error text, "1" triggers the SMS send and
                        // the countdown, and any other status does nothing.
                        TakeModezhu mUserInfo = gson.fromJson(codeResult, TakeModezhu.class);
                        codeStatus = mUserInfo.status;
                        codeMessage = mUserInfo.message;
                        Log.i("message", "--------888888-------" + codeMessage);
                        if (codeStatus.equals("0")) {
                            Toast.makeText(PassWorldActivity.this, codeMessage, Toast.LENGTH_SHORT).show();
                            Log.i("message", "--------888888-------" + codeMessage);
                        } else if (codeStatus.equals("1")) {
                            // Re-reads the phone field, so the SMS goes to the number shown now,
                            // which may differ from the one the request was made for.
                            PassWorldActivity.this.phone = editText_hahe_phone_ed.getText().toString().trim();
                            Log.i("hehe", "------------------------------" + phone);
                            // The SDK reports back through the listener: success shows the
                            // returned uuid as a toast, and failure shows the error message.
                            SMSSDK.getInstance().getSmsCodeAsyn(PassWorldActivity.this.phone, "1", new SmscodeListener() {

                                @Override
                                public void getCodeSuccess(String uuid) {

                                    Toast.makeText(PassWorldActivity.this, uuid,Toast.LENGTH_SHORT).show();
                                }
                                @Override
                                public void getCodeFail(int errCode,String errmsg) {
                                    Toast.makeText(PassWorldActivity.this, errmsg,Toast.LENGTH_SHORT).show();
                                }
                            });

                            shpe_textview_ep.setTextColor(Color.parseColor("#FFFFFF"));
                            // 60000 ms in 1000 ms steps gives about sixty ticks, each relabelling
                            // the label with the seconds left.
                            time = new TimeCount(60000, 1000);
                            time.start();
                            Toast.makeText(PassWorldActivity.this, codeMessage, Toast.LENGTH_SHORT).show();
                        }


                        break;
                    case 2000:
                        Gson gsoned = new Gson();
                        TakeYanMod mUserInfoed = gsoned.fromJson(resetResult, TakeYanMod.class);
                        String status = mUserInfoed.status;
                        String message = mUserInfoed.message;
                        // Both statuses show the server's message the same way; any other status
                        // shows nothing.
                        if(status.equals("1")){
                            Toast.makeText(PassWorldActivity.this, message, Toast.LENGTH_SHORT).show();
                        }else if(status.equals("0")){
                            Toast.makeText(PassWorldActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Locks the code label for the countdown: each tick relabels and disables it, and the finish
     * restores its text and clickability.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            shpe_textview_ep.setText("获取验证码");
            shpe_textview_ep.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 45500 ms left shows "45s".
            shpe_textview_ep.setText(millisUntilFinished / 1000 + "s");
            shpe_textview_ep.setClickable(false);
        }
    }
}
