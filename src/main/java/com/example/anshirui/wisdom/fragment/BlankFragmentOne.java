/*
 * Fetches the daily status evaluation for the stored user, paints per-item risk labels from it,
 * and opens a detail screen when an item title is tapped. initView reads user_id from the
 * "user_info" preferences, binds the views and calls initDatas, which sets up a worker thread, a
 * Handler and the click listeners. The worker posts to the daily endpoint, stores the raw body in
 * results and sends message 2000. The Handler parses that body with Gson, copies the evaluations
 * into fields and recolors labels. The click listeners read those same fields, so the extras they
 * send depend on whether a response has been handled yet.
 */
package com.example.anshirui.wisdom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.anshirui.wisdom.Molde.RiBaoMorlde;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.activity.HXActivity;
import com.example.anshirui.wisdom.activity.TnBActivity;
import com.example.anshirui.wisdom.activity.XQActivity;
import com.example.anshirui.wisdom.activity.XxGActivity;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.google.gson.Gson;

/**
 * 日常状态Fragment
 */
public class BlankFragmentOne extends BaseDiscoverFragment {
    /**
     * The first group are item titles, four of which get click listeners; the second group hold
     * the evaluation text that handleMessage may recolor and replace.
     */
    private TextView xueya, huxis, xueyas, shenzang, xinzang;
    private TextView xueya_jiankang, huxis_jiankang, huxihaha_jiankang, xueyas_jiankang, shenzang_jiankang, xinzang_jiankang;
    private String user_id;
    /**
     * Raw response body, written on the worker thread and read in handleMessage; the message sent
     * after the write is what orders the two.
     */
    private String results;
    private Handler handlers;
    private String grade;
    /**
     * Evaluations, plus breath and time, are kept as fields because the click listeners forward
     * them; they stay null until a response with a status has been handled.
     */
    private String typeB;
    private String typeD;
    private String typeH;
    private String typeT;
    private String breath;
    private String time;
    private TextView huxi_haha;

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_blank_fragment_one, null);
        //获取用户id
        SharedPreferences sps = mActivity.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        // The default is the field's current value, so on the first call a missing key leaves
        // user_id null.
        user_id = sps.getString("user_id", user_id);
        xueya = view.findViewById(R.id.xueya);
        xueya_jiankang = view.findViewById(R.id.xueya_jiankang);
        huxis = view.findViewById(R.id.huxis);
        huxis_jiankang = view.findViewById(R.id.huxis_jiankang);
        shenzang = view.findViewById(R.id.shenzang);
        shenzang_jiankang = view.findViewById(R.id.shenzang_jiankang);
        xinzang = view.findViewById(R.id.xinzang);
        xinzang_jiankang = view.findViewById(R.id.xinzang_jiankang);
        xueyas = view.findViewById(R.id.xueyas);
        xueyas_jiankang = view.findViewById(R.id.xueyas_jiankang);
        huxi_haha = view.findViewById(R.id.huxi_haha);
        huxihaha_jiankang = view.findViewById(R.id.huxihaha_jiankang);
        // Called only after every view is found, because the Handler and the listeners set up
        // there dereference them.
        initDatas();
        return view;
    }

    /**
     * The thread is started once handlers is assigned.
     */
    private void initDatas() {
        // The blocking request runs here, off the thread that builds the view.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the request throws, the catch below swallows it and no message is sent,
                    // so the labels keep their layout text and the fields stay as they were.
                    results = OkHttpClientManager.postAsString(NetworkConnectionsUtils.ribao,
                            new OkHttpClientManager.Param("user_id", user_id),
                            new OkHttpClientManager.Param("eid", "1"));
                    Log.i("result", "IncomeBean.............................hehe" + results);
                    // handlers is not null here, because it is assigned below before
                    // worker.start() and the thread cannot run earlier.
                    Message message = handlers.obtainMessage();
                    message.what = 2000;
                    handlers.sendMessage(message);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // The no-argument Handler binds to the Looper of the thread calling initDatas, so
        // handleMessage runs there rather than on the worker, which is what lets it change the
        // views.
        handlers = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2000:
                        Gson gson = new Gson();
                        // An empty or malformed body, or one without status, changes nothing, as
                        // status "0" does.
                        RiBaoMorlde homeMorlde = null;
                        try {
                            homeMorlde = gson.fromJson(results, RiBaoMorlde.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (homeMorlde == null || homeMorlde.status == null) {
                            break;
                        }
                        String onLine = homeMorlde.onLine;//当日在线状态
                        String status = homeMorlde.status;//数据有无
                        // These assignments run before the status check, so a response with status
                        // "0" still replaces the values the listeners pass on.
                        typeB = homeMorlde.typeB;//状态评价
                        typeD = homeMorlde.typeD;//状态评价
                        typeH = homeMorlde.typeH;//状态评价
                        String typeK = homeMorlde.typeK;//状态评价
                        String typeP = homeMorlde.typeP;//状态评价
                        typeT = homeMorlde.typeT;//状态评价
                        breath = homeMorlde.breath;
                        time = homeMorlde.time;//时间
                        // Only "1" updates the labels. Status "0" or any other value leave the
                        // screen as laid out, and so does a missing type for its own label.
                        if (status.equals("0")) {


                        } else if (status.equals("1")) {

                            // Each evaluation follows the same pattern: "yes" keeps the label as
                            // laid out, "no" makes it red with 风险, "un" makes it gray with 未知, and
                            // anything else, null included, changes nothing. For example, typeH
                            // "un" turns xueya_jiankang gray and sets 未知.
                            if ("yes".equals(typeH)) {
                                //正常

                            } else if ("no".equals(typeH)) {
                                xueya_jiankang.setTextColor(Color.RED);
                                xueya_jiankang.setText("风险");
                            } else if ("un".equals(typeH)) {
                                xueya_jiankang.setTextColor(Color.GRAY);
                                xueya_jiankang.setText("未知");
                            }
                            if ("yes".equals(typeB)) {

                            } else if ("no".equals(typeB)) {
                                huxis_jiankang.setTextColor(Color.RED);
                                huxis_jiankang.setText("风险");
                            } else if ("un".equals(typeB)) {
                                huxis_jiankang.setTextColor(Color.GRAY);
                                huxis_jiankang.setText("未知");
                            }
                            // typeK has no "un" branch, and its "no" case reddens the title
                            // shenzang as well as its label.
                            if ("yes".equals(typeK)) {

                            } else if ("no".equals(typeK)) {
                                shenzang.setTextColor(Color.RED);
                                shenzang_jiankang.setTextColor(Color.RED);
                                shenzang_jiankang.setText("风险");
                            }
                            // The heart label follows its own evaluation, typeP.
                            if ("yes".equals(typeP)) {

                            } else if ("no".equals(typeP)) {
                                xinzang_jiankang.setTextColor(Color.RED);
                                xinzang_jiankang.setText("风险");
                            }
                            // typeT drives xueyas_jiankang and typeD drives huxihaha_jiankang,
                            // each with the same three cases as typeH.
                            if ("yes".equals(typeT)) {

                            } else if ("no".equals(typeT)) {
                                xueyas_jiankang.setTextColor(Color.RED);
                                xueyas_jiankang.setText("风险");
                            } else if ("un".equals(typeT)) {
                                xueyas_jiankang.setTextColor(Color.GRAY);
                                xueyas_jiankang.setText("未知");
                            }
                            if ("yes".equals(typeD)) {

                            } else if ("no".equals(typeD)) {
                                huxihaha_jiankang.setTextColor(Color.RED);
                                huxihaha_jiankang.setText("风险");
                            } else if ("un".equals(typeD)) {
                                huxihaha_jiankang.setTextColor(Color.GRAY);
                                huxihaha_jiankang.setText("未知");
                            }


                        }

                        break;

                }


            }

        };
        // Starting the thread before the Handler assignment above could let the worker reach
        // handlers.obtainMessage() while handlers is still null.
        worker.start();
        // Each listener reads the fields when tapped, not when it is set, so a tap before the
        // response is handled starts the screen with null extras. Every screen gets breath and
        // time plus its own evaluation; xueya sends typeH to XQActivity.
        xueya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, XQActivity.class);
                intent.putExtra("breath", breath);
                intent.putExtra("time", time);
                intent.putExtra("typeH", typeH);
                startActivity(intent);
            }
        });
        huxis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, HXActivity.class);
                intent.putExtra("breath", breath);
                intent.putExtra("time", time);
                intent.putExtra("typeB", typeB);
                startActivity(intent);
            }
        });

        // xueyas pairs with typeT, and huxi_haha below with typeD, the same keys that drive their
        // labels.
        xueyas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, XxGActivity.class);
                intent.putExtra("breath", breath);
                intent.putExtra("time", time);
                intent.putExtra("typeT", typeT);
                startActivity(intent);
            }
        });

        huxi_haha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, TnBActivity.class);
                intent.putExtra("breath", breath);
                intent.putExtra("time", time);
                intent.putExtra("typeD", typeD);
                startActivity(intent);
            }
        });


    }
}
