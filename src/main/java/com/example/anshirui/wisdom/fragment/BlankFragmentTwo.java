/*
 * Fetches the user's sleep report and writes its score, state, times, duration and night count
 * into the views, and a tap on one layout opens the report screen. initView reads user_id from the
 * "user_info" preferences, binds the views and calls initDatas, which builds a worker thread and a
 * Handler, starts the thread and sets the listener. The worker posts to the sleep endpoint, stores
 * the body in results and sends message 2000. The Handler, running on the thread that created it,
 * parses the body with Gson and fills the views.
 */
package com.example.anshirui.wisdom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.anshirui.wisdom.Molde.ShuiMorlde;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.activity.SheepkNise;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.google.gson.Gson;

/**
 * 睡眠状态Fragment
 */
public class BlankFragmentTwo extends BaseDiscoverFragment {
    private TextView fenshu, zhuangtai, ruishuishijian, qichuangshijian, shuimianshichang, qiyecishu;
    private String user_id;
    private Handler handlers;
    /**
     * Written by the worker before it sends message 2000 and read in handleMessage after it, so
     * the message orders the write before the read.
     */
    private String results;
    private RelativeLayout relatin_layout_eps;

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_blank_fragment_two, null);
        //获取用户id
        SharedPreferences sps = mActivity.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        // The default is the field's own value, which is null on a first call when the key is
        // missing.
        user_id = sps.getString("user_id", user_id);

        fenshu = view.findViewById(R.id.fenshu);//得分
        zhuangtai = view.findViewById(R.id.zhuangtai);//状态
        ruishuishijian = view.findViewById(R.id.ruishuishijian);//入睡时间
        qichuangshijian = view.findViewById(R.id.qichuangshijian);//起床时间
        shuimianshichang = view.findViewById(R.id.shuimianshichang);//睡眠时长
        qiyecishu = view.findViewById(R.id.qiyecishu);//起夜次数
        relatin_layout_eps = view.findViewById(R.id.relatin_layout_eps);
        initDatas();


        return view;
    }

    /**
     * The fetch thread starts once handlers is assigned below.
     */
    private void initDatas() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This is a blocking call; if it or anything before sendMessage throws, the
                    // exception is printed and no message goes out, so the views keep their layout
                    // text.
                    results = OkHttpClientManager.postAsString(NetworkConnectionsUtils.shuimianribao,
                            new OkHttpClientManager.Param("user_id", user_id),
                            new OkHttpClientManager.Param("eid", "1"));
                    Log.i("result", "IncomeBean.............................hehe" + results);
                    // handlers was assigned before worker.start(), so it is not null by the time
                    // this runs.
                    Message message = handlers.obtainMessage();
                    message.what = 2000;
                    handlers.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // Built with no Looper argument, so it handles messages on the thread running initDatas,
        // where the views may be changed.
        handlers = new Handler() {
            private String grade;

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2000:
                        Gson gson = new Gson();
                        // An empty or malformed body, or one without status, changes nothing, as
                        // status "0" does.
                        ShuiMorlde homeMorlde = null;
                        try {
                            homeMorlde = gson.fromJson(results, ShuiMorlde.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (homeMorlde == null || homeMorlde.status == null) {
                            break;
                        }
                        String get = homeMorlde.get;//起床时间
                        String grade = homeMorlde.grade;//分数
                        String level = homeMorlde.level;//起夜次数
                        String sleeptime = homeMorlde.sleeptime;//睡眠时长
                        String spin = homeMorlde.spin;//入睡时间
                        // Only "1" fills the views; "0" or any other value leaves them untouched.
                        String status = homeMorlde.status;//数据有无，0：无，1：有
                        String type = homeMorlde.type;//状态评价
                        if (status.equals("0")) {

                        } else if (status.equals("1")) {
                            // The views take the response strings as they are, with no formatting
                            // or conversion.
                            fenshu.setText(grade);
                            zhuangtai.setText(type);
                            ruishuishijian.setText(spin);

                            qichuangshijian.setText(get);
                            shuimianshichang.setText(sleeptime);
                            shuimianshichang.setText(sleeptime);
                            qiyecishu.setText(level);

                        }


                        break;
                }

            }
        };
        worker.start();
        // Opens SheepkNise with no extras, so it does not depend on whether the response has
        // arrived.
        relatin_layout_eps.setOnClickListener(new View.OnClickListener() {//睡眠报告
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, SheepkNise.class);
                startActivity(intent);
            }
        });


    }
}
