/*
 * Shows two switchable tabs, each backed by a fragment placed in lout_frame, and fetches per-user
 * counts shown in the tab headers. onCreate reads user_id from the "user_info" preferences and
 * calls intentView, which wires the back button and both tab rows and installs JhWFragment as the
 * first content. Each onResume calls inviews, which posts user_id on a worker thread and signals a
 * main-thread Handler that parses the stored response and fills textview_number and
 * textview_numbers. The class also holds Base64 bitmap helpers and an adapter over
 * TakebPersModleds rows.
 */
package com.example.anshirui.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.anshirui.wisdom.Molde.TakeTitleModelds;
import com.example.anshirui.wisdom.Molde.TakebPersModleds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.fragment.JhNFragment;
import com.example.anshirui.wisdom.fragment.JhWFragment;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.MyListView;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.List;

public class CareActivity extends FragmentActivity {
    private RelativeLayout rl_online_per, rl_online_wer;

    private ImageView iv_back_eds;

    private TextView textView_wode, textView_wode_duan;

    private FrameLayout lout_frame;

    private LinearLayout lout_tianjia;

    /**
     * Fragment instances are kept in fields so a tab click reuses the same object rather than
     * building a new one each time.
     */
    private JhWFragment jhWFragment;
    private JhNFragment jhNFragment;

    private MyListView listview_ep;

    private ListView listview_itmes;

    /**
     * handle is rebuilt on every inviews call and carries message 100 from the worker thread to
     * the main thread.
     */
    private Handler handler, handle, handler1, handler2, handlers1;

    /**
     * result is written on the worker thread and read on the main thread only after message 100 is
     * handled.
     */
    private String result, results;

    private TextView textview_number, textview_numbers, textView_nide, textView_nide_duan;

    /**
     * Null until onCreate reads it from preferences; sent as the user_id form parameter of the
     * counts request.
     */
    private String user_id;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.care_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#0C3776"), false);

