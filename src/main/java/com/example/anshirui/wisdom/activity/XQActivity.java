/*
 * Detail screen for a single check result. It reads the "time" and "typeH" intent extras and posts
 * them, together with fixed ill and breath values, to the xiangqingcha endpoint on a background
 * thread. The worker stores the raw reply in result and signals the Handler with what 2000. The
 * Handler parses the reply with Gson into QXMorlde on the main thread and fills the labels and
 * five collapsible text views. The views are filled only when the reply's status is "1"; any other
 * status leaves the layout as it is.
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

import com.example.anshirui.wisdom.Molde.QXMorlde;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.CollapsibleTextViews;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

/**
 * 数据详情
 */
public class XQActivity extends Activity {
    private ImageView flassh_ep;
    private TextView imagview_ui_ep;
    private TextView jianceshijian;
    private TextView jieguo_pers;
    private TextView jieguo;
    private String breath;
    private String user_id;
    /**
     * Sent as the "ill" request parameter.
     */
    private String ill="1";
    private CollapsibleTextViews bingcheng;
    private CollapsibleTextViews leibieneirong;
    private CollapsibleTextViews jianyi_per;
    private CollapsibleTextViews neirong_bingying;
    private CollapsibleTextViews bingyin_neirong;
    /**
     * Written by the worker thread and read in handleMessage; the Handler message is the handoff
     * between them.
     */
    private String result;
    private Handler handler;
    private String results;
    private TextView huxi_xiangqing;
    private String time;
    private String typeH;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xq_activity);
        StatusBarUtil.initWindow(XQActivity.this, Color.parseColor("#F7F7F7"), false);
        // The default is the still-null field, so a missing preference gives null.
        SharedPreferences sps= this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        user_id=sps.getString("user_id",user_id);
        breath=getIntent().getStringExtra("breath");
        // time and typeH are forwarded to the request as the "time" and "risk" parameters.
        time=getIntent().getStringExtra("time");
        typeH=getIntent().getStringExtra("typeH");
        // initView also starts the network request, so the detail load begins as soon as the views
        // are found. initData only wires the back image.
        initView();
        initData();
    }
    private void initView() {
        flassh_ep= findViewById(R.id.flassh_ep);
        imagview_ui_ep= findViewById(R.id.imagview_ui_ep);
        jianceshijian= findViewById(R.id.jianceshijian);
        jieguo_pers= findViewById(R.id.jieguo_pers);
        jieguo=findViewById(R.id.jieguo);
        bingcheng=findViewById(R.id.bingcheng);
        leibieneirong=findViewById(R.id.leibieneirong);
        neirong_bingying=findViewById(R.id.neirong_bingying);
        jianyi_per=findViewById(R.id.jianyi_per);
        bingyin_neirong=findViewById(R.id.bingyin_neirong);
        Log.i("",""+ill);
        // The POST runs off the main thread, because Android rejects network calls on the UI
        // thread.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result= OkHttpClientManager.postAsString(NetworkConnectionsUtils.xiangqingcha,
                            new OkHttpClientManager.Param("ill",ill),
                            new OkHttpClientManager.Param("breath","1"),
                            new OkHttpClientManager.Param("time",time),
                            new OkHttpClientManager.Param("risk",typeH));
                    Log.i("result","IncomeBean.............................hehe"+result);
                    Message message=handler.obtainMessage();
                    message.what=2000;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A Handler built without a Looper binds to the creating thread, which here is the main
        // thread. That is why handleMessage can update views directly.
        handler=new Handler(){
            private String grade;

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 2000:
                        Gson gson =new Gson();
                        QXMorlde qxMorlde =gson.fromJson(result, QXMorlde.class);
                        String classify =qxMorlde.classify;
                        String clinic =qxMorlde.clinic;
                        String illmessage =qxMorlde.illmessage;
                        String illtitle =qxMorlde.illtitle;
                        String message =qxMorlde.message;
                        String pathogeny =qxMorlde.pathogeny;
                        String status =qxMorlde.status;
                        String suggest =qxMorlde.suggest;
                        String times =qxMorlde.time;
                        String title =qxMorlde.title;
                        String health =qxMorlde.health;
                        String offer =qxMorlde.offer;
                        // Only status "1" touches the views. For example, a reply with status "0"
                        // changes nothing on screen.
                        if (status.equals("1")){
                            // "0" sets the "风险" text and the fenxian_pp background. "1" and "2"
                            // change only the text and keep the layout's background. Any other
                            // value leaves the label unchanged.
                            if (health.equals("0")){
                                imagview_ui_ep.setText("风险");
                                imagview_ui_ep.setBackgroundResource(R.mipmap.fenxian_pp);
                            }else if (health.equals("1")){
                                imagview_ui_ep.setText("健康");
                            }else if (health.equals("2")){
                                imagview_ui_ep.setText("未知");
                            }
                            jianceshijian.setText(times);
                            jieguo.setText(message);

                            // Field mapping for the collapsible views: illmessage goes to
                            // bingcheng, pathogeny to bingyin_neirong, classify to leibieneirong,
                            // clinic to neirong_bingying and suggest to jianyi_per. Each view gets
                            // setFlag(false) before setDesc.
                            bingcheng.setFlag(false);
                            bingcheng.setDesc(illmessage, TextView.BufferType.NORMAL);
                            bingyin_neirong.setFlag(false);
                            bingyin_neirong.setDesc(pathogeny, TextView.BufferType.NORMAL);
                            leibieneirong.setFlag(false);
                            leibieneirong.setDesc(classify, TextView.BufferType.NORMAL);
                            neirong_bingying.setFlag(false);
                            neirong_bingying.setDesc(clinic, TextView.BufferType.NORMAL);
                            jianyi_per.setFlag(false);
                            jianyi_per.setDesc(suggest, TextView.BufferType.NORMAL);
                            jieguo_pers.setText(offer);
                        }
                        break;
                }
            }
        };
        worker.start();

    }

    private void initData() {
        // The back image simply closes the screen. Any reply that arrives later still goes to
        // handler on the main thread.
        flassh_ep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
