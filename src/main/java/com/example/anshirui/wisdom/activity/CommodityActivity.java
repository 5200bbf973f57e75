/*
 * Shows one product's details and lets the user buy a chosen quantity. On start, a worker thread
 * posts user_id and the "eid" extra to the detail endpoint, and a main-thread Handler parses the
 * reply into TakeXQModelds, fills the price, name, inventory and info views, and keeps the
 * returned eid in eid1. A quantity box with two step buttons and a TextWatcher keeps num in line
 * with the typed count. The buy button posts user_id, eid1 and that count and opens
 * ManagementActivity on status "1". A three-image ViewPager with dot indicators advances on a
 * timer that runs between onStart and onStop.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.TakeCommdsModelds;
import com.example.anshirui.wisdom.Molde.TakeXQModelds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CommodityActivity extends Activity {
    private ImageView iv_back_ed_inagviews;

    private EditText edtNumber;
    private Button btReduce;
    private Button btAdd;
    private LinearLayout linear_loute_ed;
    private LinearLayout shui_mian;
    private LinearLayout xing_wei;
    private LinearLayout shen_ming_one;
    private RelativeLayout shengming_tizhen;
    private RelativeLayout manbing;
    private Button button_textview_view_ed_sphen;
    private LinearLayout linearLayout;
    private RelativeLayout Linea_lout3;
    private RelativeLayout Linea_lout4;
    private TextView title, text_views_epr, text_views_epr2, textview_text12, text_view, text_view_shpe, text_views_epr1;
    /**
     * Sent with the purchase request: the "eid" extra until a detail reply replaces it with the
     * reply's eid.
     */
    private String eid1;
    /**
     * Current quantity, starting at 1. Both listeners keep it at 1 or more and write it back into
     * edtNumber.
     */
    int num = 1;
    private String user_id;
    /**
     * Each request has its own handler: initview installs the detail one here, and each buy click
     * installs the purchase one in buyHandler. Each worker sends its raw reply body in msg.obj.
     */
    private Handler handler;
    private Handler buyHandler;

    private ViewPager mViewPaper;
    private ScheduledExecutorService scheduledExecutorService;

    private List<ImageView> images;
    private List<View> dots;

    private ViewPagerAdapter adapter;
    /**
     * Index of the page being shown. Both swipes and ViewPageTask update it, so the timer carries
     * on from wherever the user left the pager.
     */
    private int currentItem = 0;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodity_activity);

        StatusBarUtil.initWindow(CommodityActivity.this, Color.parseColor("#2fd17d"), false);
        SharedPreferences sps = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The field is still null here, so a missing "user_id" entry leaves user_id null, and it
        // is sent that way in both requests.
        user_id = sps.getString("user_id", user_id);
        EndApp.getInstance().addActivity(this);
        //视图内一旦有控件获取焦点，布局就会自动上移的问题，
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        iv_back_ed_inagviews = findViewById(R.id.iv_back_ed_inagviews);
        text_views_epr = findViewById(R.id.text_views_epr);
        text_views_epr1 = findViewById(R.id.text_views_epr1);
        text_views_epr2 = findViewById(R.id.text_views_epr2);
        textview_text12 = findViewById(R.id.textview_text12);
        iv_back_ed_inagviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommodityActivity.this.finish();

            }
        });
        mViewPaper = findViewById(R.id.vps);

        // The tag, not the field name, picks the step in OnButtonClickListener: "+" lowers num and
        // "-" raises it. So the cart_pro_reduce view (btReduce, tagged "+") decrements, and the
        // cart_pro_add view (btAdd, tagged "-") increments.
        btReduce = this.findViewById(R.id.cart_pro_reduce);
        btAdd = this.findViewById(R.id.cart_pro_add);
        edtNumber = this.findViewById(R.id.cart_pro_count);

        btReduce.setTag("+");
        btAdd.setTag("-");
        //1设置文本框为数字输入
        edtNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        //2设置初始值
        edtNumber.setText(String.valueOf(num));
        //3设置监听器
        SetViewListener();
        // Starts the detail request and installs its handler.
        initview();

        button_textview_view_ed_sphen = findViewById(R.id.button_textview_view_ed_sphen);
        button_textview_view_ed_sphen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read on the main thread and captured as final, so the worker never
                // reads the view and the anonymous Runnable can use it.
                final String s = edtNumber.getText().toString().trim();
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Blocking post, kept off the main thread. eid1 is the extra or what
                            // the last detail reply carried.
                            String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.goumai, new OkHttpClientManager.Param("user_id", user_id), new OkHttpClientManager.Param("eid", eid1), new OkHttpClientManager.Param("number", s));
                            Message msg = buyHandler.obtainMessage();
                            msg.what = 1100;
                            msg.obj = result;
                            buyHandler.sendMessage(msg);
                            Log.i("result", "IncomeBean.............................hehe" + result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The purchase reply arrives here and is parsed as TakeCommdsModelds; the detail
                // reply keeps its own handler.
                buyHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1100:
                                TakeCommdsModelds takeCommdsModelds = null;
                                try {
                                    takeCommdsModelds = new Gson().fromJson((String) msg.obj, TakeCommdsModelds.class);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                if (takeCommdsModelds == null || takeCommdsModelds.status == null) {
                                    break;
                                }
                                String message = takeCommdsModelds.message;
                                String status = takeCommdsModelds.status;

                                // Status "0" shows the server's message and "1" opens the
                                // management screen; any other status does nothing.
                                if (status.equals("0")) {
                                    Toast.makeText(CommodityActivity.this, message, Toast.LENGTH_SHORT).show();
                                } else if (status.equals("1")) {
                                    Intent intent = new Intent(CommodityActivity.this, ManagementActivity.class);
                                    startActivity(intent);
                                }

                                break;
                        }
                    }
                };
                worker.start();
            }


        });

        // One ImageView per drawable, in the same order, so page i shows imageIds[i].
        images = new ArrayList<>();

        for (int i = 0; i < imageIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(imageIds[i]);
            images.add(imageView);
        }

        // The dots are matched by index to the pages, and onPageSelected looks them up by page
        // position, so this list needs as many entries as images.
        dots = new ArrayList<>();
        dots.add(findViewById(R.id.dot_1));
        dots.add(findViewById(R.id.dot_2));
        dots.add(findViewById(R.id.dot_3));

        adapter = new ViewPagerAdapter();
        mViewPaper.setAdapter(adapter);

        mViewPaper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // For example, moving from page 0 to page 1 highlights dot 1 and resets dot 0;
                // oldPosition then becomes 1 for the next change.
                dots.get(position).setBackgroundResource(R.drawable.dot_focused);
                dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);

                oldPosition = position;
                currentItem = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Field initializers run before onCreate, so this starts at 0, matching the first page shown.
     */
    private int oldPosition = 0;//记录上一次点的位置

    /**
     * Three drawables. Their count sets the page count through images and the wrap-around in
     * ViewPageTask.
     */
    private int[] imageIds = new int[]{
            R.mipmap.bannerse,
            R.mipmap.bannersed,
            R.mipmap.bannrpp,
    };


    private void initview() {
        // If the starting Intent has no "eid" extra, eid is null and is posted as such.
        final String eid = getIntent().getStringExtra("eid");
        eid1 = eid;
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.xiangqing, new OkHttpClientManager.Param("user_id", user_id), new OkHttpClientManager.Param("eid", eid));
                    Message msg = handler.obtainMessage();
                    msg.what = 1100;
                    msg.obj = result;
                    handler.sendMessage(msg);
                    Log.i("result", "IncomeBean.............................hehe" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1100:
                        TakeXQModelds takeXQModelds = null;
                        try {
                            takeXQModelds = new Gson().fromJson((String) msg.obj, TakeXQModelds.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (takeXQModelds == null || takeXQModelds.status == null) {
                            break;
                        }
                        String message = takeXQModelds.message;
                        String status = takeXQModelds.status;
                        String inventory = takeXQModelds.Inventory;
                        String pName = takeXQModelds.PName;
                        String shoppPrice = takeXQModelds.ShoppPrice;
                        String messinfo = takeXQModelds.Messinfo;
                        // Stored before the status check, so eid1 is replaced even when the reply
                        // has status "0".
                        eid1 = takeXQModelds.eid;
                        if (status.equals("0")) {
                            Toast.makeText(CommodityActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("1")) {
                            text_views_epr.setText(shoppPrice);
                            text_views_epr1.setText(pName);
                            textview_text12.setText(inventory);
                            text_views_epr2.setText(messinfo);
                        }
                        break;
                }
            }
        };
        worker.start();
    }

    /**
     * Built while the activity is being constructed on the main thread, so handleMessage runs
     * there. This lets ViewPageTask, which runs on the scheduler thread, move the pager safely.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            mViewPaper.setCurrentItem(currentItem);

        }

    };

    private void SetViewListener() {

        btReduce.setOnClickListener(new OnButtonClickListener());
        btAdd.setOnClickListener(new OnButtonClickListener());
        edtNumber.addTextChangedListener(new OnTextChangeListener());
    }

    /**
     * Empty text resets num to 1 but leaves the box empty. A value below 1, such as "0", shows a
     * warning and keeps the previous num; any other value becomes num.
     */
    class OnTextChangeListener implements TextWatcher {


        @Override
        public void afterTextChanged(Editable s) {
            String numString = s.toString();
            if (numString == null || numString.equals("")) {
                num = 1;
                return;
            }
            int numInt = Integer.parseInt(numString);    //注意这里会抛出异常，最好处理一下
            if (numInt < 1) {
                Toast.makeText(CommodityActivity.this, "商品数不能小于1件", Toast.LENGTH_SHORT).show();
            } else {
                // Puts the cursor after the last digit. For example, after a button writes "3",
                // typing continues after the 3.
                edtNumber.setSelection(edtNumber.getText().toString().length());
                num = numInt;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

    }

    /**
     * Shared by both step buttons; the view's tag decides the direction.
     */
    class OnButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String numString = edtNumber.getText().toString();
            // An empty box is refilled with "1". The TextWatcher then also sets num to 1.
            if (numString == null || numString.equals("")) {
                num = 1;
                edtNumber.setText("1");
                return;
            }
            if (v.getTag().equals("-")) {
                // Example: num is 2, so "-" makes it 3 and writes "3". The check below 1 fails
                // here, so nothing is undone.
                if (++num < 1) {
                    --num;
                    Toast.makeText(CommodityActivity.this, "商品数不能小于1件", Toast.LENGTH_SHORT).show();
                } else {
                    edtNumber.setText(String.valueOf(num));
                }
            } else if (v.getTag().equals("+")) {
                // Example: num is 1, so "+" makes it 0, which is below 1; it is set back to 1 and
                // a warning is shown. From 3 it would write "2".
                if (--num < 1) {
                    ++num;
                    Toast.makeText(CommodityActivity.this, "商品数不能小于1件", Toast.LENGTH_SHORT).show();
                } else {
                    edtNumber.setText(String.valueOf(num));
                }

            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Runs on the scheduler thread. It wraps the index, so with three images 2 goes to 0, then
     * hands the page change to mHandler on the main thread.
     */
    private class ViewPageTask implements Runnable {
        @Override
        public void run() {
            currentItem = (currentItem + 1) % imageIds.length;
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * The prebuilt ImageViews are the pages themselves and also their keys, so isViewFromObject is
     * an identity check.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the same view lets instantiateItem add it again later; a View can have only
            // one parent at a time.
            container.removeView(images.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(images.get(position));
            return images.get(position);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A shut-down executor cannot be reused, so each start makes a new one. The first page
        // change comes 8 s after start, then 20 s after each previous run ends.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleWithFixedDelay(new ViewPageTask(), 8, 20, TimeUnit.SECONDS);
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart creates a new scheduler each time, so stop the current one
        scheduledExecutorService.shutdown();
    }
}
