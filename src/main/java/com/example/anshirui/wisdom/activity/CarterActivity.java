/*
 * Shows the details of one order chosen by the "oid" intent extra. onCreate reads user_id from the
 * "user_info" preferences, binds the image and text views, wires the back button, then calls
 * initData. initData posts user_id and oid on a worker thread to
 * NetworkConnectionsUtils.xiangqingsp and signals a main-thread Handler with message 1100, which
 * parses the stored response into TakeCarterModelds and either toasts the server message or fills
 * the views. The worker and the Handler share the result field, which is written before the
 * message is sent and read only when it is handled.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.anshirui.wisdom.Molde.TakeCarterModelds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

public class CarterActivity extends Activity {

    /**
     * All of these text views are filled from one parsed response; handleMessage shows which
     * response field goes into each.
     */
    private TextView textview_lout_view2, textview_lout_view3, tv_pricesed3, textview_lout_view5, textview_lout_view6,
            textview_lout_view4, tv_pricesed4, textview_lout_view1, textview_lout_view, tv_prices,
            id_pers, id_per, tv_pricesed2, tv_pricesed, tv_good_name;

    private ImageView iv_back_ed, iamneheh, img_icon_erpes;

    private Handler handler;

    private String result;

    /**
     * user_id comes from preferences and oid from the launching intent; both are sent with the
     * detail request.
     */
    private String user_id, oid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carter_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#2fd17d"), false);

        SharedPreferences sps = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Falls back to the field's own value, still null at this point, so a missing key leaves
        // user_id null.
        user_id = sps.getString("user_id", user_id);
        EndApp.getInstance().addActivity(this);
        iv_back_ed = findViewById(R.id.iv_back_ed);
        iamneheh = findViewById(R.id.iamneheh);
        img_icon_erpes = findViewById(R.id.img_icon_erpes);

        textview_lout_view = findViewById(R.id.textview_lout_view);
        textview_lout_view1 = findViewById(R.id.textview_lout_view1);
        textview_lout_view2 = findViewById(R.id.textview_lout_view2);
        textview_lout_view3 = findViewById(R.id.textview_lout_view3);
        tv_good_name = findViewById(R.id.tv_good_name);
        textview_lout_view4 = findViewById(R.id.textview_lout_view4);
        tv_prices = findViewById(R.id.tv_prices);
        tv_pricesed = findViewById(R.id.tv_pricesed);
        textview_lout_view5 = findViewById(R.id.textview_lout_view5);
        textview_lout_view6 = findViewById(R.id.textview_lout_view6);
        id_pers = findViewById(R.id.id_pers);
        id_per = findViewById(R.id.id_per);
        tv_pricesed2 = findViewById(R.id.tv_pricesed2);
        tv_pricesed3 = findViewById(R.id.tv_pricesed3);
        tv_pricesed4 = findViewById(R.id.tv_pricesed4);
        textview_lout_view = findViewById(R.id.textview_lout_view);


        iv_back_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Read before initData so the worker thread sends this value; a missing extra gives null.
        oid = getIntent().getStringExtra("oid");

        initData();
    }

    private void initData() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The post blocks until the server answers, which is why it runs on this
                    // worker thread and not the UI thread.
                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.xiangqingsp, new OkHttpClientManager.Param("user_id", user_id),
                            new OkHttpClientManager.Param("oid", oid));
                    // handler is assigned below before start(), so it is already set when the
                    // worker reaches this line.
                    Message message = handler.obtainMessage();
                    message.what = 1100;
                    handler.sendMessage(message);

                    Log.i("result", "IncomeBean.............................hehe" + result);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Created on the main thread in onCreate, so the no-argument Handler delivers message 1100
        // there and the view updates run on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1100:
                        Gson gson = new Gson();
                        TakeCarterModelds takeCarterModelds = gson.fromJson(result, TakeCarterModelds.class);
                        String status = takeCarterModelds.status;
                        String message = takeCarterModelds.message;
                        // Status "0" only toasts the server's message; a status other than "0" or
                        // "1" changes nothing on screen.
                        if (status.equals("0")) {
                            Toast.makeText(CarterActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("1")) {
                            String address = takeCarterModelds.address;
                            String buyCount = takeCarterModelds.buyCount;
                            String buyTime = takeCarterModelds.buyTime;
                            String consignee = takeCarterModelds.consignee;
                            String imgUrl = takeCarterModelds.imgUrl;
                            String mobile = takeCarterModelds.mobile;
                            String oid = takeCarterModelds.oid;
                            String orderNum = takeCarterModelds.orderNum;
                            String orderTime = takeCarterModelds.orderTime;
                            String pid = takeCarterModelds.pid;
                            String pName = takeCarterModelds.pName;
                            String totalPrices = takeCarterModelds.totalPrices;
                            String ua_id = takeCarterModelds.ua_id;
                            String oStatus = takeCarterModelds.oStatus;
                            String shoppPrice = takeCarterModelds.shoppPrice;
                            String categoryID = takeCarterModelds.categoryID;
                            String isFree = takeCarterModelds.isFree;
                            // oStatus "1" shows "transaction not completed" and "2" shows
                            // "transaction completed"; any other value keeps the layout's text.
                            if (oStatus.equals("1")) {
                                textview_lout_view.setText("交易未完成");
                            } else if (oStatus.equals("2")) {
                                textview_lout_view.setText("交易已完成");
                            }
                            textview_lout_view1.setText(consignee);
                            textview_lout_view2.setText(mobile);
                            textview_lout_view3.setText(address);
                            tv_good_name.setText(pName);
                            textview_lout_view4.setText(shoppPrice);
                            tv_prices.setText(categoryID);
                            tv_pricesed.setText(buyCount);
                            textview_lout_view5.setText(totalPrices);
                            textview_lout_view6.setText(isFree);
                            // The total price fills three views: textview_lout_view5, id_per and
                            // id_pers.
                            id_per.setText(totalPrices);
                            id_pers.setText(totalPrices);
                            tv_pricesed2.setText(orderNum);
                            tv_pricesed3.setText(orderTime);

                            // Glide loads imgUrl in the background and sets the image into
                            // img_icon_erpes when ready, with the request tied to this activity's
                            // lifecycle.
                            Glide.with(CarterActivity.this).load(takeCarterModelds.imgUrl).into(img_icon_erpes);
                            // A null buyTime is shown as "0", so a response without buyTime yields
                            // "0" in tv_pricesed4.
                            if (buyTime == null) {
                                tv_pricesed4.setText("0");
                            }else {
                                tv_pricesed4.setText(buyTime);
                            }
                        }

                        break;
                }
            }
        };
        // Started only after handler is assigned, so the worker's message always has a Handler to
        // go to.
        worker.start();
    }
}
