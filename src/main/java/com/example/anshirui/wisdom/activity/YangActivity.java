/*
 * Lists entries fetched from the yangshenges endpoint. A background thread posts with no
 * parameters and stores the raw reply in result, then sends message 1100 to a main-thread Handler.
 * The Handler parses the reply into ClassifyDataModel. Status "1" fills the ListView through
 * MyxAdapter, while "0" and "2" show the server's message as a toast. Each row shows a title and
 * an icon chosen by its type, and tapping a row opens WebActivity with that entry's url. The
 * activity registers itself with EndApp, and two separate controls close it.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.TakeYSSModeld;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.entity.ClassifyDataModel;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class YangActivity extends Activity {


    private ImageView imageview_view_ep;
    private ListView list_views_xi;
    private TextView tetxveiwfan_ep;
    private Handler handler;
    private String result;
    private TextView name_she_textview;
    private TextView name_she2_esper;
    private ArrayList<TakeYSSModeld> data;
    private ImageView img_icon_imagview;
    private WebView myWebView;
    private ProgressBar pg;
    private String urls;
    private MyxAdapter myAdapter;
    private List<String> listDatas;
    private View mErrorView;
    private TextView tv_title;
    private String url;
    private WebActivity webActivity;
    private String token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yang_fragment);
        StatusBarUtil.initWindow(this, Color.parseColor("#2fd17d"), false);
        // Registers this activity with the shared EndApp instance when it is created.
        EndApp.getInstance().addActivity(this);
        imageview_view_ep= findViewById(R.id.imageview_view_ep);
        list_views_xi= findViewById(R.id.list_views_xi);
        pg = findViewById(R.id.apps_progressBar1);
        myWebView = findViewById(R.id.apps_wb);
        tetxveiwfan_ep= findViewById(R.id.tetxveiwfan_ep);
        // The back image and the tetxveiwfan_ep text below both just finish the activity.
        imageview_view_ep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        tetxveiwfan_ep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }
    private void initView() {
        // The network call runs on its own thread; the reply is shared with the Handler through
        // the result field.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.yangshenges);
                    Log.i("Date","hahahahahh----------"+result);
                    Message message = handler.obtainMessage();
                    // Code 1100 is the only case handleMessage recognises.
                    message.what = 1100;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Built during onCreate on the main thread, so handleMessage may set the adapter and show
        // toasts directly.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1100:
                        // A null reply is skipped rather than parsed.
                        if (result!=null) {
                            Gson gson = new Gson();
                            ClassifyDataModel classifyDataModel;
                            try {
                                classifyDataModel = gson.fromJson(result,ClassifyDataModel.class);
                            } catch (JsonSyntaxException e) {
                                classifyDataModel = null;
                            }
                            // An empty reply parses to null and one that is not JSON throws:
                            // neither changes the list.
                            if (classifyDataModel == null) break;
                            String message = classifyDataModel.message;
                            String status = classifyDataModel.status;
                            // Statuses other than "0", "1" and "2", or none, are ignored without
                            // feedback.
                            if ("0".equals(status)) {
                                Toast.makeText(YangActivity.this, message, Toast.LENGTH_SHORT).show();
                            } else if ("1".equals(status)) {
                                data = classifyDataModel.data;
                                // Each successful reply installs a new adapter over the freshly
                                // parsed list.
                                list_views_xi.setAdapter(new MyxAdapter(data));
                            } else if ("2".equals(status)) {
                                Toast.makeText(YangActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                }
            }
        };
        worker.start();
    }
    /**
     * Adapts the parsed entries to rows. The count is the list size and each item id is simply the
     * row position.
     */
    class MyxAdapter extends BaseAdapter {
        private final ArrayList<TakeYSSModeld> data;

        public MyxAdapter(ArrayList<TakeYSSModeld> data) {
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A recycled row view is reused as-is, and the layout is inflated only when none is
            // offered. Inflating with a null parent means the root layout parameters from
            // yang_adterds are not applied.
            if (view == null) {
                view = LayoutInflater.from(YangActivity.this).inflate(R.layout.yang_adterds, null);
            }
            // The row's child views are stored in activity fields on every call, so those fields
            // always refer to the row bound most recently.
            img_icon_imagview= view.findViewById(R.id.img_icon_imagview);
            name_she_textview= view.findViewById(R.id.name_she_textview);
            name_she2_esper= view.findViewById(R.id.name_she2_esper);
            name_she_textview.setText(data.get(i).title);
            // The type codes "1" through "5" each decode a different drawable. Any other value
            // sets no image and leaves the ImageView as it was.
            if (data.get(i).type.equals("1")) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qiye);
                img_icon_imagview.setImageBitmap(bitmap);
            } else if (data.get(i).type.equals("2")) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.baojian);
                img_icon_imagview.setImageBitmap(bitmap);
            } else if (data.get(i).type.equals("3")) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.yiliao);
                img_icon_imagview.setImageBitmap(bitmap);
            } else if (data.get(i).type.equals("4")) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xinwen);
                img_icon_imagview.setImageBitmap(bitmap);
            }else if (data.get(i).type.equals("5")) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shiping);
                img_icon_imagview.setImageBitmap(bitmap);
            }
            // The click listener is set again on every bind, and the last registration wins. It
            // uses the clicked position i1 rather than i, so tapping the third row passes
            // data.get(2).url.
            list_views_xi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i1, long l) {
                    Intent intent = new Intent(YangActivity.this, WebActivity.class);
                    intent.putExtra("url",data.get(i1).url);
                    startActivity(intent);
                }
            });
            return view;

        }
    }
}
