/*
 * Shows a warning screen with a list of five identical placeholder rows that can be expanded to
 * full height or collapsed, and asks the server for warning data. onCreate registers the activity
 * with EndApp, reads user_id from the "user_info" preferences, then runs initView before initData,
 * because initData attaches listeners to the views initView looks up. A background thread posts
 * user_id and eid to the yujinged endpoint, stores the reply in result and sends what 2000 to the
 * handler, which parses result into YuJModelds on the main thread. The back image and the hell text
 * both close the screen, and the peis text opens XanrXiActivity on the user's own warnings.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.anshirui.wisdom.Molde.YuJModelds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

public class SlowActivity extends Activity{

private ImageView inagment_view_bp_eps;
    private Handler handlers;
    private String result;
    private TextView textse_erp,view_text_size,view_text_size_ed,textview_peis,textview_hell_texe_eps;
    private  ListView view_listview;
    private  String user_id;
    private MYlAdapter mYlAdapter;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slow_activity);
        StatusBarUtil.initWindow( this, Color.parseColor( "#2FC995" ), false);
        EndApp.getInstance().addActivity(this);
        SharedPreferences sps = getSharedPreferences( "user_info", MODE_PRIVATE);
        // The default is the field's current value, which is still null here, so a missing key
        // leaves user_id null.
        user_id = sps.getString( "user_id",  user_id);
        initView();
        initData();
    }

    private void initView() {
        textse_erp = findViewById(R.id.textse_erp);
        textse_erp.setSelected(true);
        inagment_view_bp_eps = findViewById(R.id.inagment_view_bp_eps);
        textview_hell_texe_eps=findViewById(R.id.textview_hell_texe_eps);
        textview_peis=findViewById(R.id.textview_peis);
        view_listview = findViewById(R.id.view_listview);
        view_text_size = findViewById(R.id.view_text_size);
        view_text_size_ed = findViewById(R.id.view_text_size_ed);

    }

    private void initData() {
        inagment_view_bp_eps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textview_hell_texe_eps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request starts before the adapter is created at the end of this method; the list
        // rows do not depend on the reply.
        initWarning();
        textview_peis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent=new Intent(SlowActivity.this,XanrXiActivity.class);
                // The user's own warnings: the tabs' and the detail list's person, its type and "empty" for 您.
                intent.putExtra("ur_id", user_id).putExtra("id", user_id).putExtra("type", "6").putExtra("name", "empty");
                startActivity(intent);
            }
        });

        view_text_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_text_size.setVisibility(View.GONE);
                view_text_size_ed.setVisibility(View.VISIBLE);
                // Expanding swaps which toggle text is visible, then grows the list so every row
                // shows at once.
                expandList();
            }
            //设置listView高度
            private void expandList() {
                // Each row is built through getView with no recycled view, so every call inflates
                // a fresh ceras_cares row. measure(0, 0) passes UNSPECIFIED specs, so each row
                // reports its natural height. With five rows of 120 px each, totalHeight comes to
                // 600.
                int count= mYlAdapter.getCount();
                int totalHeight=0;
                for(int i=0;i<count;i++){
                    View temp=mYlAdapter.getView(i, null, view_listview);
                    temp.measure(0, 0);
                    totalHeight+=temp.getMeasuredHeight();//getMeasuredHeight需要在onMeasure()之后使用
                }
                // The list's own params object gets the height in pixels, and its width is set to
                // wrap its content.
                ViewGroup.LayoutParams params=view_listview.getLayoutParams();
                params.width=ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height=totalHeight;
            }

        });
        view_text_size_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_text_size.setVisibility(View.VISIBLE);
                view_text_size_ed.setVisibility(View.GONE);
                collapseList();
            }
        });
        // expandList reads mYlAdapter, so the adapter has to be assigned before the expand text is
        // tapped.
        mYlAdapter=new MYlAdapter();
        view_listview.setAdapter(mYlAdapter);
    }
    //收回
    private void collapseList() {
        // Collapsing always restores a fixed height of 95 px, whatever the row count.
        int totalHeight=95;
        ViewGroup.LayoutParams params=view_listview.getLayoutParams();
        params.width=ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height=totalHeight;
    }
    /*
    预警
     */
    private void initWarning() {
        // The POST runs off the main thread because Android rejects network I/O on the UI thread.
        // Any exception is only printed and no message is sent, so the screen stays as it is.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result = OkHttpClientManager.postAsString(
                            NetworkConnectionsUtils.yujinged,
                            new OkHttpClientManager.Param("user_id", user_id),
                            new OkHttpClientManager.Param("eid", "1"));
                    Log.i("Date", "hahahahahh----------" + result);
                    Message message = handlers.obtainMessage();
                    message.what = 2000;
                    handlers.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A Handler built with no arguments binds to the looper of the thread running initWarning,
        // here the main thread, so handleMessage runs on the UI thread.
        handlers = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2000:
                        Gson gson = new Gson();
                        YuJModelds yuJModelds = gson.fromJson(result, YuJModelds.class);
                        break;
                }
            }
        };
        worker.start();
    }

    /**
     * Always reports five rows, and each row's item and id are its position. getView reuses a
     * recycled view when one is given and otherwise inflates ceras_cares, binding no data, so
     * every row looks the same.
     */
    public class MYlAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if(view==null){
                view=LayoutInflater.from(SlowActivity.this).inflate(R.layout.ceras_cares,null);
            }
            return view;
        }
    }
}
