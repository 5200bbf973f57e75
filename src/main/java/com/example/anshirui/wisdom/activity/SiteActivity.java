/*
 * Lists the user's saved delivery addresses and routes to the screens that manage them. A worker
 * thread posts the user id to NetworkConnectionsUtils.dizhi and sends message 1100. The
 * main-thread handler then parses the reply into TakeSiteModelds and, on status "1", rebuilds
 * MySiteAdapter from the data list. That list is also kept for row clicks. The fetch starts from
 * initView in onCreate and again from every onResume, so the list reloads when the user comes back
 * from another screen, and it is requested twice on first launch. Tapping a row opens
 * ManagementActivity and closes this screen.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.TakeSiteModelds;
import com.example.anshirui.wisdom.Molde.TakeSitepeModelds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

import java.util.List;

public class SiteActivity extends Activity {
    private ImageView iv_back_edaed;
    private TextView guanli_textveiw;
    private ListView listview_items;
    private Button button_text_button;
    private Handler handler;
    private String result;
    private String user_id;
    /**
     * The most recently loaded list. The row click handler indexes into it by position, so it has
     * to match what the current adapter is showing.
     */
    private List<TakeSitepeModelds> takeSitepeModeldsdata;
    /**
     * Overwritten by getView for every row it binds, so this holds the last row drawn rather than
     * any user selection.
     */
    private String isdefault;
    /**
     * Written by getView in the same way as isdefault; a row click reads its id from the list
     * instead of this field.
     */
    private String ua_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.site_activity);
        StatusBarUtil.initWindow(SiteActivity.this, Color.parseColor("#ffffff"), false);
        EndApp.getInstance().addActivity(this);

        SharedPreferences sps = getSharedPreferences("user_info", MODE_PRIVATE);
        // The fallback is the still-null field, so without a saved "user_id" the request carries
        // null.
        user_id=sps.getString("user_id",user_id);
        iv_back_edaed = findViewById(R.id.iv_back_edaed);
        guanli_textveiw = findViewById(R.id.guanli_textveiw);

        listview_items = findViewById(R.id.listview_items);
        button_text_button = findViewById(R.id.button_text_button);
        initView();

        iv_back_edaed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // The manage text opens AdministrationActivity and the button opens AddActivity. Neither
        // passes extras, and onResume reloads the list when either one returns.
        guanli_textveiw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SiteActivity.this, AdministrationActivity.class);
                SiteActivity.this.startActivity(intent);
            }
        });

        button_text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SiteActivity.this, AddActivity.class);
                SiteActivity.this.startActivity(intent);
            }
        });
        // Runs the first fetch off the main thread. A failed request is only printed, and the list
        // keeps whatever it showed before.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.dizhi,
                            new OkHttpClientManager.Param("user_id", user_id));
                    // The handler field is assigned further down in this same method, before any
                    // reply can normally arrive. Message 1100 is the only code it handles.
                    Message message = handler.obtainMessage();
                    message.what = 1100;
                    handler.sendMessage(message);
                    Log.i("result", "IncomeBean.............................hehe" + result);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Created on the main thread, so replies are parsed and applied to views there. Each
        // successful reply swaps in a brand-new adapter.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1100:
                        TakeSiteModelds  takeSiteModelds = new Gson().fromJson(result, TakeSiteModelds.class);
                        String status = takeSiteModelds.status;
                        // Status "0" shows a fixed error toast rather than any server text; other
                        // status values are ignored.
                        if (status.equals("0")) {
                            Toast.makeText(SiteActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                        } else if (status.equals("1")) {
                            // Keeps a reference to the new list so that clicks and the adapter
                            // index the same data.
                            takeSitepeModeldsdata = takeSiteModelds.data;
                            listview_items.setAdapter(new MySiteAdapter(takeSitepeModeldsdata));

                        }
                        break;
                }
            }
        };
        worker.start();

        listview_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SiteActivity.this, ManagementActivity.class);
                // This local ua_id shadows the field, so a click never changes the field's value.
                String  ua_id = takeSitepeModeldsdata.get(position).ua_id;
                Log.e("text",".........................0+............."+takeSitepeModeldsdata.get(position).ua_id);
                // Sends the row's default flag and its id to ManagementActivity under the keys
                // "isdefault" and "ua_id".
                intent.putExtra("isdefault",takeSitepeModeldsdata.get(position).isdefault);
                intent.putExtra("ua_id",ua_id);
                startActivity(intent);
                // Finishing here removes this instance from the back stack, so leaving
                // ManagementActivity does not come back to it.
                finish();
            }
        });

    }
    /**
     * Only delegates to the superclass; no result from a started activity is handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the fetch from initView each time the screen resumes, including right after
        // onCreate. Both threads write the same result field.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.dizhi,
                            new OkHttpClientManager.Param("user_id", user_id));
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

    /**
     * Adapter over the address list. It fills consignee, mobile number and address from each row
     * and toggles the default marker.
     */
    class MySiteAdapter extends BaseAdapter {
        private final List<TakeSitepeModelds> data;
        public MySiteAdapter(List<TakeSitepeModelds> data) {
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
            // Inflates site_manb only when no recycled row is supplied; a recycled row is rebound
            // below.
            if (view == null) {
                view = LayoutInflater.from(SiteActivity.this).inflate(R.layout.site_manb, null);
            }
            TextView text_name;
            TextView text_phone;
            TextView text_home;
            TextView textvoiew_mo;
            text_name = view.findViewById(R.id.text_name);
            text_phone = view.findViewById(R.id.text_phone);
            text_home = view.findViewById(R.id.text_home);
            textvoiew_mo = view.findViewById(R.id.textvoiew_mo);
            text_name.setText(data.get(i).consignee);
            text_phone.setText(data.get(i).moblie);
            text_home.setText(data.get(i).address);
            isdefault = data.get(i).isdefault;
            ua_id=data.get(i).ua_id;
            // Only "1" shows the default marker and only "0" hides it. Any other value leaves a
            // recycled row's marker in the visibility it already had.
            if(isdefault.equals("1")){
                textvoiew_mo.setVisibility(View.VISIBLE);
            }else if (isdefault.equals("0")){
                textvoiew_mo.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
