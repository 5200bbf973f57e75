/*
 * Lets a logged-in user change the account phone number in two steps, each a background POST whose
 * reply reaches the UI thread through a Handler. Tapping the code link first posts the typed
 * number to NetworkConnectionsUtils.geren. Only a reply with status "1" goes on to ask SMSSDK for
 * an SMS code and starts a 60-second TimeCount that locks the link. The next button then posts
 * user_id, the number and the typed captcha to NetworkConnectionsUtils.gerened and shows the
 * server's message. Both flows signal with what 0, each through its own Handler field (codeHandler
 * for the code link, handler for the next button), which its click assigns anew; an empty or
 * malformed reply, or one without a status, is left unhandled.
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

import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscodeListener;

import com.example.anshirui.wisdom.Molde.TakeDuMod;
import com.example.anshirui.wisdom.Molde.TakexinMod;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 更换手机号
 */

public class GengPhone extends Activity {

    private ImageView iv_back_ed;
    private Button button_ear;
    /**
     * Loaded from preferences in onCreate and sent only with the final submission.
     */
    private String user_id;
    private String phone;
    /**
     * Raw reply of the gerened submission, parsed as TakexinMod by the submit handler, which
     * stores its fields in status and message.
     */
    private String result;
    /**
     * One per click flow, so a reply always reaches the Handler that parses its own field: codeHandler
     * for the code link's geren reply, handler for the next button's gerened reply.
     */
    private Handler handler, codeHandler;
    private String code;
    private String status;
    private String message;
    private TimeCount time;
    /**
     * Raw reply of the geren number check, parsed as TakeDuMod by the code handler, which stores
     * its fields in codeStatus and codeMessage.
     */
    private String codeResult;
    private String codeStatus;
    private String codeMessage;
    private TextView shpe_textview;
    private EditText editTextgh_sh;
    private EditText editText_hahe_phone;
    private TextView textext_view_texts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gengphone_activity);
        StatusBarUtil.initWindow(GengPhone.this, Color.parseColor("#FFFFFF"), false);

        // Reads user_id from the "user_info" preferences in private mode. The fallback is the
        // field's current value, still null here, so a missing key leaves user_id null.
        SharedPreferences sps = getSharedPreferences("user_info", MODE_PRIVATE);
        user_id = sps.getString("user_id", user_id);

        // Registers this screen with the shared EndApp instance.
        EndApp.getInstance().addActivity(GengPhone.this);

        shpe_textview = findViewById(R.id.shpe_textview);
        iv_back_ed = findViewById(R.id.iv_back_ed);
        //输入的手机号
        editText_hahe_phone = findViewById(R.id.editText_hahe_phone);
        //输入的验证码
        editTextgh_sh = findViewById(R.id.editTextgh_sh);
        //下一步
        button_ear = findViewById(R.id.button_ear);


        // The back image and textext_view_texts both just close this screen without sending
        // anything.
        iv_back_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        textext_view_texts = findViewById(R.id.textext_view_texts);
        textext_view_texts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        //获取验证码
        shpe_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //输入的手机号
                phone = editText_hahe_phone.getText().toString().trim();

                // The request is skipped when the trimmed text is empty.
                if (phone != null && !phone.equals("")) {
                    // Network I/O runs on a worker thread because Android forbids it on the main
                    // thread. The reply is stored in codeResult, and only a what-0 signal crosses back
                    // through codeHandler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                codeResult = OkHttpClientManager.postAsString(NetworkConnectionsUtils.geren, new OkHttpClientManager.Param("account", phone));

                                Log.i("shamesi", "-----8888899999UUUUUUU00000" + result);

                                // codeHandler is read when this line runs, not when the thread
                                // started, so the message uses the Handler the latest code-link
                                // click stored.
                                Message message = codeHandler.obtainMessage();
                                message.what = 0;

                                codeHandler.sendMessage(message);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }

                //这时请输入手机号的时候
                else {
                    Toast.makeText(GengPhone.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }
                // Created on the main thread inside onClick, so this Handler is bound to the main
                // looper and handleMessage may touch views and show Toasts.
                codeHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                // Parses the geren reply, and codeStatus picks the branch: "0" only
                                // shows the server message, "1" continues to the SMS step, and any
                                // other value does nothing.
                                TakeDuMod mUserInfo = null;
                                try {
                                    mUserInfo = new Gson().fromJson(codeResult, TakeDuMod.class);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                if (mUserInfo == null || mUserInfo.status == null) {
                                    break;
                                }
                                codeStatus = mUserInfo.status;
                                codeMessage = mUserInfo.message;
                                Log.i("message", "--------888888-------" + codeMessage);
                                if (codeStatus.equals("0")) {
                                    Toast.makeText(GengPhone.this, codeMessage, Toast.LENGTH_SHORT).show();
                                } else if (codeStatus.equals("1")) {
                                    //输入的手机号
                                    phone = editText_hahe_phone.getText().toString().trim();
                                    Log.i("hehe", "------------------------------" + phone);
                                    // SMSSDK requests the code asynchronously. Its listener shows
                                    // the returned uuid on success or the SDK's error message on
                                    // failure. The "1" argument is passed through as given.
                                    SMSSDK.getInstance().getSmsCodeAsyn(phone, "1", new SmscodeListener() {
                                        //成功
                                        @Override
                                        public void getCodeSuccess(String uuid) {
                                            Toast.makeText(GengPhone.this, uuid, Toast.LENGTH_SHORT).show();
                                        }

                                        //失败
                                        @Override
                                        public void getCodeFail(int errCode, String errmsg) {
                                            Toast.makeText(GengPhone.this, errmsg, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    // The link is recolored and the countdown starts as soon as
                                    // the SMS request is issued, without waiting for its listener.
                                    shpe_textview.setTextColor(Color.parseColor("#ff1878f3"));
                                    // 60000 ms in 1000 ms steps: the link is relabeled about once
                                    // a second and stays unclickable until onFinish.
                                    time = new TimeCount(60000, 1000);
                                    time.start();

                                    Toast.makeText(GengPhone.this, codeMessage, Toast.LENGTH_SHORT).show();
                                }

                                break;
                            default:
                                break;
                        }
                    }
                };
            }
        });


        //下一步
        button_ear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //输入的手机号
                phone = editText_hahe_phone.getText().toString().trim();
                //输入的验证码
                code = editTextgh_sh.getText().toString().trim();
                // Posts the submission on a worker thread. result receives the raw reply, and the
                // signal returns as what 0.
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //  用户标识
                            //  手机号
                            //  验证码
                            result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.gerened, new OkHttpClientManager.Param("user_id", user_id), new OkHttpClientManager.Param("account", phone), new OkHttpClientManager.Param("captcha", code));

                            Log.i("shamesi", "-----8888899999UUUUUUU00000" + result);

                            Message message = handler.obtainMessage();
                            message.what = 0;

                            handler.sendMessage(message);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Replaces the next button's handler with one that parses result as TakexinMod.
                // The code link posts through codeHandler, so this one only sees its own reply.
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                TakexinMod mUserInfos = null;
                                try {
                                    mUserInfos = new Gson().fromJson(result, TakexinMod.class);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                if (mUserInfos == null || mUserInfos.status == null) {
                                    break;
                                }
                                status = mUserInfos.status;
                                message = mUserInfos.message;
                                Log.i("message", "--------888888-------" + message);

                                // Status "0" and "1" both show the server message, and any other
                                // status shows nothing.
                                if (status.equals("0")) {

                                    Toast.makeText(GengPhone.this, message, Toast.LENGTH_SHORT).show();
                                    Log.i("message", "--------888888-------" + message);
                                } else if (status.equals("1")) {
                                    Toast.makeText(GengPhone.this, message, Toast.LENGTH_SHORT).show();
                                }
                                break;
                            default:
                                break;
                        }

                    }
                };
                worker.start();
            }
        });

    }

    /**
     * CountDownTimer delivers its callbacks on the thread that created it, here the main thread,
     * so it can update shpe_textview directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the minute ends, the link is relabeled and made clickable again so a new code
            // can be requested.
            shpe_textview.setText("重新获取验证码");
            shpe_textview.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //millisUntilFinished 倒计时时间
            shpe_textview.setText(millisUntilFinished / 1000 + "s");
            // Disabled again on every tick, so the link stays locked for the whole countdown.
            shpe_textview.setClickable(false);
        }
    }
}
