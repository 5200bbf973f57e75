/*
 * Shows the detailed assessment of one breathing measurement passed in by the previous screen.
 * onCreate reads breath, time and typeB from the Intent and user_id from preferences. initView
 * binds the views and posts these values to NetworkConnectionsUtils.xiangqingcha on a worker
 * thread, and initData wires the clicks. The reply comes back as message 2000 and is parsed as
 * HxMorlde. When its status is "1", it fills the result labels and the collapsible text blocks.
 * Its block list is kept in a field so that tapping lou_pue_xq can open a dialog that lists those
 * entries.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.anshirui.wisdom.Molde.HXModleds;
import com.example.anshirui.wisdom.Molde.HxMorlde;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.CollapsibleTextViews;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * 呼吸
 */

public class HXActivity extends Activity {

    /**
     * Intent extra sent to the server unchanged as the risk parameter.
     */
    private String typeB;
    private ImageView flassh_ep;
    private String breath;
    private String time;
    private String user_id;
    /**
     * Fixed value sent as the ill parameter in every request.
     */
    private String ill = "2";
    private TextView imagview_ui_ep_ps;
    /**
     * Raw reply of xiangqingcha, written by the worker thread and read by handlers on the main
     * thread.
     */
    private String results;
    private TextView jianceshijian_ed;
    private TextView jieguo_ed;
    private Handler handlers;
    private CollapsibleTextViews bingcheng_ed;
    private CollapsibleTextViews bingyin_neirong_ed;
    private CollapsibleTextViews bingyin_neirong;
    private CollapsibleTextViews leibieneirong_ed;
    private CollapsibleTextViews jianyi_per_dd;
    private RelativeLayout lou_pue_xq;
    /**
     * Chart entries from the last parsed reply, null until a reply is handled. The dialog adapter
     * reads it at the moment lou_pue_xq is tapped.
     */
    private List<HXModleds> block;
    private CollapsibleTextViews jianyi_per_ed;
    private String grade;
    private TextView huxi_xiangqing_ed;
    private TextView jieguo_ed_dd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hx_activity);
        StatusBarUtil.initWindow(HXActivity.this, Color.parseColor("#F7F7F7"), false);

        //获取用户标识
        SharedPreferences sps = getSharedPreferences("user_info", MODE_PRIVATE);
        // The fallback is the field itself, still null at this point, so an absent key yields
        // null.
        user_id = sps.getString("user_id", user_id);
        //接收上个界面的呼吸率
        breath = getIntent().getStringExtra("breath");
        time = getIntent().getStringExtra("time");
        typeB = getIntent().getStringExtra("typeB");


        // initView must run first because it binds flassh_ep and lou_pue_xq, which initData then
        // attaches listeners to.
        initView();
        initData();
    }

    //初始化数据
    private void initView() {
        //返回
        flassh_ep = findViewById(R.id.flassh_ep);
        imagview_ui_ep_ps = findViewById(R.id.imagview_ui_ep_ps);
        jianceshijian_ed = findViewById(R.id.jianceshijian_ed);
        lou_pue_xq = findViewById(R.id.lou_pue_xq);
        jieguo_ed = findViewById(R.id.jieguo_ed);
        jieguo_ed_dd = findViewById(R.id.jieguo_ed_dd);


        bingcheng_ed = findViewById(R.id.bingcheng_ed);
        bingyin_neirong_ed = findViewById(R.id.bingyin_neirong_ed);
        leibieneirong_ed = findViewById(R.id.leibieneirong_ed);
        bingyin_neirong = findViewById(R.id.bingyin_neirong);
        jianyi_per_dd = findViewById(R.id.jianyi_per_dd);

        //请求数据

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    //   用户标识
                    //   呼吸率
                    //   测量时间
                    results = OkHttpClientManager.postAsString(NetworkConnectionsUtils.xiangqingcha,
                            new OkHttpClientManager.Param("user_id", user_id), new OkHttpClientManager.Param("breath", breath),
                            new OkHttpClientManager.Param("time", time), new OkHttpClientManager.Param("eid", "1"),
                            new OkHttpClientManager.Param("risk", typeB),
                            new OkHttpClientManager.Param("ill", ill));

                    Log.i("result", "IncomeBean.............................hehe" + results);
                    Message message = handlers.obtainMessage();
                    message.what = 2000;
                    handlers.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Created on the main thread, so handleMessage runs there and can update views. The worker
        // thread reaches it only through the handlers field.
        handlers = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2000:
                        // Gson fills HxMorlde from the JSON reply, and the values read below are
                        // whatever those fields hold.
                        HxMorlde hxMorlde = new Gson().fromJson(results, HxMorlde.class);

                        String classify = hxMorlde.classify;   //病因内容
                        String clinic = hxMorlde.clinic; //测量体征,
                        String illmessage = hxMorlde.illmessage;   //：病情内容
                        String illtitle = hxMorlde.illtitle;  //：病情标题
                        String message = hxMorlde.message;    //测量的结果信息
                        String pathogeny = hxMorlde.pathogeny;  //类别内容
                        String status = hxMorlde.status;  //：状态码
                        String suggest = hxMorlde.suggest;  //建议信息
                        String time = hxMorlde.time;  //测量结束时间
                        String title = hxMorlde.title;  //  测量标题
                        String health = hxMorlde.health;  //0 = 风险,1 = 健康,2 = 未知
                        String offer = hxMorlde.offer;   //：建议信息
                        // Stored in the field rather than a local so the dialog opened later from
                        // lou_pue_xq can list it. It is assigned before the status check, so any
                        // parsed reply replaces it.
                        block = hxMorlde.block;      //：大图表集


                        // Only status "1" updates the screen; otherwise the labels keep their
                        // layout defaults.
                        if (status.equals("1")) {
                            //[0风险,1健康]
                            if (health.equals("0")) {
                                lou_pue_xq.setVisibility(View.VISIBLE);
                                imagview_ui_ep_ps.setText("风险");
                                imagview_ui_ep_ps.setBackgroundResource(R.mipmap.fenxian_pp);
                            } else if (health.equals("1")) {
                                imagview_ui_ep_ps.setText("健康");
                            }else if (health.equals("2")) {
                                imagview_ui_ep_ps.setText("未知");
                            }
                            //测量时间
                            jianceshijian_ed.setText(time);
                            //风险结果
                            jieguo_ed.setText(message);
                            //病理
                            bingcheng_ed.setFlag(false);
                            bingcheng_ed.setDesc(illmessage, TextView.BufferType.NORMAL);
                            //病因内容
                            bingyin_neirong_ed.setFlag(false);
                            bingyin_neirong_ed.setDesc(classify, TextView.BufferType.NORMAL);
                            //类别内容
                            leibieneirong_ed.setFlag(false);
                            leibieneirong_ed.setDesc(pathogeny, TextView.BufferType.NORMAL);

                            //建议信息
                            jianyi_per_dd.setFlag(false);
                            jianyi_per_dd.setDesc(suggest, TextView.BufferType.NORMAL);
                            //建议
                            jieguo_ed_dd.setText(offer);


                        }
                    // Case 2000 has no break and falls into default, which only breaks, so nothing
                    // else runs.
                    default:
                        break;
                }

            }
        };
        worker.start();


    }

    private void initData() {
        //点击返回
        flassh_ep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Opens the chart-entry dialog. The listener is attached regardless of visibility, so it
        // fires whenever lou_pue_xq is shown and tapped.
        lou_pue_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addHeader();
            }

            private void addHeader() {
                // The dialog ignores the back key and outside touches, so the close image is the
                // only way to dismiss it.
                final Dialog dialog = new Dialog(HXActivity.this, R.style.load_dialog);
                View view = View.inflate(HXActivity.this, R.layout.hx_newpw, null);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setContentView(view);
                dialog.show();


                ImageView imagview_eprs_per = view.findViewById(R.id.imagview_eprs_per);
                ListView listview_ed_sl_pers = view.findViewById(R.id.listview_ed_sl_pers);

                imagview_eprs_per.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });


                HXAdapter adapter;
                // A fresh adapter is built on every open from the current block list, so it
                // reflects the latest parsed reply.
                adapter = new HXAdapter(block);
                listview_ed_sl_pers.setAdapter(adapter);
            }

            // Adapter over the block list that shows one row per HXModleds with its start, end and
            // value.
            class HXAdapter extends BaseAdapter {
                private final List<HXModleds> block;

                public HXAdapter(List<HXModleds> block) {
                    this.block = block;
                }

                @Override
                public int getCount() {
                    // The row count equals the list size. The constructor keeps the same list
                    // reference, so the adapter reads that object directly.
                    return this.block.size();
                }

                @Override
                public Object getItem(int i) {
                    // getItem and getItemId both return the position index, not the HXModleds
                    // element.
                    return i;
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(final int i, View view, ViewGroup viewGroup) {
                    // A row is inflated only when ListView passes no recycled view. Recycled rows
                    // are refilled below, so all three fields are set for position i.
                    if (view == null) {
                        view = LayoutInflater.from(HXActivity.this).inflate(R.layout.isedpsser_manb, null);
                    }
                    TextView view_strade_pd = view.findViewById(R.id.view_strade_pd);
                    TextView view_end_pd = view.findViewById(R.id.view_end_pd);
                    TextView shijians_pd = view.findViewById(R.id.shijians_pd);


                    view_strade_pd.setText(block.get(i).start);
                    view_end_pd.setText(block.get(i).end);
                    shijians_pd.setText(block.get(i).value);

                    return view;
                }


            }


        });


    }


}
