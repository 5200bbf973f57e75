/*
 * Binds and unbinds devices for the saved user and lists the devices bound. Each request runs on a
 * new thread, stores the raw reply in one of three String fields, then posts code 1 (list), 2
 * (bind) or 3 (unbind) to the handler, which parses the reply with Gson on the main thread. A bind
 * or unbind with status "1" calls initList again, so the list shown is only ever the server's
 * latest reply. Subclasses overwrite bindUrl, listUrl and title in their constructor, which runs
 * before onCreate reads them.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.AddTianModeld;
import com.example.anshirui.wisdom.Molde.Hxodelds;
import com.example.anshirui.wisdom.Molde.TakeDelterModelds;
import com.example.anshirui.wisdom.Molde.TakeYjModleds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠监测仪绑定：输入设备编号绑定，下面列出已绑定的设备，每行可解绑
 */
public class SleppingActivity extends Activity {

    //绑定和设备列表的地址，SleppingWIFIActivity 换成 wifi 的
    protected String bindUrl = NetworkConnectionsUtils.shuizhenGG;
    /**
     * These fields are protected and non-final so a subclass constructor can replace them. The
     * initialisers here run first, then the subclass constructor body.
     */
    protected String listUrl = NetworkConnectionsUtils.shebeiguan;
    /**
     * Copied into slepping_title once in onCreate; changing it later does not update the view.
     */
    protected String title = "睡眠监测仪绑定";

    private ImageView slepping_back;
    private TextView slepping_title;
    private EditText slepping_number;
    private Button slepping_bind;
    private ListView slepping_list;
    private String user_id;
    /**
     * Each worker thread writes one of these before posting its code, and the handler reads it
     * back. The reply is passed through the field, not inside the Message.
     */
    private String listResult, bindResult, unbindResult;
    /**
     * Starts empty, so getCount is 0 before the first reply; case 1 replaces it with a new list
     * rather than filling this one.
     */
    private List<TakeYjModleds> data = new ArrayList<>();
    private MyEqpAdapter myEqpAdapter;
    /**
     * Created in onCreate on the main thread, so handleMessage runs there and may touch views.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slepping_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"), false);
        EndApp.getInstance().addActivity(this);
        SharedPreferences sps = getSharedPreferences("user_info", MODE_PRIVATE);
        // The default passed is the field itself, still null here, so user_id stays null when no
        // "user_id" is stored.
        user_id = sps.getString("user_id", user_id);
        slepping_back = findViewById(R.id.slepping_back);
        slepping_title = findViewById(R.id.slepping_title);
        slepping_number = findViewById(R.id.slepping_number);
        slepping_bind = findViewById(R.id.slepping_bind);
        slepping_list = findViewById(R.id.slepping_list);
        slepping_title.setText(title);
        // The adapter reads the data field on every call, so assigning a new list and calling
        // notifyDataSetChanged is enough to refresh the rows.
        myEqpAdapter = new MyEqpAdapter();
        slepping_list.setAdapter(myEqpAdapter);
        slepping_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Gson gson = new Gson();
                // msg.what picks which stored reply to parse: 1 listResult, 2 bindResult, 3
                // unbindResult. Any other code is ignored.
                switch (msg.what) {
                    case 1:
                        //设备列表
                        Hxodelds hxodelds = gson.fromJson(listResult, Hxodelds.class);
                        // Status "1" replaces the list, "0" shows the server message, and any
                        // other status leaves the screen unchanged.
                        if (hxodelds.status.equals("1")) {
                            // Swaps the reference rather than copying items; for example, a reply
                            // with two devices makes getCount return 2 after the notify below.
                            data = hxodelds.data;
                            myEqpAdapter.notifyDataSetChanged();
                        } else if (hxodelds.status.equals("0")) {
                            Toast.makeText(SleppingActivity.this, hxodelds.message, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        //绑定
                        AddTianModeld addTianModeld = gson.fromJson(bindResult, AddTianModeld.class);
                        // The server message is shown on success and failure alike; only status
                        // "1" reloads the list.
                        Toast.makeText(SleppingActivity.this, addTianModeld.message, Toast.LENGTH_SHORT).show();
                        if (addTianModeld.status.equals("1")) {
                            // Fetches again from listUrl so the new device appears exactly as the
                            // server reports it.
                            initList();
                        }
                        break;
                    case 3:
                        //解绑
                        TakeDelterModelds takeDelterModelds = gson.fromJson(unbindResult, TakeDelterModelds.class);
                        Toast.makeText(SleppingActivity.this, takeDelterModelds.message, Toast.LENGTH_SHORT).show();
                        if (takeDelterModelds.status.equals("1")) {
                            // The list is refetched rather than the row removed locally, so
                            // positions stay in step with the server.
                            initList();
                        }
                        break;
                }
            }
        };
        slepping_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read and trimmed on the main thread, then captured as final for the worker; for
                // example, "  A12 " is sent as "A12".
                final String number = slepping_number.getText().toString().trim();
                // A blank or all-space entry stops here with a prompt and sends nothing.
                if (number.equals("")) {
                    Toast.makeText(SleppingActivity.this, "请输入设备编号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each tap starts a fresh thread, so repeated taps run parallel requests that all
                // write bindResult.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            bindResult = OkHttpClientManager.postAsString(bindUrl,
                                    new OkHttpClientManager.Param("user_id", user_id),
                                    new OkHttpClientManager.Param("eqpnum", number));
                            Log.i("result", "IncomeBean.............................hehe" + bindResult);
                            // Posts only the code; the handler then reads bindResult, which this
                            // thread has just set.
                            handler.sendEmptyMessage(2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
        // Loads the list once on creation; later loads come only after a successful bind or
        // unbind.
        initList();
    }

    /**
     * Fetches the bound devices for user_id from listUrl on a new thread and posts 1 when the
     * reply arrives.
     */
    private void initList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    listResult = OkHttpClientManager.postAsString(listUrl,
                            new OkHttpClientManager.Param("user_id", user_id));
                    Log.i("result", "IncomeBean.............................hehe" + listResult);
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The unbind address is a fixed constant, not a protected field, so the Wi-Fi subclasses use
     * the same one with the same user_id and eqpnum parameters.
     */
    private void unbind(final String number) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    unbindResult = OkHttpClientManager.postAsString(NetworkConnectionsUtils.jiebang,
                            new OkHttpClientManager.Param("user_id", user_id),
                            new OkHttpClientManager.Param("eqpnum", number));
                    Log.i("result", "IncomeBean.............................hehe" + unbindResult);
                    handler.sendEmptyMessage(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 已绑定的设备：value 是设备编号，time 是绑定时间
     */
    class MyEqpAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever a reload reorders the list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the list offers one. Inflating with a null parent drops the
            // item root's layout params.
            if (convertView == null) {
                convertView = LayoutInflater.from(SleppingActivity.this).inflate(R.layout.slepping_item, null);
            }
            // There is no view holder, so the three views are looked up again each time a row is
            // bound.
            TextView slepping_item_number = convertView.findViewById(R.id.slepping_item_number);
            TextView slepping_item_time = convertView.findViewById(R.id.slepping_item_time);
            Button slepping_item_unbind = convertView.findViewById(R.id.slepping_item_unbind);
            slepping_item_number.setText(data.get(position).value);
            slepping_item_time.setText(data.get(position).time);
            // A new listener replaces the one left from the row's previous position, so a recycled
            // row unbinds its current item.
            slepping_item_unbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads data when clicked, not when bound, so it uses whichever list is
                    // current at that moment.
                    unbind(data.get(position).value);
                }
            });
            return convertView;
        }
    }
}