        SharedPreferences sps = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Falls back to the field's own value, which is still null on a fresh create, so a missing
        // key leaves user_id null.
        user_id = sps.getString("user_id", user_id);
        EndApp.getInstance().addActivity(this);
        // Views and the first fragment must be set up here, before onResume runs inviews, which
        // writes into textview_number and textview_numbers.
        intentView();
    }

    /** The counts are asked again on every return, as the lists reload then too. */
    @Override
    protected void onResume() {
        super.onResume();
        inviews();
    }

    private void intentView() {

        iv_back_eds = findViewById(R.id.iv_back_eds);
        iv_back_eds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rl_online_wer = findViewById(R.id.rl_online_wer);
        // Selecting this tab turns its title and count white and shows its underline view, dims
        // the other tab to #92A5C2 and hides its underline, then swaps this tab's fragment into
        // lout_frame.
        rl_online_wer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These listeners use text views that are only looked up further down in
                // intentView; this works because no click can arrive before intentView returns.
                textView_wode.setTextColor(Color.parseColor("#FFFFFF"));
                textView_wode_duan.setVisibility(View.VISIBLE);
                textview_number.setTextColor(Color.parseColor("#FFFFFF"));
                textView_nide.setTextColor(Color.parseColor("#92A5C2"));
                textView_nide_duan.setVisibility(View.GONE);
                textview_numbers.setTextColor(Color.parseColor("#92A5C2"));
                // Already non-null after the start-up commit at the end of intentView, so the
                // first click reuses that instance.
                if (jhWFragment == null) {
                    jhWFragment = new JhWFragment();
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // replace removes whatever fragment is in lout_frame, so only one tab's fragment
                // is attached at a time.
                ft.replace(R.id.lout_frame, jhWFragment);
                ft.commit();
            }
        });

        rl_online_per = findViewById(R.id.rl_online_per);
        rl_online_per.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textView_wode.setTextColor(Color.parseColor("#92A5C2"));
                textView_wode_duan.setVisibility(View.GONE);
                textview_number.setTextColor(Color.parseColor("#92A5C2"));
                textView_nide.setTextColor(Color.parseColor("#FFFFFF"));
                textView_nide_duan.setVisibility(View.VISIBLE);
                textview_numbers.setTextColor(Color.parseColor("#FFFFFF"));
                if (jhNFragment == null) {
                    jhNFragment = new JhNFragment();
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.lout_frame, jhNFragment);
                ft.commit();
            }
        });

        lout_frame = findViewById(R.id.lout_frame);

        textView_wode = findViewById(R.id.textView_wode);
        textView_wode_duan = findViewById(R.id.textView_wode_duan);


        textview_number = findViewById(R.id.textview_number);
        textView_nide = findViewById(R.id.textView_nide);
        textView_nide_duan = findViewById(R.id.textView_nide_duan);
        textview_numbers = findViewById(R.id.textview_numbers);


        // 进行创建
        jhWFragment = new JhWFragment();
        // The fragment gets an arguments Bundle that is present but holds no keys; this start-up
        // commit shows the first tab's fragment without a click, while the header colors stay as
        // the layout defines them.
        Bundle bundle = new Bundle();
        jhWFragment.setArguments(bundle);
        // 获取事务
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.lout_frame, jhWFragment);
        ft.commit();
    }


    /**
     * Fetches the two counts: the worker does a blocking post of user_id to
     * NetworkConnectionsUtils.titles off the UI thread, stores the body in result and sends
     * message 100, and handle then parses result on the main thread.
     */
    private void inviews() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.titles, new OkHttpClientManager.Param("user_id", user_id));
                    Log.i("result", "IncomeBean.............................hehe" + result);
                    // handle is read when the thread runs, not when the Runnable is built, so it
                    // sees the Handler assigned below before start().
                    Message message = handle.obtainMessage();
                    message.what = 100;
                    handle.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The no-argument Handler binds to the calling thread's Looper, which is the main thread
        // because inviews runs from onResume, so the setText calls in handleMessage run on the UI
        // thread.
        handle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        Gson gson = new Gson();
                        TakeTitleModelds takeTitleModelds = gson.fromJson(result, TakeTitleModelds.class);
                        // Any status other than "1" leaves both counts unchanged; left feeds the
                        // first tab's count and right the second's.
                        if (takeTitleModelds.status.equals("1")) {
                            textview_number.setText(takeTitleModelds.left);
                            textview_numbers.setText(takeTitleModelds.right);
                        }
                        break;
                }
            }
        };
        // Started only after handle is assigned, so the worker cannot reach handle before it is
        // set.
        worker.start();
    }

    /**
     * Compresses to PNG, where the quality value 100 is ignored because PNG is lossless, and
     * returns the bytes as Base64 text; Base64.DEFAULT inserts a line break every 76 characters.
     */
    public String bitmaptoString(Bitmap bitmap) {
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Reverses bitmaptoString: malformed Base64 makes decode throw IllegalArgumentException, which
     * is caught so null is returned, and decodeByteArray also returns null for bytes that are not
     * an image.
     */
    public Bitmap str2Bitmap(String st) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(st, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @SuppressLint("WrongConstant")
    private void changeTheme() {
        Calendar c = Calendar.getInstance();
        System.out.println(c.get(Calendar.HOUR_OF_DAY));
        // The test holds for hours 6 through 17 of the device clock, e.g. 17:59 is inside and
        // 18:00 is not.
        if (c.get(Calendar.HOUR_OF_DAY) < 18 && c.get(Calendar.HOUR_OF_DAY) >= 6) {
        }
    }


    /**
     * Lists TakebPersModleds rows in inser_manb item views, putting each row's acount into the
     * phone text view and reusing recycled views.
     */
    class MyxperAdapter extends BaseAdapter {
        private final List<TakebPersModleds> data;

        public MyxperAdapter(List<TakebPersModleds> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the element; callers needing the row must index
            // data directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Inflated only when the list has no recycled view to hand back; with a null
                // parent the item root's layout params are not applied.
                view = LayoutInflater.from(CareActivity.this).inflate(R.layout.inser_manb, null);
            }
            TextView textveiw_herpe_ha_phone = view.findViewById(R.id.textveiw_herpe_ha_phone);
            ImageView imageView = view.findViewById(R.id.iagment_iagen_ep);
            RelativeLayout layout = view.findViewById(R.id.relative_latour_erps);
            textveiw_herpe_ha_phone.setText(data.get(i).acount);
            return view;
        }
    }

}
