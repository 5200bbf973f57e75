/*
 * Confirms an order for the signed-in user and submits it. Order details come from
 * NetworkConnectionsUtils.dingdangua twice: onCreate asks with user_id alone, and onResume asks
 * again with the ua_id intent extra added. Each worker puts the JSON in msg.obj of message 1100
 * for the shared handler field. A status "1" reply fills the address and goods views; a status "2"
 * reply swaps in the add-address block. The quantity lives in num, kept in step by the EditText
 * watcher and the two buttons. Submitting posts the saved reply fields, the note and num to
 * tijiao, and a "1" reply opens PaymentActivity.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.anshirui.wisdom.Molde.TakeManagementModelds;
import com.example.anshirui.wisdom.Molde.TijiaoMorld;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class ManagementActivity extends Activity {

    private EditText et_user;
    private String ua_id;
    private String user_id;
    private Handler handler;
    private TextView textviews_home;
    private TextView tv_good_name;
    private TextView textviews_home3;
    private TextView textviews_home2;
    private TextView tv_pricesed;
    private TextView textviews_home1;
    private TextView textviews_home5;
    private TextView textviews_home7;
    private TextView textviews_name;
    private TextView textviews_phone;
    private String number;
    private LinearLayout linear_loute_ed;
    private ImageView img_icon_haha;
    private RelativeLayout linear_loute_eds;
    private LinearLayout linear_layout_textView;
    private String isdefault;
    private String ua_ids;
    private String isFree;
    private String eids;
    private String results;
    private ImageView iagment_views;
    /**
     * Quantity sent as "number" on submit. It starts at 1, the buttons never take it below 1, and
     * the watcher copies in any typed value of 1 or more.
     */
    int num = 1;
    private EditText edtNumber;
    private Button btAdd;
    private Button btReduce;
    /**
     * TotalPrices from the latest order reply. Together with isFree, ua_ids and eids it stays null
     * until a reply passes the null check in case 1100, whatever that reply's status.
     */
    private String totalPrices;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.managnement_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#2fd17d"), false);
        SharedPreferences sps = getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        // The default is the field itself, still null here, so an absent key leaves user_id null.
        user_id = sps.getString("user_id", user_id);
        EndApp.getInstance().addActivity(this);
        iagment_views = findViewById(R.id.iagment_views);
        iagment_views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The tags are crossed: btReduce holds the view with id cart_pro_reduce and btAdd the
        // one with id cart_pro_add, but btReduce is tagged "+" and btAdd "-" below.
        btReduce = findViewById(R.id.cart_pro_reduce);
        btAdd = findViewById(R.id.cart_pro_add);
        linear_loute_eds = findViewById(R.id.linear_loute_eds);
        edtNumber = findViewById(R.id.cart_pro_count);
        linear_loute_ed = findViewById(R.id.linear_loute_ed);
        linear_layout_textView = findViewById(R.id.linear_layout_textView);//提交订单
        textviews_name = findViewById(R.id.textviews_name);
        textviews_phone = findViewById(R.id.textviews_phone);
        textviews_home = findViewById(R.id.textviews_home);
        tv_good_name = findViewById(R.id.tv_good_name);
        textviews_home1 = findViewById(R.id.textviews_home1);
        tv_pricesed = findViewById(R.id.tv_pricesed);
        textviews_home2 = findViewById(R.id.textviews_home2);//最后价格
        textviews_home5 = findViewById(R.id.textviews_home5);
        textviews_home7 = findViewById(R.id.textviews_home7);
        textviews_home3 = findViewById(R.id.textviews_home3);//最后价格
        img_icon_haha = findViewById(R.id.img_icon_haha);
        et_user = findViewById(R.id.et_user);
        // ua_id only goes into the onResume request; submit sends ua_ids from the reply instead.
        ua_id = getIntent().getStringExtra("ua_id");
        isdefault = getIntent().getStringExtra("isdefault");
        // Listeners are wired first; the submit listener creates its own Handler only when
        // clicked, so the handler that initData assigns stays in place until then.
        intitView();
        //请求网络
        initData();
        btReduce.setTag("+");
        btAdd.setTag("-");
        // The watcher is attached later in SetViewListener, so this setText does not run
        // afterTextChanged; num is already 1 anyway.
        edtNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtNumber.setText(String.valueOf(num));
        // 设置监听器
        SetViewListener();

    }

    /**
     * Assigns handler before starting the worker, so the worker's handler.obtainMessage finds it.
     * onResume, which runs after onCreate, depends on the same assignment.
     */
    private void initData() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.dingdangua,
                            new OkHttpClientManager.Param("user_id", user_id)
                    );
                    // The reply travels in msg.obj rather than in a field, so each 1100 message
                    // carries its own reply string.
                    Message message = handler.obtainMessage();
                    message.what = 1100;
                    message.obj = result;
                    handler.sendMessage(message);
                    Log.i("result", "IncomeBean.............................hehe" + result);
                } catch (Exception e) {
                    // A failed request sends nothing, leaving the views as they were.
                    e.printStackTrace();
                }
            }
        });
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1100:
                        TakeManagementModelds takeManagementModelds = null;
                        try {
                            takeManagementModelds = new Gson().fromJson((String) msg.obj, TakeManagementModelds.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // A body Gson cannot parse, or one without status, is dropped: the user
                        // sees nothing and no field is updated.
                        if (takeManagementModelds == null || takeManagementModelds.status == null) {
                            break;
                        }
                        String address = takeManagementModelds.Address;
                        String consignee = takeManagementModelds.Consignee;
                        String s = takeManagementModelds.ImgUrl;
                        isFree = takeManagementModelds.isFree;
                        String message = takeManagementModelds.message;
                        String mobile = takeManagementModelds.Mobile;
                        // totalPrices, isFree, ua_ids and eids are kept as fields because the
                        // submit request sends them back unchanged; number seeds the quantity box.
                        number = takeManagementModelds.number;
                        String pName = takeManagementModelds.PName;
                        String shoppPrice = takeManagementModelds.ShoppPrice;
                        String status = takeManagementModelds.status;
                        totalPrices = takeManagementModelds.TotalPrices;
                        ua_ids = takeManagementModelds.ua_id;
                        eids = takeManagementModelds.eid;

                        // Status "0" shows the server's message. "1" fills in the order. "2" means
                        // there is no address, so the tap-to-add block shows. "3" and "4" show
                        // fixed toasts. Any other value changes only the saved fields.
                        if (status.equals("0")) {
                            Toast.makeText(ManagementActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("1")) {
                            linear_loute_ed.setVisibility(View.VISIBLE);
                            linear_loute_eds.setVisibility(View.GONE);
                            textviews_name.setText(consignee);
                            textviews_phone.setText(mobile);
                            textviews_home.setText(address);
                            tv_good_name.setText(pName);
                            textviews_home1.setText(shoppPrice);
                            tv_pricesed.setText(number);
                            // setText runs OnTextChangeListener, which parses the text into num; a
                            // reply with number "2" therefore makes the next submit send 2.
                            edtNumber.setText(number);
                            textviews_home2.setText(totalPrices);
                            textviews_home5.setText(isFree);
                            textviews_home3.setText(totalPrices);
                            Glide.with(ManagementActivity.this).load(takeManagementModelds.ImgUrl).into(img_icon_haha);
                        } else if (status.equals("2")) {
                            linear_loute_ed.setVisibility(View.GONE);
                            linear_loute_eds.setVisibility(View.VISIBLE);
                        } else if (status.equals("4")) {
                            Toast.makeText(ManagementActivity.this, "订单失效", Toast.LENGTH_SHORT).show();
                        } else if (status.equals("3")) {
                            Toast.makeText(ManagementActivity.this, "找不到商品了", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 2200:
                        TijiaoMorld tijiaoMorld = null;
                        try {
                            tijiaoMorld = new Gson().fromJson(results, TijiaoMorld.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (tijiaoMorld == null || tijiaoMorld.status == null) {
                            Toast.makeText(ManagementActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        String status1 = tijiaoMorld.status;
                        if (status1.equals("0")) {
                            Toast.makeText(ManagementActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                        } else if (status1.equals("1")) {
                            Intent intent = new Intent(ManagementActivity.this, PaymentActivity.class);
                            startActivity(intent);
                        }
                        break;
                }
            }
        };
        worker.start();

    }


    /**
     * onResume also runs right after onCreate, so a second request, this time with ua_id, goes out;
     * its 1100 reply goes to the same handler as the onCreate one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.dingdangua,
                            new OkHttpClientManager.Param("user_id", user_id),
                            new OkHttpClientManager.Param("ua_id", ua_id)
                    );
                    // handler is read when the reply arrives, not when onResume ran. Once a submit
                    // click has replaced it with the Handler that only takes 2200, this 1100
                    // message falls through that switch and the screen is not refreshed.
                    Message message = handler.obtainMessage();
                    message.what = 1100;
                    message.obj = result;
                    handler.sendMessage(message);
                    Log.i("result", "IncomeBean.............................hehe" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void intitView() {
        linear_loute_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only visible after a status "1" reply. Returning from SiteActivity runs
                // onResume, which refetches with the same ua_id extra.
                Intent intent = new Intent(ManagementActivity.this, SiteActivity.class);
                startActivity(intent);
            }
        });

        //用户信息跳转
        linear_loute_eds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only visible after a status "2" reply; onResume refetches on return from
                // AddActivity.
                Intent intent = new Intent(ManagementActivity.this, AddActivity.class);
                startActivity(intent);
            }
        });

        //提交订单
        linear_layout_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read on the UI thread before the worker starts; the worker only captures the
                // resulting string.
                String note = et_user.getText().toString().trim();

                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Every value except the note and the chosen quantity comes from the
                            // last order reply; before one arrives these fields are null.
                            results = OkHttpClientManager.postAsString(NetworkConnectionsUtils.tijiao,
                                    new OkHttpClientManager.Param("user_id", user_id),
                                    new OkHttpClientManager.Param("ua_id", ua_ids),
                                    new OkHttpClientManager.Param("eid", eids),
                                    new OkHttpClientManager.Param("totalprices", totalPrices),
                                    new OkHttpClientManager.Param("freight", isFree),
                                    new OkHttpClientManager.Param("leavemessage", note),
                                    new OkHttpClientManager.Param("number", String.valueOf(num))

                            );
                            // No obj is attached; handleMessage reads the reply from the results
                            // field.
                            Message message = handler.obtainMessage();
                            message.what = 2200;
                            handler.sendMessage(message);
                            Log.i("result", "IncomeBean.............................hehe" + results);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Replaces the shared handler before the worker starts. The new Handler only takes
                // 2200, so from the first submit on, every later 1100 reply, including the one
                // from onResume, is ignored. Each click builds a fresh worker and a fresh Handler.
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 2200:
                                TijiaoMorld tijiaoMorld = null;
                                try {
                                    tijiaoMorld = new Gson().fromJson(results, TijiaoMorld.class);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                // An unparsable reply, or one without status, shows "系统异常", the
                                // same toast as status "0".
                                if (tijiaoMorld == null || tijiaoMorld.status == null) {
                                    Toast.makeText(ManagementActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                                String status1 = tijiaoMorld.status;
                                if (status1.equals("0")) {
                                    Toast.makeText(ManagementActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                                } else if (status1.equals("1")) {
                                    Intent intent = new Intent(ManagementActivity.this, PaymentActivity.class);
                                    startActivity(intent);
                                }

                                break;
                        }
                    }
                };
                worker.start();

            }
        });

    }


    /**
     * 设置界面的各种点击事件
     */
    private void SetViewListener() {
        btReduce.setOnClickListener(new OnButtonClickListener());
        btAdd.setOnClickListener(new OnButtonClickListener());
        edtNumber.addTextChangedListener(new OnTextChangeListener());
    }

    /**
     * Keeps num in step with the box after every edit, including setText calls made by the buttons
     * and by the order reply.
     */
    class OnTextChangeListener implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            String numString = s.toString();

            // 当被设置为空时或空串，直接设为num=1状态
            if (numString == null || numString.equals("")) {
                // num becomes 1 but the box stays empty, so a submit now sends 1.
                num = 1;
            } else {

                // edittext中有数据时
                int numInt = Integer.parseInt(numString);

                // A value below 1 leaves num unchanged. For example, with num at 3, typing 0 shows
                // the toast and the box reads 0, but submit still sends 3.
                if (numInt < 1) {
                    Toast.makeText(ManagementActivity.this, "商品数不能小于1件", Toast.LENGTH_SHORT).show();
                } else {
                    // 输入时光标自动移到最右边
                    edtNumber.setSelection(edtNumber.getText().toString().length());
                    num = numInt;
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    }

    /**
     * Shared by both buttons, with the tag choosing the direction. Every setText here also runs
     * the watcher, which parses the box back into num.
     */
    class OnButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String numString = edtNumber.getText().toString();
            // Empty box: num is set to 1 and the box to "0". The watcher then parses 0, shows the
            // toast and leaves num at 1, so the box reads 0 while num is 1.
            if (numString == null || numString.equals("")) {
                // 当空时直接等于1
                num = 1;
                edtNumber.setText("0");
            } else {
                // 当有数时
                if (v.getTag().equals("-")) {
                    // The view tagged "-" increments num, e.g. 3 becomes 4, since the tags were
                    // attached crosswise.
                    num++;
                    if (num < 1) {
                        num--;
                        Toast.makeText(ManagementActivity.this, "商品数不能小于1件", Toast.LENGTH_SHORT).show();
                    } else {
                        // 显示改变后的商品数量
                        edtNumber.setText(String.valueOf(num));
                    }
                } else if (v.getTag().equals("+")) {
                    // Decrement with a floor of 1. num 3 becomes 2 and is shown. num 1 becomes 0,
                    // is restored to 1 and the toast appears, with the box left unchanged.
                    num--;
                    if (num < 1) {
                        num++;
                        Toast.makeText(ManagementActivity.this, "商品数不能小于1件", Toast.LENGTH_SHORT).show();
                    } else {
                        // 显示改变后的商品数量
                        edtNumber.setText(String.valueOf(num));
                    }
                }
            }
        }
    }


}
