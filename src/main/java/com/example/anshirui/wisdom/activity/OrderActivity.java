/*
 * Lists the signed-in user's orders and lets the user confirm receipt of one. A worker thread
 * posts user_id to NetworkConnectionsUtils.quanbu and signals the UI-thread handler with code
 * 1100, which parses the reply into TakeOrderModelds and, on status "1", binds its data through
 * MyOrderAdapter. Tapping a row opens CarterActivity with that order's oid. A row's confirm
 * control posts the oid with oStatus "6" to NetworkConnectionsUtils.xiugaidne; that reply returns
 * as code 3300, and success reloads the list through the same 1100 path. Replies pass between
 * threads in the result and results fields, and the adapter shares oid and textview_textper_ed
 * with the activity.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.anshirui.wisdom.Molde.TakeOrderModelds;
import com.example.anshirui.wisdom.Molde.TakeOrderperModelds;
import com.example.anshirui.wisdom.Molde.TakeOrdersModelds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class OrderActivity extends Activity {

    private String user_id;
    /**
     * Raw order-list reply. results holds the confirm-receipt reply separately, so neither request
     * overwrites the other's body before it is parsed.
     */
    private String result;
    private ImageView iagment_views_activity;
    /**
     * Last parsed order list. The item click listener indexes into its data, and rows only exist
     * after a 1100 reply has set it.
     */
    private TakeOrderModelds takeOrderModelds;
    private TextView textview_textper_ed;
    /**
     * Written by getView for each row it builds and handed with that row to initData.
     */
    private String oid;
    private ListView lsitview_opters;
    private Handler handler;
    private String results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#2fd17d"), false);
        EndApp.getInstance().addActivity(OrderActivity.this);
        SharedPreferences sps = getSharedPreferences("user_info", MODE_PRIVATE);
        // The field is still null here, so a missing "user_id" key leaves user_id null.
        user_id = sps.getString("user_id", user_id);
        initView();
    }

    private void initView() {

        iagment_views_activity = findViewById(R.id.iagment_views_activity);
        lsitview_opters = findViewById(R.id.lsitview_opters);

        iagment_views_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after the views are found, because the click listener it installs uses
        // lsitview_opters.
        initdata();
    }

    private void initdata() {
        // The fetch runs off the main thread and reports back with code 1100. The body waits in
        // result until the handler reads it.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result = OkHttpClientManager.postAsString
                            (NetworkConnectionsUtils.quanbu, new OkHttpClientManager.Param("user_id", user_id));
                    Message message = handler.obtainMessage();
                    message.what = 1100;
                    handler.sendMessage(message);
                    Log.i("result", "IncomeBean.............................hehe" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Created on the UI thread, so handleMessage runs on the main looper and may set the
        // adapter and show toasts.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1100:
                        // A malformed reply is left unhandled and keeps the list already shown.
                        TakeOrderModelds reply = null;
                        try {
                            reply = new Gson().fromJson(result, TakeOrderModelds.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (reply == null || reply.status == null) {
                            break;
                        }
                        takeOrderModelds = reply;

                        String status = takeOrderModelds.status;
                        String message = takeOrderModelds.message;
                        // Status "0" toasts the server message, "1" binds the list, and "2" only
                        // shows a fixed toast. Any other value does nothing.
                        if (status.equals("0")) {
                            Toast.makeText(OrderActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("1")) {
                            List<TakeOrdersModelds> data = takeOrderModelds.data;
                            lsitview_opters.setAdapter(new MyOrderAdapter(data));
                        } else if (status.equals("2")) {
                            Toast.makeText(OrderActivity.this, "查看成功", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3300:
                        // The confirm-receipt reply is read from results, not result.
                        TakeOrderperModelds takeOrderperModelds = null;
                        try {
                            takeOrderperModelds = new Gson().fromJson(results, TakeOrderperModelds.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (takeOrderperModelds == null || takeOrderperModelds.status == null) {
                            Toast.makeText(OrderActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        String confirmStatus = takeOrderperModelds.status;
                        if (confirmStatus.equals("0")) {
                            Toast.makeText(OrderActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                        } else if (confirmStatus.equals("1")) {
                            Toast.makeText(OrderActivity.this, "成功", Toast.LENGTH_SHORT).show();
                            // On success the list is fetched again exactly as in initdata, and the
                            // 1100 reply installs a new adapter built from the fresh data.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        result = OkHttpClientManager.postAsString
                                                (NetworkConnectionsUtils.quanbu, new OkHttpClientManager.Param("user_id", user_id));
                                        Message message = handler.obtainMessage();
                                        message.what = 1100;
                                        handler.sendMessage(message);
                                        Log.i("result", "IncomeBean.............................hehe" + result);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                        break;
                }
            }
        };
        worker.start();
        lsitview_opters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItem returns null, so the order is looked up in takeOrderModelds.data instead.
                // Position i indexes the same list the adapter was given.
                String oids = takeOrderModelds.data.get(i).oid;
                Intent intent = new Intent(OrderActivity.this, CarterActivity.class);
                intent.putExtra("oid", oids);
                startActivity(intent);
            }
        });

    }

    /**
     * Adapter over the order list. It keeps the caller's list reference, so getCount follows that
     * list's size.
     */
    class MyOrderAdapter extends BaseAdapter {
        private final List<TakeOrdersModelds> data;

        public MyOrderAdapter(List<TakeOrdersModelds> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(OrderActivity.this).inflate(R.layout.orders_manb, null);
            }
                TextView textview_peart = convertView.findViewById(R.id.textview_peart);
                TextView tv_good_name_title = convertView.findViewById(R.id.tv_good_name_title);
                TextView textview_shou = convertView.findViewById(R.id.textview_shou);
                TextView tv_prices = convertView.findViewById(R.id.tv_prices);
                TextView tv_prices_epr_nume = convertView.findViewById(R.id.tv_prices_epr_nume);
                ImageView img_icon_epr = convertView.findViewById(R.id.img_icon_epr);
                RelativeLayout relative_louter_yc = convertView.findViewById(R.id.relative_louter_yc);
                // Stored in the shared field so that initData below can attach the confirm
                // listener to this row's control.
                textview_textper_ed = convertView.findViewById(R.id.textview_textper_ed);
                textview_peart.setText(data.get(position).orderNum);
                tv_good_name_title.setText(data.get(position).pName);
                textview_shou.setText(data.get(position).oStatus);
                tv_prices.setText(data.get(position).totalPrices);
                tv_prices_epr_nume.setText(data.get(position).buyCount);
                // oid is overwritten for each row built, so it always holds the order of the most
                // recently built row.
                oid = data.get(position).oid;
                Glide.with(OrderActivity.this).load(data.get(position).imgUrl).into(img_icon_epr);
                // Only oStatus "3" shows relative_louter_yc. Every other status uses GONE, which
                // also removes the space the panel takes up.
                if (data.get(position).oStatus.equals("3")) {
                    relative_louter_yc.setVisibility(View.VISIBLE);
                } else {
                    relative_louter_yc.setVisibility(View.GONE);
                }
                // The row's own order and confirm view go to initData, so confirming acts on the
                // row tapped.
                initData(oid, textview_textper_ed);

            return convertView;
        }

        private void initData(final String oid, final TextView textview_textper_ed) {

            textview_textper_ed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(OrderActivity.this);
                    normalDialog.setTitle("温馨提示");
                    normalDialog.setMessage("您确定要确认收货吗？");
                    normalDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // This button, labelled as the confirm choice, is the one that sends the
                    // status change to "6".
                    normalDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Posts user_id, the row's oid and the new status "6".
                                        // Code 3300 routes the reply to the confirm branch of
                                        // handler.
                                        results = OkHttpClientManager.postAsString
                                                (NetworkConnectionsUtils.xiugaidne,
                                                        new OkHttpClientManager.Param("user_id", user_id),
                                                        new OkHttpClientManager.Param("oid", oid),
                                                        new OkHttpClientManager.Param("oStatus", "6")
                                                );
                                        Message message = handler.obtainMessage();
                                        message.what = 3300;
                                        handler.sendMessage(message);
                                        Log.i("result", "IncomeBean.............................hehe" + result);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                            // The label text and grey colour change right away on the UI thread,
                            // before the server replies. notifyDataSetChanged then asks the list
                            // to redraw.
                            textview_textper_ed.setText("已收货");
                            textview_textper_ed.setTextColor(Color.parseColor("#a1a1a1"));
                            notifyDataSetChanged();
                        }
                    });
                    normalDialog.show();
                }
            });
        }
    }
}
