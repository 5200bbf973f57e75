/*
 * Shows the details of one detection result. It reads breath, time and typeD from the launching
 * Intent and posts them with eid "1" and ill taken from the field ill to the xiangqingcha endpoint
 * on a background thread. It stores the reply in results and sends what 2000 to the handler. On
 * the main thread the handler parses the reply into QXMorlde and, only when status is "1", fills
 * the title, the health badge, the offer, the time and the message texts, and four collapsible
 * sections for the condition, cause, category and advice. The flassh_ep image closes the screen.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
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

import com.example.anshirui.wisdom.Molde.QXMorlde;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.CollapsibleTextViews;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class TnBActivity extends Activity{

    private CollapsibleTextViews bingcheng_pes, bingyin_neirong_pes, leibieneirong_pes, jianyi_per_pes, bingyin_neirong;
    private ImageView flassh_ep;
    private Handler handlers;
    private TextView imagview_ui_ep_pes, huxi_xiangqing_pes, jianceshijian_pes, jieguo_pes, jieguo_pes_aa;
    /**
     * ill holds the fixed "4" sent as the ill parameter. typeD is sent under the key risk.
     */
    private String typeD, breath, time, ill = "4", user_id, results;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tnb_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#ffffff"), false);
        SharedPreferences sps = getSharedPreferences("user_info", MODE_PRIVATE);
        user_id = sps.getString("user_id", user_id);
        // getStringExtra returns null for a missing extra, so an absent breath, time or typeD
        // reaches the request as null.
        breath = getIntent().getStringExtra("breath");
        time = getIntent().getStringExtra("time");
        typeD = getIntent().getStringExtra("typeD");
        initView();
        initData();
    }

    private void initView() {
        flassh_ep = findViewById(R.id.flassh_ep);
        imagview_ui_ep_pes = findViewById(R.id.imagview_ui_ep_pes);
        huxi_xiangqing_pes = findViewById(R.id.huxi_xiangqing_pes);
        jianceshijian_pes = findViewById(R.id.jianceshijian_pes);
        jieguo_pes = findViewById(R.id.jieguo_pes);
        jieguo_pes_aa = findViewById(R.id.jieguo_pes_aa);
        bingcheng_pes = findViewById(R.id.bingcheng_pes);
        bingyin_neirong_pes = findViewById(R.id.bingyin_neirong_pes);
        leibieneirong_pes = findViewById(R.id.leibieneirong_pes);
        jianyi_per_pes = findViewById(R.id.jianyi_per_pes);
        bingyin_neirong = findViewById(R.id.bingyin_neirong);
        // The request starts only after every view has been looked up, so the handler's writes
        // find their views.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    results = OkHttpClientManager.postAsString(
                            NetworkConnectionsUtils.xiangqingcha,
                            new OkHttpClientManager.Param("breath", breath),
                            new OkHttpClientManager.Param("time", time),
                            new OkHttpClientManager.Param("eid", "1"),
                            new OkHttpClientManager.Param("risk", typeD),
                            new OkHttpClientManager.Param("ill", ill));
                    Log.i("result", "IncomeBean.............................hehe" + results);
                    // On any exception, including a failed request, no message is sent and the
                    // screen keeps its layout defaults.
                    Message message = handlers.obtainMessage();
                    message.what = 2000;
                    handlers.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        handlers = new Handler() {

            private String grade;

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2000:
                        Gson gson = new Gson();
                        QXMorlde qxMorlde;
                        try {
                            qxMorlde = gson.fromJson(results, QXMorlde.class);
                        } catch (JsonSyntaxException e) {
                            qxMorlde = null;
                        }
                        // An empty reply parses to null and one that is not JSON throws: neither
                        // changes the screen.
                        if (qxMorlde == null) break;
                        String classify = qxMorlde.classify;
                        String clinic = qxMorlde.clinic;
                        String illmessage = qxMorlde.illmessage;
                        String illtitle = qxMorlde.illtitle;
                        String message = qxMorlde.message;
                        String pathogeny = qxMorlde.pathogeny;
                        String status = qxMorlde.status;
                        String suggest = qxMorlde.suggest;
                        String time = qxMorlde.time;
                        String title = qxMorlde.title;
                        String health = qxMorlde.health;
                        String offer = qxMorlde.offer;
                        // Only status "1" changes the screen. Any other status, or none, leaves
                        // every view as the layout defines it.
                        if("1".equals(status)){
                            huxi_xiangqing_pes.setText(title);
                            // Health "0" sets the risk text and its background image. "1" and "2"
                            // change only the text and keep the layout's background. Any other
                            // value, or none, leaves the badge untouched.
                            if("0".equals(health)){   //-----风险0   健康1 未知2
                                imagview_ui_ep_pes.setText("风险");
                                imagview_ui_ep_pes.setBackgroundResource(R.mipmap.fenxian_pp);
                            }else if("1".equals(health)){
                                imagview_ui_ep_pes.setText("健康");
                            }else if("2".equals(health)){
                                imagview_ui_ep_pes.setText("未知");
                            }
                            jieguo_pes_aa.setText(offer);
                            jianceshijian_pes.setText(time);
                            jieguo_pes.setText(message);
                            // Each collapsible view gets setFlag(false) before its text is set
                            // with setDesc, in the same order for all four sections.
                            bingcheng_pes.setFlag(false);
                            bingcheng_pes.setDesc(illmessage, TextView.BufferType.NORMAL);
                            bingyin_neirong_pes.setFlag(false);
                            bingyin_neirong_pes.setDesc(pathogeny,TextView.BufferType.NORMAL);
                            leibieneirong_pes.setFlag(false);
                            leibieneirong_pes.setDesc( clinic,TextView.BufferType.NORMAL);
                            jianyi_per_pes.setFlag(false);
                            jianyi_per_pes.setDesc( suggest,TextView.BufferType.NORMAL);
                        }
                        break;
                }
            }
        };
        worker.start();
    }

    private void initData() {
        flassh_ep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
