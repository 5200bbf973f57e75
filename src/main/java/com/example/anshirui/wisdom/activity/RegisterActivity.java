/*
 * Runs a sign-up screen: it reads a phone number, an SMS code and two password fields, checks them
 * on the main thread, and posts them from a background thread. The reply comes back through a
 * Handler, which parses it and shows the result. A separate button posts the phone number to
 * request a code. When that reply's status is "1", the button starts a five-minute countdown and
 * the SMS SDK is asked to send a code. The two network paths share fields such as phone, result
 * and codeResult: the worker thread writes them and the handler reads them after its message
 * arrives. A successful sign-up opens the login screen with the typed phone and password and
 * closes this screen.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscodeListener;

import com.example.anshirui.wisdom.Molde.TakeModeldesd;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.IsRegularUtils;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 注册
 */
public class RegisterActivity extends Activity {
    //验证码
    private TextView shpe_textview;
    //服务点击的文本
    private TextView textcolors_fuwu;
    //确认按钮
    private Button button_al_als;
    //点击事件文本
    private TextView tetxveiwfans_eds;
    //注册按钮
    private TextView button_al_als_es_button;

    //返回的图片按钮
    private ImageView ic_back;

    /**
     * Eye icon beside the password field; clicking it switches that field between masked and plain
     * text.
     */
    private ImageView text_sp_view_p;
    /**
     * Eye icon beside the confirm-password field; it behaves the same as the icon above but acts
     * on the second field.
     */
    private ImageView text_sp_view_pe;
    /**
     * Confirm-password input; its trimmed text is what gets posted as the password.
     */
    private EditText editText_hahes_textview_es;
    /**
     * Password input, compared with the confirm field before anything is sent.
     */
    private EditText editText_hahes_textview;
    /**
     * Phone number input, read by both the sign-up path and the code-request path.
     */
    private EditText editText_hahe;
    private EditText editTextgh_es;
    private EditText editTextghs;
    private EditText editTextgh_edittext;
    /**
     * SMS code input, posted as the captcha parameter.
     */
    private EditText editTextgh;

    //定义明文和暗文显示框判断的布尔数值
    private boolean isHideFirst = true;

    //----------------------------------------全局变量---------------------------------------------

    private Handler handler;
    /**
     * Raw reply text of the sign-up post; the worker thread writes it and the main-thread handler
     * parses it once message 200 arrives.
     */
    private String result;
    /**
     * Status, message and user id taken from the parsed sign-up reply.
     */
    private String status;
    private String message;
    private String user_id;
    /**
     * Trimmed form values captured when Register is clicked, so the worker thread posts the values
     * as they were at click time.
     */
    private String phone;
    private String code;
    private String password;
    /**
     * Main-thread handler for the code-request reply; it is separate from the sign-up handler and
     * matches message code 0.
     */
    private Handler codeHandler;
    /**
     * Raw reply text of the code-request post, handed from the worker thread to codeHandler.
     */
    private String codeResult;
    private String phons;
    private int intens;
    private String trims;
    /**
     * Trimmed confirm-password text; it is only posted after it equals password.
     */
    private String passwordAgain;
    /**
     * Message and status from the parsed code-request reply.
     */
    private String codeMessage;
    private String codeStatus;
    /**
     * Agreement checkbox; the Register button does nothing but show a toast until it is checked.
     */
    private CheckBox text_colros;
    //状态条加载
    private ImageView view_loading_hu_he_sp;
    private ProgressDialog progressDialog;

    //===========================倒计时按钮使用的全局变量======================================================
    private TimeCount time;  //倒计时按钮


