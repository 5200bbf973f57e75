/*
 * Shows the user's saved addresses in a list, and lets each row be edited, deleted or made the
 * default through server calls. Every request runs on its own thread and sends its raw reply in
 * msg.obj with a message code to handler. handleMessage then parses that reply on the main thread
 * according to the code: 1100 for detail, 1200 for delete, 1300 and 1400 for loading the list, and
 * 2200 for setting the default. The list lives in
 * takeAdminstrationesModeldsdata, which MyAdminAdapter reads directly, so every change to it is
 * followed by setting a new adapter.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.TakeAdminstrationModelds;
import com.example.anshirui.wisdom.Molde.TakeAdminstrationesModelds;
import com.example.anshirui.wisdom.Molde.TakeAdminstrationperModelds;
import com.example.anshirui.wisdom.Molde.TakedeltersModelds;
import com.example.anshirui.wisdom.Molde.TakedelterstinaModelds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class AdministrationActivity extends Activity {

    private ImageView iv_back_edaed_er;
    private ListView lsitview_ofer;
    /**
     * Null until a list reply with status "1" arrives. The adapter is only attached after this has
     * been assigned, because getCount reads its size.
     */
    private List<TakeAdminstrationesModelds> takeAdminstrationesModeldsdata;
    private String user_id;
    private RelativeLayout layout_textview;
    private RelativeLayout wifi_ganzhi;
    private CheckBox checkboxviewById;
    private TextView texts2;
    private RelativeLayout layout_iage;
    private static final String TAG = "TestCheckOneAdapter";
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.administration_activity);
        //为状态栏着色
        StatusBarUtil.initWindow(AdministrationActivity.this, Color.parseColor("#ffffff"), false);

        //读取保存的用户信息
        SharedPreferences sps = getSharedPreferences("user_info", MODE_PRIVATE);
        // When no id is stored, the default is the field itself, which is still null here, so
        // requests go out with a null user_id.
        user_id = sps.getString("user_id", user_id);

        EndApp.getInstance().addActivity(this);

        iv_back_edaed_er = findViewById(R.id.iv_back_edaed_er);
        lsitview_ofer = findViewById(R.id.lsitview_ofer);
        iv_back_edaed_er.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Loads the list once at creation with code 1300. The framework calls onResume right after
        // onCreate, and it requests the same list with code 1400, so on first display the list is
        // fetched twice and the later reply sets the adapter.
        initview();


    }

    private void initview() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Sends only user_id. The reply is the address list that case 1300 parses.
                    String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.guanlishou, new OkHttpClientManager.Param("user_id", user_id));
                    Message message = handler.obtainMessage();
                    message.obj = result;
                    message.what = 1300;
                    handler.sendMessage(message);
                   Log.i("result", "IncomeBean.............................hehe" + result);
                } catch (Exception e) {
                    // On failure no message is sent, so the list keeps its previous state, or
                    // stays without an adapter if nothing has loaded yet.
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    protected void onResume() {
        // Fetches the list again every time the activity resumes, including after returning from
        // BianActivity, which case 1100 opens.
        super.onResume();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.guanlishou, new OkHttpClientManager.Param("user_id", user_id));
                    Message message = handler.obtainMessage();
                    message.obj = result;
                    message.what = 1400;
                    handler.sendMessage(message);
                    Log.i("result", "IncomeBean.............................hehe" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Created as a field on the main thread, so every message is handled there and the handler
     * exists before initview or any row click posts to it.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The reply of the request that sent this message.
            String result = (String) msg.obj;

            switch (msg.what) {


                // Reply to the detail request sent from texts2. With status "1" the address fields
                // are copied into extras and BianActivity is started. Status "0" shows an error
                // toast, and any other status does nothing.
                case 1100:


                    Gson detailGson = new Gson();

                    TakedelterstinaModelds detailReply = null;
                    try {
                        detailReply = detailGson.fromJson(result, TakedelterstinaModelds.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (detailReply == null || detailReply.status == null) {
                        Toast.makeText(AdministrationActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    String status = detailReply.status;
                    String address = detailReply.address;
                    String cityname = detailReply.cityname;
                    String consignee = detailReply.consignee;
                    String districtnname = detailReply.districtnname;
                    String isdefault = detailReply.isdefault;
                    String message = detailReply.message;
                    String mobile = detailReply.mobile;
                    String provincename = detailReply.provincename;
                    String ua_id = detailReply.ua_id;


                    if (status.equals("0")) {
                        Toast.makeText(AdministrationActivity.this, "系统异常", Toast.LENGTH_SHORT).show();

                    } else if (status.equals("1")) {
                        // The extras use these keys: consignee goes out as "name", mobile as
                        // "phone" and address as "home". The remaining keys match the model's
                        // field names.
                        Intent intent = new Intent(AdministrationActivity.this, BianActivity.class);
                        intent.putExtra("name", consignee);
                        intent.putExtra("phone", mobile);
                        intent.putExtra("home", address);
                        intent.putExtra("provincename", provincename);
                        intent.putExtra("cityname", cityname);
                        intent.putExtra("districtnname", districtnname);
                        intent.putExtra("isdefault", isdefault);
                        intent.putExtra("ua_id", ua_id);
                        startActivity(intent);
                    }
                    break;

                // Reply to a delete request. msg.arg1 carries the row position set in texts1's
                // listener.
                case 1200:


                    Gson deleteGson = new Gson();

                    TakedeltersModelds deleteReply = null;
                    try {
                        deleteReply = deleteGson.fromJson(result, TakedeltersModelds.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (deleteReply == null || deleteReply.status == null) {
                        Toast.makeText(AdministrationActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    String status1 = deleteReply.status;
                    if (status1.equals("0")) {
                        Toast.makeText(AdministrationActivity.this, "系统异常", Toast.LENGTH_SHORT).show();

                    } else if (status1.equals("1")) {
                        // On success the row is removed from the local list and the adapter is
                        // rebuilt, with no refetch. For example, with three rows and a delete at
                        // position 1, index 1 is removed, the size becomes 2, and the new adapter
                        // shows the former rows 0 and 2.
                        Toast.makeText(AdministrationActivity.this, "删除成功", Toast.LENGTH_SHORT).show();

                        // msg.arg1 是被删除行的下标
                        takeAdminstrationesModeldsdata.remove(msg.arg1);
                        lsitview_ofer.setAdapter(new MyAdminAdapter());
                    }
                    break;

                // Initial list load. Status "1" replaces the whole list with the reply's data and
                // attaches a new adapter.
                case 1300:

                    Gson listGson = new Gson();

                    TakeAdminstrationModelds listReply = null;
                    try {
                        listReply = listGson.fromJson(result, TakeAdminstrationModelds.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (listReply == null || listReply.status == null) {
                        Toast.makeText(AdministrationActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    String status2 = listReply.status;
                    if (status2.equals("0")) {
                        Toast.makeText(AdministrationActivity.this, "系统异常", Toast.LENGTH_SHORT).show();

                    } else if (status2.equals("1")) {

                        takeAdminstrationesModeldsdata = listReply.data;

                        lsitview_ofer.setAdapter(new MyAdminAdapter());

                    } else if (status2.equals("2")) {
                        Toast.makeText(AdministrationActivity.this, "没有数据", Toast.LENGTH_SHORT).show();

                    }
                    break;
                // Handled the same way as 1300, for the reload sent from onResume. The separate
                // code only marks which caller sent it.
                case 1400:


                    Gson reloadGson = new Gson();
                    TakeAdminstrationModelds reloadReply = null;
                    try {
                        reloadReply = reloadGson.fromJson(result, TakeAdminstrationModelds.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (reloadReply == null || reloadReply.status == null) {
                        Toast.makeText(AdministrationActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    String status3 = reloadReply.status;
                    if (status3.equals("0")) {
                        Toast.makeText(AdministrationActivity.this, "系统异常", Toast.LENGTH_SHORT).show();

                    } else if (status3.equals("1")) {


                        takeAdminstrationesModeldsdata = reloadReply.data;

                        lsitview_ofer.setAdapter(new MyAdminAdapter());
                    } else if (status3.equals("2")) {
                        Toast.makeText(AdministrationActivity.this, "没有数据", Toast.LENGTH_SHORT).show();

                    }
                    break;


                // Reply to setting the default. The checkbox listener has already changed the
                // local isdefault flags, so status "1" needs no further work here. Status "0" only
                // shows a toast and does not restore the previous flags.
                case 2200:

                    Gson defaultGson = new Gson();

                    TakeAdminstrationperModelds takeAdminstrationperModelds = null;
                    try {
                        takeAdminstrationperModelds = defaultGson.fromJson(result, TakeAdminstrationperModelds.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (takeAdminstrationperModelds == null || takeAdminstrationperModelds.status == null) {
                        Toast.makeText(AdministrationActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    String status5 = takeAdminstrationperModelds.status;
                    if (status5.equals("0")) {
                        Toast.makeText(AdministrationActivity.this, "系统异常", Toast.LENGTH_SHORT).show();

                    } else if (status5.equals("1")) {
                    }
                    break;
            }
        }
    };

    /**
     * Builds rows straight from takeAdminstrationesModeldsdata. Its ua_id field is shared by all
     * rows, and each click listener resets it from row i before its request uses it.
     */
    class MyAdminAdapter extends BaseAdapter {


        private TextView texts1;
        private String ua_id;

        @Override
        public int getCount() {

            return takeAdminstrationesModeldsdata.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // A view is inflated only when none is passed in for reuse; either way it is filled
            // and its listeners attached for row i.
            if (view == null) {
                view = LayoutInflater.from(AdministrationActivity.this).inflate(R.layout.adimne_manb, null);
            }


                // texts2 and checkboxviewById are activity fields that are overwritten for each
                // row built. Their listeners are therefore attached right away, while the
                // fields still point at this row's views.
                texts2 = view.findViewById(R.id.texts2s);


                checkboxviewById = view.findViewById(R.id.radioButton);

                TextView textView_name = view.findViewById(R.id.textview_name);
                TextView textview_phone = view.findViewById(R.id.textview_phone);
                TextView textview_home = view.findViewById(R.id.textview_home);


                textView_name.setText(takeAdminstrationesModeldsdata.get(i).consignee);
                textview_phone.setText(takeAdminstrationesModeldsdata.get(i).moblie);
                textview_home.setText(takeAdminstrationesModeldsdata.get(i).address);

                texts1 = view.findViewById(R.id.texts1);
                ua_id = takeAdminstrationesModeldsdata.get(i).ua_id;

                texts1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Read at click time, because building later rows may have overwritten
                        // the shared ua_id since this row was built.
                        ua_id = takeAdminstrationesModeldsdata.get(i).ua_id;


                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.delterster, new OkHttpClientManager.Param("user_id", user_id), new OkHttpClientManager.Param("ua_id", ua_id));
                                    Message message = handler.obtainMessage();
                                    message.what = 1200;
                                    message.obj = result;
                                    // Position i travels with the message so that case 1200 knows
                                    // which row to drop after a successful delete.
                                    message.arg1=i;
                                    handler.sendMessage(message);

                                    Log.i("result", "IncomeBean.............................hehe" + result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();


                    }
                });


                texts2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // As in the delete path, the clicked row's ua_id is read now. The reply
                        // goes to case 1100.
                        ua_id = takeAdminstrationesModeldsdata.get(i).ua_id;


                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.xiangbian, new OkHttpClientManager.Param("user_id", user_id), new OkHttpClientManager.Param("ua_id", ua_id));
                                    Message message = handler.obtainMessage();
                                    message.obj = result;
                                    message.what = 1100;
                                    handler.sendMessage(message);
                                    Log.i("result", "IncomeBean.............................hehe" + result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }


                });


                // A reused row's box still carries the listener of the row it showed before.
                checkboxviewById.setOnCheckedChangeListener(null);
                //根据是否为默认地址设置勾选状态
                if (takeAdminstrationesModeldsdata.get(i).isdefault.equals("1")) {
                    //为true就是选择

                    checkboxviewById.setChecked(true);
                } else {
                    //为false 就是未选择
                    checkboxviewById.setChecked(false);
                }
                //设置监听器
                checkboxviewById.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // Clears the flag on every row first, so at most one row is the default
                        // afterwards. For example, with rows 0 to 2 and row 0 as default, checking
                        // row 2 leaves only row 2 at "1". Unchecking a row leaves all three at "0"
                        // and sends no request.
                        for (int j = 0; j < takeAdminstrationesModeldsdata.size(); j++) {
                            takeAdminstrationesModeldsdata.get(j).isdefault = "0";
                        }
                        if (isChecked) {//为true就是选择
                            takeAdminstrationesModeldsdata.get(i).isdefault = "1";
                            ua_id = takeAdminstrationesModeldsdata.get(i).ua_id;

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        // Only checking a box tells the server about a new
                                        // default. Unchecking only changes the local flags.
                                        String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.moren, new OkHttpClientManager.Param("user_id", user_id), new OkHttpClientManager.Param("ua_id", ua_id));
                                        Message message = handler.obtainMessage();
                                        message.obj = result;
                                        message.what = 2200;
                                        handler.sendMessage(message);
                                        Log.i("result", "IncomeBean.............................hehe" + result);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                        }

                        // Runs whether the box was checked or unchecked. A new adapter makes the
                        // list build every row again from the updated flags, so only the default
                        // row shows a checked box.
                        lsitview_ofer.setAdapter(new MyAdminAdapter());

                    }
                });
            return view;
        }
    }
}
