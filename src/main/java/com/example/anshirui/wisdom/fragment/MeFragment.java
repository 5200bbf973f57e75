/*
 * Builds the profile screen. initView inflates the layout, reads the stored user_id and wires each
 * row to open an activity directly or, through PageActivity, a fragment. It then fetches the
 * user's name and phone on a worker thread. That thread stores the reply in result and posts
 * message 1, and the main-thread handler parses it with Gson to fill the two text views and phone.
 * The password row stays inert until that reply has set phone.
 */
package com.example.anshirui.wisdom.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.TakeNAModers;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.activity.AdministrationActivity;
import com.example.anshirui.wisdom.activity.BindingActivity;
import com.example.anshirui.wisdom.activity.CpseActivity;
import com.example.anshirui.wisdom.activity.DiseaseActivity;
import com.example.anshirui.wisdom.activity.EquipmentActivity;
import com.example.anshirui.wisdom.activity.FeedbackActivity;
import com.example.anshirui.wisdom.activity.FindActivity;
import com.example.anshirui.wisdom.activity.JQRActivity;
import com.example.anshirui.wisdom.activity.JZActivity;
import com.example.anshirui.wisdom.activity.JyActivity;
import com.example.anshirui.wisdom.activity.KXActivity;
import com.example.anshirui.wisdom.activity.ManBActivity;
import com.example.anshirui.wisdom.activity.NameActivity;
import com.example.anshirui.wisdom.activity.OnerActivity;
import com.example.anshirui.wisdom.activity.OrderActivity;
import com.example.anshirui.wisdom.activity.PageActivity;
import com.example.anshirui.wisdom.activity.QqbActivity;
import com.example.anshirui.wisdom.activity.RGActivity;
import com.example.anshirui.wisdom.activity.SeveraActivity;
import com.example.anshirui.wisdom.activity.ShpecnActivity;
import com.example.anshirui.wisdom.activity.SiYiActivity;
import com.example.anshirui.wisdom.activity.SlowActivity;
import com.example.anshirui.wisdom.activity.SoSActivity;
import com.example.anshirui.wisdom.activity.StettingActivity;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

/**
 * 我的：用户名称和手机号（sail/my.do），下面每行打开一个界面
 */
public class MeFragment extends BaseDiscoverFragment {
    private TextView me_username, me_userphone;
    private String user_id;
    /**
     * Starts null and is set only by a reply whose status is "1"; the me_find click checks it.
     */
    private String phone;
    /**
     * Raw reply text, shared between threads. The worker writes it before sending message 1, so
     * the handler reads the finished reply.
     */
    private String result;
    private Handler handler;

    @Override
    public View initView() {
        StatusBarUtil.initWindow(getActivity(), Color.parseColor("#FFFFFF"), false);
        View view = View.inflate(mActivity, R.layout.me_fragment, null);
        SharedPreferences sps = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // With no stored user_id, the default is the field's current value, which is null the
        // first time the view is built.
        user_id = sps.getString("user_id", user_id);
        me_username = view.findViewById(R.id.me_username);
        me_userphone = view.findViewById(R.id.me_userphone);

        // Each row() call opens its activity directly. The page() calls below instead open
        // PageActivity and name the fragment class to show.
        row(view, R.id.me_oner, OnerActivity.class);
        row(view, R.id.me_name, NameActivity.class);
        row(view, R.id.me_qqb, QqbActivity.class);
        row(view, R.id.me_shop, ShpecnActivity.class);
        row(view, R.id.me_order, OrderActivity.class);
        row(view, R.id.me_address, AdministrationActivity.class);
        row(view, R.id.me_binding, BindingActivity.class);
        row(view, R.id.me_severa, SeveraActivity.class);
        row(view, R.id.me_feedback, FeedbackActivity.class);
        row(view, R.id.me_setting, StettingActivity.class);
        row(view, R.id.me_disease, DiseaseActivity.class);
        row(view, R.id.me_slow, SlowActivity.class);
        row(view, R.id.me_jqr, JQRActivity.class);
        row(view, R.id.me_sos, SoSActivity.class);
        row(view, R.id.me_siyi, SiYiActivity.class);
        row(view, R.id.me_jz, JZActivity.class);
        row(view, R.id.me_jy, JyActivity.class);
        row(view, R.id.me_kx, KXActivity.class);
        row(view, R.id.me_rg, RGActivity.class);
        row(view, R.id.me_cpse, CpseActivity.class);
        row(view, R.id.me_manb, ManBActivity.class);
        row(view, R.id.me_equipment, EquipmentActivity.class);
        page(view, R.id.me_rh, Rhfragment.class);
        page(view, R.id.me_rt, Rtfragment.class);
        page(view, R.id.me_shpe, ShpeFragment.class);
        page(view, R.id.me_xanggu, XangGuFragment.class);
        //修改密码：FindActivity 的 "Time" 是账号手机号，my.do 答复之后才打开
        view.findViewById(R.id.me_find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phone != null) {
                    Intent intent = new Intent(mActivity, FindActivity.class);
                    intent.putExtra("Time", phone);
                    startActivity(intent);
                }
            }
        });

        // The handler is assigned before the thread starts, so the worker's sendEmptyMessage
        // always finds it set.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        TakeNAModers takeNAModers = new Gson().fromJson(result, TakeNAModers.class);
                        // Status "1" fills the name and phone views and stores phone for the
                        // password row. Any other status shows the server's message as a toast.
                        if (takeNAModers.status.equals("1")) {
                            me_username.setText(takeNAModers.name);
                            me_userphone.setText(takeNAModers.uphone);
                            phone = takeNAModers.uphone;
                        } else {
                            Toast.makeText(mActivity, takeNAModers.message, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This blocking POST sends only the user_id field. It runs on the worker
                    // thread because it waits on the network.
                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.me,
                            new OkHttpClientManager.Param("user_id", user_id));
                    Log.i("result", "IncomeBean.............................hehe" + result);
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return view;
    }

    //每一行点击打开对应的界面
    private void row(View view, int id, final Class<?> cls) {
        view.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, cls);
                startActivity(intent);
            }
        });
    }

    //没有界面放的 fragment 在 PageActivity 里打开
    private void page(View view, int id, final Class<?> cls) {
        view.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PageActivity.class);
                // The fragment class travels under the "page" extra as its fully qualified name.
                intent.putExtra("page", cls.getName());
                startActivity(intent);
            }
        });
    }
}