    /**
     * Sets up the screen. initView needs the inflated layout, so setContentView must run before
     * it; otherwise every findViewById returns null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        //更改状态栏的颜色
        StatusBarUtil.initWindow(this,Color.parseColor("#FFFFFF"), false);
        //加入Activity管理，便于退出应用
        EndApp.getInstance().addActivity(this);
        //点击事件按钮
        initView();
        progressDialog = new ProgressDialog(RegisterActivity.this);

        //初始化jpush
        SMSSDK.getInstance().initSdk(this);
        //设置获取验证码的间隔时间
        SMSSDK.getInstance().setIntervalTime(30000);
    }

    /**
     * Looks up every view, attaches all click listeners and creates both Handlers. The handlers
     * are assigned after the listeners, but clicks are only delivered on the main thread after
     * onCreate returns, so both exist before any network thread can use them.
     */
    private void initView() {
        //注册按钮
        button_al_als_es_button = findViewById(R.id.button_al_als_es_button);
        //验证码
        shpe_textview = findViewById(R.id.shpe_textview);
        //服务点击的文本
        textcolors_fuwu = findViewById(R.id.textcolors_fuwu);
        //点击事件文本
        tetxveiwfans_eds = findViewById(R.id.tetxveiwfans_eds);
        //明文还是暗文的显示
        text_sp_view_p = findViewById(R.id.text_sp_view_p);
        text_sp_view_pe = findViewById(R.id.text_sp_view_pe);
        //返回的图片按钮
        ic_back = findViewById(R.id.ic_back);
        //======================定义输入文本的布局框，方便提交用户数据========================================
        //手机号码
        editText_hahe = findViewById(R.id.editText_hahe);
        //验证码（短信）
        editTextgh = findViewById(R.id.editTextgh);
        //注册密码
        editText_hahes_textview = findViewById(R.id.editText_hahes_textview);
        //确认密码
        editText_hahes_textview_es = findViewById(R.id.editText_hahes_textview_es);
        //checkbox
        text_colros = findViewById(R.id.text_colros);
        //返回点击事件
        tetxveiwfans_eds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to whatever activity is below it in the back
                // stack.
                RegisterActivity.this.finish();
            }
        });
        //服务点击事件
        textcolors_fuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens FuWuActivity on top of this screen; this screen stays open underneath.
                Intent intent = new Intent(RegisterActivity.this, FuWuActivity.class);
                startActivity(intent);
            }
        });

        /**
         * 服务声明勾选框
         */
        text_colros.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    text_colros.setChecked(true);
                } else {
                    text_colros.setChecked(false);
                }
            }
        });

        //返回图标点击事件
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });

        //隐藏密码的点击事件
        text_sp_view_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isHideFirst is a single flag read by both eye icons, so each click flips the
                // state that the next click on either icon starts from. When the flag is true, the
                // field switches to plain text with the biyan icon; otherwise it is masked with
                // the zhengyan icon.
                if (isHideFirst) {
                    Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.mipmap.biyan);
                    text_sp_view_p.setImageBitmap(bMap);
                    //隐藏文字显示------明文显示
                    editText_hahes_textview.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isHideFirst = false;
                } else {
                    Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.mipmap.zhengyan);
                    text_sp_view_p.setImageBitmap(bMap);
                    //隐藏文字-----暗文显示
                    editText_hahes_textview.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isHideFirst = true;
                }
                //设置光标位置
                CharSequence charSequence = editText_hahes_textview.getText();//获取文字
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text; for "abc12" the position becomes 5.
                int position = charSequence.length(); //获取文字长度
                editText_hahes_textview.setSelection(position);
            }
        });

        //隐藏密码的点击事件
        text_sp_view_pe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as above, but it changes the confirm-password field and reads and
                // writes the same isHideFirst flag.
                if (isHideFirst) {
                    Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.mipmap.biyan);
                    text_sp_view_pe.setImageBitmap(bMap);
                    //隐藏文字显示------明文显示
                    editText_hahes_textview_es.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isHideFirst = false;
                } else {
                    Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.mipmap.zhengyan);
                    text_sp_view_pe.setImageBitmap(bMap);
                    //隐藏文字-----暗文显示
                    editText_hahes_textview_es.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isHideFirst = true;
                }
                //设置光标位置
                CharSequence charSequence = editText_hahes_textview_es.getText();//获取文字
                int position = charSequence.length(); //获取文字长度
                editText_hahes_textview_es.setSelection(position);
            }
        });
        //注册按钮点击事件
        button_al_als_es_button.setOnClickListener(new View.OnClickListener() {
            // Checks run in a fixed order: agreement checkbox, empty phone, phone format via
            // IsRegularUtils.isMobileNO, empty code, empty password, empty confirm, then equal
            // passwords. The first check that fails shows its toast and nothing is posted. Only
            // input that passes every check reaches the network thread.
            @Override
            public void onClick(View v) {
                //获取checkbox的状态
                boolean agreed = text_colros.isChecked();
                //点击事件
                if (agreed) {
                    // Values are trimmed first, so a field holding only spaces counts as empty; "
                    // 13800 " becomes "13800".
                    phone = editText_hahe.getText().toString().trim();
                    code = editTextgh.getText().toString().trim();
                    password = editText_hahes_textview.getText().toString().trim();
                    passwordAgain = editText_hahes_textview_es.getText().toString().trim();

                    if (phone == null || phone.equals("")) {
                        Toast.makeText(RegisterActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!IsRegularUtils.isMobileNO(phone)){
                            Toast.makeText(RegisterActivity.this,"您输入的手机号有误！",Toast.LENGTH_SHORT).show();
                        }else {
                            if (code == null || code.equals("")) {
                                Toast.makeText(RegisterActivity.this, "短信验证码为空", Toast.LENGTH_SHORT).show();
                            } else {
                                if (password == null || password.equals("")) {
                                    Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (passwordAgain == null || passwordAgain.equals("")) {
                                        Toast.makeText(RegisterActivity.this, "请输入确认密码", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The match is an exact, case-sensitive comparison of the
                                        // trimmed texts; "Abc1" and "abc1" are rejected as
                                        // different.
                                        if (!password.equals(passwordAgain)) {
                                            Toast.makeText(RegisterActivity.this, "请输入相同的密码", Toast.LENGTH_SHORT).show();
                                        } else {
                                            if (TextUtils.isEmpty(phone)) {
                                                Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                                            } else if (TextUtils.isEmpty(code)) {
                                                Toast.makeText(RegisterActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                                            } else {
                                                // The post runs on its own thread because Android
                                                // does not allow network calls on the main thread.
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            // Sends account, captcha and password, with
                                                            // passwordAgain as the password value; the check
                                                            // above guarantees it equals password.
                                                            result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.zhuce,
                                                                    new OkHttpClientManager.Param("account", phone),
                                                                    new OkHttpClientManager.Param("captcha", code),
                                                                    new OkHttpClientManager.Param("password", passwordAgain));
                                                            Log.i("OkHttpClientManager", "" + result);
                                                            // Message code 200 selects the sign-up case in
                                                            // handler. If the post throws, no message is sent,
                                                            // so the screen shows no response for that click.
                                                            Message message = handler.obtainMessage();
                                                            message.what = 200;
                                                            handler.sendMessage(message);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }).start();
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }

                } else {
                    Toast.makeText(RegisterActivity.this, "请您先阅读并同意服务声明后，再注册!", Toast.LENGTH_SHORT).show();
                }


            }
        });

//解析你希望在主线程中处理的数据
        handler = new Handler() {
            // Runs on the main thread, because the Handler was created there with the no-argument
            // constructor, so it may show toasts and start activities.
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 200:
                        // Logs the raw sign-up reply before it is parsed.
                        android.util.Log.i("reust", "IncomeBean .................99999999999999999999999999999999999..............." + "IncomeBean" + result);
                        Gson gson = new Gson();
                        // The reply is parsed with Gson into status, message and user_id, and each
                        // status value is compared as a string. An empty or malformed reply, or one
                        // without a status, is left unhandled.
                        TakeModeldesd mUserInfoModel = null;
                        try {
                            mUserInfoModel = gson.fromJson(result, TakeModeldesd.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (mUserInfoModel == null || mUserInfoModel.status == null) {
                            break;
                        }
                        status = mUserInfoModel.status;
                        message = mUserInfoModel.message;
                        user_id = mUserInfoModel.user_id;

                        android.util.Log.i("message", "--------888888-------" + message);
                        // Statuses "0", "2", "3" and "4" only show the server's message. Status
                        // "1" moves on to the login screen. Any other status shows nothing.
                        if (status.equals("0")) {
                            Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                            android.util.Log.i("message", "--------888888-------" + message);
                        } else {
                            if (status.equals("1")) {
                                // The phone and confirm-password fields are read again here and
                                // passed as the extras "phones" and "pwadsss" to Loginactivity.
                                String typedPhone = editText_hahe.getText().toString().trim();
                                String typedPassword = editText_hahes_textview_es.getText().toString().trim();
                                Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(RegisterActivity.this, Loginactivity.class);
                                intent.putExtra("phones", typedPhone);
                                intent.putExtra("pwadsss", typedPassword);
                                startActivity(intent);
                                // Finishing after startActivity means Back from the login screen
                                // does not return to this form.
                                RegisterActivity.this.finish();
                            } else {
                                if (status.equals("2")) {
                                    Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                                } else {
                                    if (status.equals("3")) {
                                        Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (status.equals("4")) {
                                            Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }

                        }

                        // Runs for every parsed reply whatever its status, writing user_id under
                        // "user_info" with a synchronous commit. RemarkActivity later reads this
                        // key as the current user.
                        final RegisterActivity context = RegisterActivity.this;
                        SharedPreferences sps = context.getSharedPreferences("user_info", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sps.edit();
                        editor.putString("user_id", user_id);
                        editor.commit();

                        break;
                }

            }
        };


//验证码点击事件
        shpe_textview.setOnClickListener(new View.OnClickListener() {
            // Captures the trimmed phone and posts only the account field. No format or empty
            // check is made on this path.
            @Override
            public void onClick(View v) {
                phone = editText_hahe.getText().toString().trim();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            codeResult = OkHttpClientManager.postAsString(NetworkConnectionsUtils.yanzhenm,
                                    new OkHttpClientManager.Param("account", phone));
                            android.util.Log.i("reust", "IncomeBean ................................IncomeBean" + result);
                            // Message code 0 routes the reply to codeHandler's only case.
                            Message message = codeHandler.obtainMessage();
                            message.what = 0;
                            codeHandler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }
        });
//解析你希望在主线程中处理的数据
        codeHandler = new Handler() {
            // Main-thread handling of the code-request reply.
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:

                        Gson gson = new Gson();
                        // An empty or malformed reply, or one without a status, is left unhandled.
                        TakeModezhu mUserInfo = null;
                        try {
                            mUserInfo = gson.fromJson(codeResult, TakeModezhu.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (mUserInfo == null || mUserInfo.status == null) {
                            break;
                        }
                        codeStatus = mUserInfo.status;
                        codeMessage = mUserInfo.message;
                        // Status "0" only shows the server message. Status "1" recolours the
                        // button, starts the countdown, shows the message and asks the SMS SDK for
                        // a code. Any other status is ignored.
                        if (codeStatus.equals("0")) {
                            Toast.makeText(RegisterActivity.this, codeMessage, Toast.LENGTH_SHORT).show();
                        } else {
                            if (codeStatus.equals("1")) {
                                // Reads the phone field again so the SDK request uses the number
                                // currently typed.
                                phone = editText_hahe.getText().toString().trim();
                                //点击后改变颜色
                                shpe_textview.setTextColor(Color.parseColor("#FFFFFF"));
                                //计时器
                                time = new TimeCount(300000, 1000);
                                // The timer runs 300000 ms with a tick every 1000 ms, so the
                                // button counts down from about 300 seconds and stays unclickable
                                // until onFinish.
                                time.start();

                                Toast.makeText(RegisterActivity.this, codeMessage, Toast.LENGTH_SHORT).show();
                                //获取短信验证码
                                SMSSDK.getInstance().getSmsCodeAsyn(phone, "1", new SmscodeListener() {
                                    // Both SDK callbacks are empty, so neither success nor failure
                                    // of this request is shown to the user.
                                    @Override
                                    public void getCodeSuccess(String s) {

                                    }

                                    @Override
                                    public void getCodeFail(int i, String s) {

                                    }
                                });

                            }
                        }
                        break;
                }

            }
        };

    }

    //倒计时按钮
    class TimeCount extends CountDownTimer {
        /**
         * Takes the total run time and the tick period, both in milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * At the end of the countdown the button gets its retry text back and becomes clickable
         * again.
         */
        @Override
        public void onFinish() {//计时完毕时触发
            shpe_textview.setText("重新获取验证码");
            shpe_textview.setClickable(true);
        }


        /**
         * Integer division drops the fraction, so 4500 ms shows "4s". Each tick also keeps the
         * button unclickable.
         */
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            shpe_textview.setText(millisUntilFinished / 1000 + "s");
            shpe_textview.setClickable(false);
        }
    }
}
