/*
 * Fetches a list of goods for the saved user and shows it in a ListView; tapping a row opens
 * CommodityActivity for that item. initView starts a worker thread that posts the user id to
 * NetworkConnectionsUtils.shangcheng, stores the raw reply in result, and sends message 1100 to a
 * main-thread Handler. The handler parses result with Gson into TakeshpceModelds. Status "0" shows
 * the server's message as a toast, and status "1" hands the data list to MyLsitewdapter. The
 * result field is the only hand-off between the two threads.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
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
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.anshirui.wisdom.Molde.TakeShpcerModleds;
import com.example.anshirui.wisdom.Molde.TakeshpceModelds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

import java.util.List;

public class ShpecnActivity extends Activity {

    private ImageView iv_back;
    private Handler handler;
    /**
     * Raw response text, written by the worker thread and read by the handler once message 1100
     * arrives.
     */
    private String result;
    private ListView listview_ipcon;
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shpecn_activity);
        StatusBarUtil.initWindow(ShpecnActivity.this, Color.parseColor("#2fd17d"), false);
        EndApp.getInstance().addActivity(this);

        SharedPreferences sps = getSharedPreferences("user_info", MODE_PRIVATE);
        // The fallback is the still-null field, so a missing "user_id" sends a null parameter
        // value.
        user_id = sps.getString("user_id", user_id);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listview_ipcon = findViewById(R.id.listview_ipcon);
        initView();

    }

    private void initView() {
        // Network I/O runs off the main thread, which Android requires. Any exception is only
        // printed, so on failure neither a list nor a toast appears.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.shangcheng,
                            new OkHttpClientManager.Param("user_id", user_id));
                    // obtainMessage takes a pooled Message already targeted at this handler. The
                    // code 1100 is the only one the handler reacts to.
                    Message message = handler.obtainMessage();
                    message.what = 1100;
                    handler.sendMessage(message);
                    Log.i("result", "IncomeBean.............................hehe" + result);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Created here on the main thread, so handleMessage runs on the main thread and may update
        // views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1100:
                        TakeshpceModelds takeshpceModelds = new Gson().fromJson(result, TakeshpceModelds.class);
                        String message = takeshpceModelds.message;
                        String status = takeshpceModelds.status;
                        // Any status other than "0" or "1" falls through and changes nothing on
                        // screen.
                        if (status.equals("0")) {
                            Toast.makeText(ShpecnActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("1")) {
                            List<TakeShpcerModleds> data = takeshpceModelds.data;

                            listview_ipcon.setAdapter(new MyLsitewdapter(data));
                        }
                        break;
                }
            }
        };
        worker.start();
    }

    /**
     * Adapter over the parsed goods list. Each row is inflated from shpece_fragment, and rows are
     * reused when the ListView offers a recycled one.
     */
    class MyLsitewdapter extends BaseAdapter {
        private final List<TakeShpcerModleds> data;

        public MyLsitewdapter(List<TakeShpcerModleds> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Inflates only when there is no view to recycle. A recycled row is fully rebound
            // below with this position's data.
            if (view == null) {
                view = LayoutInflater.from(ShpecnActivity.this).inflate(R.layout.shpece_fragment, null);
            }
            ImageView   img_icon;
            TextView  tv_good_name;
            TextView text_tv_good_name;
            TextView tv_prices;
            img_icon = view.findViewById(R.id.img_icon);
            tv_good_name = view.findViewById(R.id.tv_good_name);
            text_tv_good_name = view.findViewById(R.id.text_tv_good_name);
            tv_prices = view.findViewById(R.id.tv_prices);
            tv_good_name.setText(data.get(i).PName);

            // Sets which field appears in which view: ShoppPrice goes to text_tv_good_name and
            // Sell goes to tv_prices.
            text_tv_good_name.setText(data.get(i).ShoppPrice);
            tv_prices.setText(data.get(i).Sell);
            // Glide loads the image URL asynchronously and replaces any earlier request on the
            // same ImageView, so a recycled row does not keep the previous picture.
            Glide.with(ShpecnActivity.this)
                    .load(data.get(i).ImgUrl)
                    .into(img_icon);
            // The list-wide item listener is reset on every row bind. Each instance reads the same
            // data list, so whichever was set last opens CommodityActivity with the tapped
            // position's "eid".
            listview_ipcon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(ShpecnActivity.this, CommodityActivity.class);
                    intent.putExtra("eid", data.get(position).eid);
                    startActivity(intent);
                }
            });
            return view;
        }
    }
}
