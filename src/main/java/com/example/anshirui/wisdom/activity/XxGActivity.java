/*
 * Shows the detailed result of one check: breath, time and typeT come from the launching intent
 * and are posted, together with a fixed eid of "1" and the ill value held in ill, to the
 * xiangqingcha endpoint on a background thread. The raw reply is kept in the results field, and
 * message 2000 tells a Handler on the main thread to read it. That Handler parses it with Gson
 * into XxMorlde and fills the labels and collapsible text views, but only when status is "1".
 * Tapping the flassh_ep image closes the screen.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.anshirui.wisdom.Molde.XxMorlde;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.CollapsibleTextViews;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class XxGActivity extends Activity {
    private ImageView flassh_ep;
    private TextView imagview_ui_ep_ps;
    private TextView jianceshijian_pp;
    private TextView huxi_xiangqing_pp;
    private TextView jieguo_pp;
    private TextView jieguo_pp_pers;
    private CollapsibleTextViews bingcheng_pp;
    private CollapsibleTextViews bingyin_neirong_pp;
    private CollapsibleTextViews leibieneirong_pp;
    private CollapsibleTextViews bingyin_neirong;
    private CollapsibleTextViews jianyi_per_ed;
    private CollapsibleTextViews jianyi_per_ss;
    private Handler handlers;
    private String breath;
    private String time;
    private String results;
    private String user_id;
    private String typeT;
    /**
     * Sent as the "ill" request parameter; it stays fixed at "3" because nothing in this class
     * reassigns it.
     */
    private String ill="3";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxg_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#ffffff"), false);
        // user_id is read from the private "user_info" preferences, with the field's current value
        // as the default, which is null on a fresh instance.
        SharedPreferences sps = getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        user_id = sps.getString("user_id",user_id);
        // Each extra is null when the caller did not supply it, and it is then passed to the
        // request unchanged.
        breath=getIntent().getStringExtra("breath");
        time=getIntent().getStringExtra("time");
        typeT=getIntent().getStringExtra("typeT");
        // initView must run first, because initData attaches its click listener to flassh_ep,
        // which initView looks up.
        initView();
        initData();
    }

    private void initView() {
        flassh_ep= findViewById(R.id.flassh_ep);
        imagview_ui_ep_ps= findViewById(R.id.imagview_ui_ep_ps);
        jianceshijian_pp= findViewById(R.id.jianceshijian_pp);
        jieguo_pp= findViewById(R.id.jieguo_pp);
        jieguo_pp_pers= findViewById(R.id.jieguo_pp_pers);
        bingcheng_pp= findViewById(R.id.bingcheng_pp);
        bingyin_neirong_pp= findViewById(R.id.bingyin_neirong_pp);
        leibieneirong_pp= findViewById(R.id.leibieneirong_pp);
        bingyin_neirong= findViewById(R.id.bingyin_neirong);

        jianyi_per_ss= findViewById(R.id.jianyi_per_ss);
        // The request runs off the main thread because Android refuses network calls on the UI
        // thread; only the Handler touches views afterwards.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    results = OkHttpClientManager.postAsString(NetworkConnectionsUtils.xiangqingcha,
                            new OkHttpClientManager.Param("breath", breath),
                            new OkHttpClientManager.Param("time", time),
                            new OkHttpClientManager.Param("eid","1"),
                            new OkHttpClientManager.Param("risk", typeT),
                            new OkHttpClientManager.Param("ill", ill));
                    // Logs the raw reply before parsing, so a malformed body can be seen even when
                    // parsing later fails.
                    Log.i("result","IncomeBean.............................hehe"+ results);
                    // Message code 2000 is the only signal the Handler acts on; the payload itself
                    // travels in results, not in the message.
                    Message message = handlers.obtainMessage();
                    message.what = 2000;
                    handlers.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Created inside initView, which onCreate calls, so the Handler binds to the main looper
        // and handleMessage may update views directly.
        handlers=new Handler() {
            private String grade;

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2000:
                        Gson gson = new Gson();
                        // Gson maps the JSON keys onto XxMorlde's fields by name; a key missing
                        // from the reply leaves its field null.
                        XxMorlde xxMorlde;
                        try {
                            xxMorlde = gson.fromJson(results, XxMorlde.class);
                        } catch (JsonSyntaxException e) {
                            xxMorlde = null;
                        }
                        // An empty reply parses to null and one that is not JSON throws: neither
                        // changes the screen.
                        if (xxMorlde == null) break;
                        String classify = xxMorlde.classify;
                        String clinic = xxMorlde.clinic;
                        String illmessage = xxMorlde.illmessage;
                        String illtitle = xxMorlde.illtitle;
                        String message = xxMorlde.message;
                        String pathogeny = xxMorlde.pathogeny;
                        String status = xxMorlde.status;
                        String suggest = xxMorlde.suggest;
                        String time = xxMorlde.time;
                        String title = xxMorlde.title;
                        String health = xxMorlde.health;
                        String offer=xxMorlde.offer;
                        // Any status other than "1", or none, leaves every view untouched.
                        if ("1".equals(status)) {
                            // The health code picks the badge text: "0" also swaps the badge
                            // background to fenxian_pp, while "1" and "2" change only the text.
                            // Any other value, or none, leaves the badge as the layout defines it.
                            if ("0".equals(health)) {
                                imagview_ui_ep_ps.setText("风险");
                                imagview_ui_ep_ps.setBackgroundResource(R.mipmap.fenxian_pp);
                            } else if ("1".equals(health)) {
                                imagview_ui_ep_ps.setText("健康");
                            } else if ("2".equals(health)) {
                                imagview_ui_ep_ps.setText("未知");
                            }
                            jianceshijian_pp.setText(time);
                            jieguo_pp.setText(message);
                            // illmessage, suggest, pathogeny and clinic fill bingcheng_pp,
                            // leibieneirong_pp, bingyin_neirong_pp and jianyi_per_ss respectively.
                            // Each view has setFlag(false) called before its text is set.
                            bingcheng_pp.setFlag(false);
                            bingcheng_pp.setDesc(illmessage, TextView.BufferType.NORMAL);
                            leibieneirong_pp.setFlag(false);
                            leibieneirong_pp.setDesc(suggest, TextView.BufferType.NORMAL);
                            bingyin_neirong_pp.setFlag(false);
                            bingyin_neirong_pp.setDesc(pathogeny, TextView.BufferType.NORMAL);
                            jianyi_per_ss.setFlag(false);
                            jianyi_per_ss.setDesc(clinic, TextView.BufferType.NORMAL);
                            jieguo_pp_pers.setText(offer);

                        }
                        break;
                }
            }
        };
        worker.start();
    }

    private void initData() {
        // The flassh_ep image acts as the back control and finishes the activity.
        flassh_ep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
