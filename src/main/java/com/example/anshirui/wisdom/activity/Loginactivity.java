/*
 * Runs the login screen. It fills the account and password fields from saved user info or from
 * intent extras, and goes straight to MainActivity when a stored login flag is set; otherwise it
 * wires up the controls. Pressing next validates the input, posts the credentials on a worker
 * thread and hands the reply to a Handler on the main thread, which parses it with Gson and, on
 * status "1", stores the login flag, note and optionally the credentials before opening
 * MainActivity. QQ login goes through the Tencent SDK, where BaseUiListener stores the openid and
 * token and then requests the profile, whose reply is posted to mHandler to load the avatar.
 */
package com.example.anshirui.wisdom.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.anshirui.wisdom.MainActivity;
import com.example.anshirui.wisdom.Molde.TakeModeldLog;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.entity.QQUser;
import com.example.anshirui.wisdom.entity.UserInfos;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.IsRegularUtils;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.SpUtil;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.example.anshirui.wisdom.utils.UserInfoUtil;
import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.vise.log.ViseLog;

import org.json.JSONException;

/**
 * 登录页面
 */
public class Loginactivity extends Activity {

    private EditText et_user;
    private EditText et_pwd;
    private Handler handler;
    /**
     * Written by the worker thread in the next-button handler and read afterwards by the Handler's
     * case 0, which parses it.
     */
    private String result;
    // 是否记住密码
    private boolean isChecked;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor rememberEditor;
    private TextView text_1;
    private TextView text_2;
    private TextView textcolors_fuwu_ep;
    private String message;
    public String user_id;
    private String enteredAccount;
    private String enteredPassword;
    private TextView text_views;
    private CheckBox text_colros_eprs;
    private ImageView wx_button;
    private ImageView qq_button;
    private String status;
    private TextView button_textview;
    private ImageView text_sp_view;
    private CheckBox chebox_1;
    private CheckBox chebox_2;
    private String note;
    private ImageView ivHead;
    //QQ登录
    private Tencent mTencent;
    private UserInfo userInfo;
    private String QQ_uid;
    private ImageView btn_wx_logins;
    /**
     * Handles the QQ profile replies that updateUserInfo posts with what 0. Posting through this
     * handler moves the Glide call and the ivHead update onto the thread that created the
     * activity.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                // The SDK reply arrives as an Object, so it is turned into text and parsed twice:
                // once into a JSONObject for logging, and once into QQUser for the avatar URL.
                JSONObject response = JSONObject.parseObject(String.valueOf(msg.obj));
                ViseLog.d("UserInfo:" + JSON.toJSONString(response));
                QQUser user = JSONObject.parseObject(response.toJSONString(), QQUser.class);
                if (user != null) {
                    ViseLog.d("userInfo:昵称：" + user.getNickname() + "  性别:" + user.getGender() + "  地址：" + user.getProvince() + user.getCity());
                    ViseLog.d("头像路径：" + user.getFigureurl_qq_2());
                    Glide.with(Loginactivity.this).load(user.getFigureurl_qq_2()).into(ivHead);
                }
            }
        }
    };
    /**
     * One shared instance is passed to mTencent.login. onActivityResult creates its own instance,
     * which behaves the same because BaseUiListener holds no state.
     */
    private BaseUiListener listener = new BaseUiListener();
    /**
     * True while the password is masked; the eye icon flips it and swaps the icon and the
     * transformation together.
     */
    private boolean isHideFirst = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcoma_activity);
        EndApp.getInstance().addActivity(this);
        // 头像
        ivHead = findViewById(R.id.iv);
        // 用户名
        et_user = findViewById(R.id.et_user);
        // 密码
        et_pwd = findViewById(R.id.et_pwd);
        // 小眼睛
        text_sp_view = findViewById(R.id.text_sp_view);
        // 服务协议
        text_colros_eprs = findViewById(R.id.text_colros_eprs);


        // Prefill order matters: saved user info is applied first, intent extras replace it, and
        // in initView the remember_password preferences can replace both.
        UserInfos userInfo = UserInfoUtil.getUserInfo(this);
        if (userInfo != null) {
            et_user.setText(userInfo.loginId);
            et_pwd.setText(userInfo.password);
        }


        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"), false);
        String phone = getIntent().getStringExtra("phones");
        String pwd = getIntent().getStringExtra("pwadsss");
        // Both extras must be present; if only the phone arrives, neither field is overwritten.
        if (phone != null && pwd != null) {
            et_user.setText(phone);
            et_pwd.setText(pwd);
        }

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());

//点击QQ登录调用的方法：
        findViewById(R.id.btn_qq_logins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViseLog.d("开始QQ登录..");
                // A login is started only when no valid session exists; with a valid session the
                // tap does nothing.
                if (!mTencent.isSessionValid()) {
                    mTencent.login(Loginactivity.this, "all", listener);
                }
            }
        });
        // The flag is written true after a successful password login. When it is set, initView
        // never runs, so only the QQ button above gets a listener before the activity finishes.
        boolean loggedIn = SpUtil.readBoolean(Loginactivity.this, "logininfo", false);
        if (loggedIn) {
            longinMainActivity();
        } else {
            initView();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the login activity's result back to the Tencent SDK, which reports it through the
        // listener's onComplete, onError or onCancel.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
    }

    /**
     * Reads access_token, expires_in and openid from the authorization reply. The session is set
     * only when all three are non-empty; a missing key throws, the exception is dropped, and the
     * session and QQ_uid stay as they were.
     */
    public void initOpenidAndToken(org.json.JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                QQ_uid = openId;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing without a valid session, so it depends on initOpenidAndToken having succeeded
     * first. Each call builds a new UserInfo from the current QQ token and forwards the reply to
     * mHandler with what 0.
     */
    private void updateUserInfo() {
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {
                }

                @Override
                public void onComplete(final Object response) {
                    Message msg = new Message();
                    msg.obj = response;
                    ViseLog.e("................" + response.toString());
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onCancel() {
                    ViseLog.d("登录取消..");
                }
            };
            userInfo = new UserInfo(this, mTencent.getQQToken());
            userInfo.getUserInfo(listener);

        }
    }

    /**
     * 跳转页面
     */
    private void longinMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * 初始化控件
     */
    @SuppressLint("WrongConstant")
    private void initView() {
        text_1 = findViewById(R.id.text_1_views);
        // 注册
        text_2 = findViewById(R.id.text2);
        // 点击记住密码对像
        chebox_1 = findViewById(R.id.chebox_1);
        // 同意服务声明
        textcolors_fuwu_ep = findViewById(R.id.textcolors_fuwu_ep);

        // 微信登录
        btn_wx_logins = findViewById(R.id.btn_wx_logins);
        // 下一步
        button_textview = findViewById(R.id.button_textview);


        text_sp_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isHideFirst) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.zhengyan);
                    text_sp_view.setImageBitmap(bitmap);
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isHideFirst = false;
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.biyan);
                    text_sp_view.setImageBitmap(bitmap);
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isHideFirst = true;
                }
                // Keeps the cursor at the end of the text after the transformation is swapped.
                int index = et_pwd.getText().toString().length();
                et_pwd.setSelection(index);
            }
        });


        btn_wx_logins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new API object is created and stored in the static BaseApplication.api on
                // every tap, then registered and used to send the authorization request.
                BaseApplication.api = WXAPIFactory.createWXAPI(Loginactivity.this, "YOUR_WECHAT_APP_ID", true);
                BaseApplication.api.registerApp("YOUR_WECHAT_APP_ID");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                BaseApplication.api.sendReq(req);
                Toast.makeText(Loginactivity.this, "点击了", Toast.LENGTH_SHORT).show();

            }
        });


        // Re-applies the box's own new state. setChecked with an unchanged value does not fire the
        // listener again, so no loop arises.
        text_colros_eprs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    text_colros_eprs.setChecked(true);
                } else {
                    text_colros_eprs.setChecked(false);
                }
            }
        });
        // 服务协议界面跳转
        textcolors_fuwu_ep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Loginactivity.this, FuWuActivity.class);
                startActivity(intent);
            }
        });


        // 跳转注册界面
        text_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Loginactivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });
        // 判断用户是否记住密码
        SharedPreferences sps = getSharedPreferences("user_infoeds", MODE_PRIVATE);
        if (sps != null) {
            chebox_1.setChecked(sps.getBoolean("user_idinfo", false));
        }

        // Every change of the box is saved immediately with commit, including the setChecked(true)
        // made when remembered credentials are restored further down.
        chebox_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SharedPreferences sps = getSharedPreferences("user_infoeds", MODE_PRIVATE);
                SharedPreferences.Editor editor = sps.edit();
                editor.putBoolean("user_idinfo", isChecked);
                editor.commit();
            }
        });

        // 忘记密码
        text_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Loginactivity.this, PassWorldActivity.class);
                startActivity(intent);
            }
        });


        // 记住密码
        sharedPreferences = getSharedPreferences("remember_password", MODE_PRIVATE);
        rememberEditor = sharedPreferences.edit();
        // Missing keys fall back to the literal strings "et_user" and "et_pwd", which would then
        // appear in the fields.
        boolean isRemenber = sharedPreferences.getBoolean("remember_password", false);
        if (isRemenber) {
            String account = sharedPreferences.getString("account", "et_user");
            String password = sharedPreferences.getString("password", "et_pwd");
            et_user.setText(account);
            et_pwd.setText(password);

            chebox_1.setChecked(true);
        }


        // 点击下一步，与服务器进行连接
        button_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: network, agreement box, non-empty account, phone format,
                // non-empty password. The first check that fails shows its toast and nothing is
                // sent.
                if (isNetworkAvailable(Loginactivity.this)) {
                    if (text_colros_eprs.isChecked()) {

                        enteredAccount = et_user.getText().toString().trim();
                        enteredPassword = et_pwd.getText().toString().trim();


                        if (enteredAccount == null || enteredAccount.equals("")) Toast.makeText(Loginactivity.this, "请输入用户名！", Toast.LENGTH_SHORT).show();
                        else {
                            if (!IsRegularUtils.isMobileNO(enteredAccount)) {
                                Toast.makeText(Loginactivity.this, "您输入的手机号有误！", Toast.LENGTH_SHORT).show();
                            } else {
                                if (enteredPassword == null || enteredPassword.equals("")) {
                                    Toast.makeText(Loginactivity.this, "请输入密码！", Toast.LENGTH_SHORT).show();
                                } else {
                                    // 开启线程进行请求数据
                                    Thread worker = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.denglu,
                                                        new OkHttpClientManager.Param("account", enteredAccount),
                                                        new OkHttpClientManager.Param("password", enteredPassword));
                                                Message message = handler.obtainMessage();
                                                message.what = 0;
                                                handler.sendMessage(message);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    // 开启handler
                                    handler = new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            switch (msg.what) {
                                                case 0:
                                                    // 用Gson解析出来
                                                    TakeModeldLog mUserInfoModelLog = new Gson().fromJson(result, TakeModeldLog.class);
                                                    status = mUserInfoModelLog.status;
                                                    message = mUserInfoModelLog.message;
                                                    user_id = mUserInfoModelLog.user_id;
                                                    note = mUserInfoModelLog.note;

                                                    Log.i("message", "--------888888-------" + note);
                                                    // Status "1" is the only success value. The server's
                                                    // message is shown on both paths.
                                                    if (status.equals("1")) {
                                                        Toast.makeText(Loginactivity.this, message, Toast.LENGTH_SHORT).show();
                                                        // 判断是否登录成功，跳转界面

                                                        Intent intents = new Intent(Loginactivity.this, MainActivity.class);
                                                        SpUtil.writeBoolean(Loginactivity.this, "logininfo", true);
                                                        // 存储是否记住密码
                                                        SharedPreferences sps = getSharedPreferences("user_info", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sps.edit();
                                                        editor.putBoolean("isChecked", isChecked);
                                                        editor.commit();
                                                        // 存储 note
                                                        SharedPreferences notes = getSharedPreferences("note", MODE_PRIVATE);
                                                        SharedPreferences.Editor edit = notes.edit();
                                                        edit.putString("note", note);
                                                        edit.commit();

                                                        // Credentials are saved through UserInfoUtil only
                                                        // while the remember box is ticked; onCreate
                                                        // prefills the fields from this saved record.
                                                        if (chebox_1.isChecked()) {
                                                            UserInfos userInfos = new UserInfos();
                                                            userInfos.loginId = enteredAccount;
                                                            userInfos.password = enteredPassword;
                                                            UserInfoUtil.saveLogin(userInfos, Loginactivity.this);
                                                        }


                                                        startActivity(intents);
                                                        finish();
                                                    } else {
                                                        // 否则提示出错信息
                                                        Toast.makeText(Loginactivity.this, message, Toast.LENGTH_SHORT).show();
                                                    }
                                                    // user_id is stored after either outcome. On success
                                                    // this runs after startActivity and finish have been
                                                    // called.
                                                    SharedPreferences sps = getSharedPreferences("user_info", MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = sps.edit();
                                                    editor.putString("user_id", user_id);
                                                    editor.commit();
                                                    break;
                                            }
                                        }
                                    };
                                    worker.start();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(Loginactivity.this, "请您先阅读并同意服务声明后，再登录！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Loginactivity.this, "当前没有可用网络！", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 检测网络是否可用
     */
    public boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    System.out.println(i + "===状态===" + networkInfo[i].getState());
                    System.out.println(i + "===类型===" + networkInfo[i].getTypeName());
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Handles the QQ login callbacks. onComplete must call initOpenidAndToken before
     * updateUserInfo, because the profile request needs the session that the token sets.
     */
    class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            ViseLog.d("授权完成");
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(o.toString());
                initOpenidAndToken(jsonObject);
                updateUserInfo();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(UiError e) {
            ViseLog.d("onError:" + "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);

        }

        @Override
        public void onCancel() {
            ViseLog.d("onCancel");

        }

    }
}
